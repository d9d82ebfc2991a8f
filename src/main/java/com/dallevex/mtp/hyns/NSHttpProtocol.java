package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.transporter.http.HttpTransporter;

import java.lang.reflect.Method;

/**
 * A protocol that sends service calls over HTTP through its transporter: it makes the invocation
 * of each method call and the call that runs it.
 */
public abstract class NSHttpProtocol {

    private HttpTransporter transporter;

    public void setTransporter(HttpTransporter transporter) {
        this.transporter = transporter;
    }

    public HttpTransporter getTransporter() {
        return transporter;
    }

    public abstract <T> NSInvocation createInvocation(Class<T> type, Object obj, Method method, Object[] args);

    public abstract <T> NSHttpCall<T> createCall(NSInvocation invocation, CallHeader header);

    public abstract boolean supportsType(Class<?> type);
}
