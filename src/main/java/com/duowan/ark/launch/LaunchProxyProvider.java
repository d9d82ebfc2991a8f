/*
 * Creates one DefaultLaunchProxy when the class loads and hands that same instance to every
 * caller.
 */
package com.duowan.ark.launch;

/**
 * LaunchProxy的提供者。
 */
public class LaunchProxyProvider {
    private static LaunchProxy proxy;

    static {
        proxy = new DefaultLaunchProxy();
    }

    public static LaunchProxy getProxy() {
        return proxy;
    }
}
