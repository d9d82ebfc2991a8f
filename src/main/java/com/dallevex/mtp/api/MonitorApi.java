package com.dallevex.mtp.api;

import app.common.monitor.MonitorRequest;

/**
 * What each call does depends on the implementation; MonitorApiDelegate drops calls while it has
 * none.
 */
public interface MonitorApi {

    /**
     * 发送请求
     * @param request 请求
     */
    void request(MonitorRequest request);

    /**
     * 执行任务
     * @param runnable 任务
     */
    void execute(Runnable runnable);

    /**
     * 延时操作
     * @param runnable 任务
     * @param delay 延时
     */
    void executeDelayed(Runnable runnable, long delay);
}
