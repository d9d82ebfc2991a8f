/*
 * A static registry that hands out api objects and proxy-backed service interfaces. NSInitializer
 * calls install to fill apis and to set the config and the User-Agent header. registerProtocol
 * fills protocols, which the proxies look up on every method call, so a protocol may be registered
 * after its service proxy was made. get checks apis first, then refuses api types that are not
 * there, then creates or reuses a proxy for the interface. Each proxied call builds an invocation
 * and an NSHttpCall through the protocol, then either returns the call or adapts it.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.mtp.hyns.call.CallAdapterFactory;
import com.dallevex.mtp.hyns.config.NSConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network service. get(type) gives either one of its apis (long link, register, user info,
 * verify; there after NSInitializer.init) or, for a service interface marked with UseProtocol, a
 * proxy whose methods make calls through that protocol: a method returning NSCall gets the call,
 * any other return type (an Rx type) gets the call adapted by CallAdapterFactory.
 */
public final class NS {

    /**
     * Keyed by the class given to registerProtocol, which is the class that UseProtocol's value
     * has to name.
     */
    private static final Map<Class<?>, NSHttpProtocol> protocols = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private static final NSCallAdapter.Factory adapterFactory = new CallAdapterFactory();
    /**
     * Empty until install, so calls made earlier carry no common headers; volatile so proxy calls
     * on other threads see the map that install publishes.
     */
    private static volatile Map<String, String> commonHeaders = Collections.emptyMap();
    private static volatile NSConfig config;

    private NS() {
    }

    public static <P extends NSHttpProtocol> void registerProtocol(Class<P> type, P protocol) {
        protocols.put(type, protocol);
    }

    static void install(MtpMarsTransporter transporter, NSUserInfoStore users, NSLongLink longLink) {
        apis.put(NSUserInfoApi.class, users);
        apis.put(NSLongLinkApi.class, longLink);
        // One NSLongLink serves three api types, so get returns the same object for each of them.
        apis.put(NSRegisterApi.class, longLink);
        apis.put(NSVerifyApi.class, longLink);
        config = transporter.getConfig();
        commonHeaders = Collections.singletonMap("User-Agent", config.getUserAgent());
    }

    /** The config NS was set up with; null before NSInitializer.init. */
    public static NSConfig getConfig() {
        return config;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object api = apis.get(type);
        if (api != null) {
            return (T) api;
        }
        // A type in NSLongLinkApi's package whose name starts with NS is taken as an api. Missing
        // from apis, it means install has not run, so it is refused rather than built as a service
        // proxy.
        if (type.getName().startsWith(NSLongLinkApi.class.getPackage().getName() + ".NS")) {
            throw new IllegalStateException(type.getSimpleName() + " is not there: NSInitializer.init has not run");
        }
        Object service = services.get(type);
        // The proxy is made on first request and kept in services for later lookups of the same
        // interface.
        if (service == null) {
            service = createService(type);
            services.put(type, service);
        }
        return (T) service;
    }

    private static Object createService(final Class<?> type) {
        final UseProtocol use = type.getAnnotation(UseProtocol.class);
        // Proxy can only implement interfaces, and the annotation is needed to pick the protocol.
        if (!type.isInterface() || use == null) {
            throw new IllegalArgumentException(type.getName() + " is not a service interface marked with UseProtocol");
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's own methods are answered without a protocol: equals and hashCode by
                // identity, and toString (the default branch) with the interface name.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return type.getName() + " service";
                    }
                }
                // Looked up on every invocation, so a proxy made before registration works once
                // the protocol is registered.
                NSHttpProtocol protocol = protocols.get(use.value());
                if (protocol == null) {
                    throw new IllegalStateException(use.value().getName() + " is not registered with NS");
                }
                if (!protocol.supportsType(type)) {
                    throw new IllegalArgumentException(use.value().getName() + " does not serve " + type.getName());
                }
                NSInvocation invocation = protocol.createInvocation(type, proxy, method, args);
                NSHttpCall<?> call = protocol.createCall(invocation, new CallHeader(protocol.getTransporter(), commonHeaders));
                // Decided by the declared return type: a method returning NSCall or a subtype gets
                // the bare call, to run with execute or enqueue. Any other return type goes to the
                // adapter factory, which may have no adapter for it.
                if (NSCall.class.isAssignableFrom(method.getReturnType())) {
                    return call;
                }
                @SuppressWarnings("unchecked")
                NSCallAdapter<Object, NSCall<?>> adapter = adapterFactory.get(method);
                if (adapter == null) {
                    throw new IllegalArgumentException("no adapter for " + method.getGenericReturnType());
                }
                return adapter.adapt(call);
            }
        });
    }
}
