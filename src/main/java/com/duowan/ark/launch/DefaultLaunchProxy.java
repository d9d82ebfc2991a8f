/*
 * Forwards both LaunchProxy calls unchanged to the single shared LaunchScheduler, so every init
 * and post reaches the same scheduler state.
 */
package com.duowan.ark.launch;

/**
 *LaunchProxy的默认实现。
 */
class DefaultLaunchProxy implements LaunchProxy {

    @Override
    public void post(Runnable r, LaunchType type) {
        LaunchScheduler.getInstance().post(r,type);
    }

    @Override
    public void init() {
        LaunchScheduler.getInstance().init();
    }
}
