package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.DataListener;

import java.lang.reflect.Method;

/**
 * One invocation of a service method: which interface, proxy, method and arguments. The protocol's
 * subclass turns it into a request and decodes the answer.
 */
public abstract class NSInvocation {

    private final Class<?> type;
    private final Object obj;
    private final Method method;
    private final Object[] args;

    public NSInvocation(Class<?> type, Object obj, Method method, Object[] args) {
        this.type = type;
        this.obj = obj;
        this.method = method;
        this.args = args == null ? new Object[0] : args;
    }

    public Class<?> getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    public abstract NSRequest getRequest();

    /** What tells this invocation's requests apart in logs and statistics. */
    public Object getIdentifier() {
        return type.getName() + "#" + method.getName();
    }

    /**
     * Decodes the answer. The listener hears the decoding's producer events (106 decoding starts,
     * 107 decoded, 108 delivering). A failure is thrown as an NSException (undeclared).
     */
    public abstract Response2<?> handleResponse(RawResponse rsp, DataListener listener);
}
