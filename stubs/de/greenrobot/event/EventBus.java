// Stand-in for the greenrobot EventBus library, under the obfuscated member names the code calls:
// b() is the default bus, a(event) posts, b(subscriber) registers and c(subscriber) unregisters.
// A posted event reaches every registered subscriber method annotated with Subscribe or i whose
// single parameter type accepts the event, on the thread that the annotation's ThreadMode asks for.
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static final String TAG = "EventBus";

    private static volatile EventBus defaultInstance;

    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    private Handler mainHandler;

    /** The default bus. */
    public static EventBus b() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Registers the subscriber's annotated methods (its own and its superclasses'). Throws
     * EventBusException when it has none or is registered already.
     */
    public void b(Object subscriber) {
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        if (methods.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriber.getClass()
                    + " has no public methods annotated with @Subscribe");
        }
        synchronized (this) {
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber) {
                    throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
                }
            }
            for (SubscriberMethod method : methods) {
                subscriptions.add(new Subscription(subscriber, method));
            }
        }
    }

    /** Removes every method of the subscriber; an unknown subscriber is only logged. */
    public synchronized void c(Object subscriber) {
        List<Subscription> removed = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscription.active = false;
                removed.add(subscription);
            }
        }
        if (removed.isEmpty()) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
        }
        subscriptions.removeAll(removed);
    }

    /** Posts the event to every subscriber method whose parameter type accepts it. */
    public void a(Object event) {
        Class<?> eventType = event.getClass();
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        boolean delivered = false;
        for (final Subscription subscription : subscriptions) {
            if (!subscription.method.eventType.isAssignableFrom(eventType)) {
                continue;
            }
            delivered = true;
            final Object posted = event;
            switch (subscription.method.threadMode) {
                case MainThread:
                    if (onMainThread) {
                        invoke(subscription, event);
                    } else {
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                invoke(subscription, posted);
                            }
                        });
                    }
                    break;
                case Async:
                    asyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscription, posted);
                        }
                    });
                    break;
                default:
                    invoke(subscription, event);
                    break;
            }
        }
        if (!delivered) {
            Log.d(TAG, "No subscribers registered for event " + eventType);
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private void invoke(Subscription subscription, Object event) {
        // A subscriber unregistered after the event was queued does not receive it.
        if (!subscription.active) {
            return;
        }
        try {
            subscription.method.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> clazz = subscriberClass; clazz != null; clazz = clazz.getSuperclass()) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isBridge() || method.isSynthetic()) {
                    continue;
                }
                ThreadMode threadMode;
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                i other = method.getAnnotation(i.class);
                if (subscribe != null) {
                    threadMode = subscribe.threadMode();
                } else if (other != null) {
                    threadMode = other.threadMode();
                } else {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if ((method.getModifiers() & Modifier.PUBLIC) == 0 || (method.getModifiers() & Modifier.STATIC) != 0
                        || parameterTypes.length != 1) {
                    throw new EventBusException("Subscriber method " + clazz.getName() + "." + method.getName()
                            + " must be public, non-static and have exactly one parameter");
                }
                // A method overridden in a subclass is registered once, for the subclass.
                if (seen.add(method.getName() + ">" + parameterTypes[0].getName())) {
                    found.add(new SubscriberMethod(method, parameterTypes[0], threadMode));
                }
            }
        }
        return found;
    }

    private static final class SubscriberMethod {
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;

        SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode) {
            this.method = method;
            // The subscriber's class may be non-public.
            method.setAccessible(true);
            this.eventType = eventType;
            this.threadMode = threadMode;
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final SubscriberMethod method;
        volatile boolean active = true;

        Subscription(Object subscriber, SubscriberMethod method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }
}
