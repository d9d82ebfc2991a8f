/*
 * Forwards monitoring requests and task scheduling to a MonitorApi supplied through setMonitorApi.
 * Until one is set, or after null is set, each call is silently dropped.
 */
package com.dallevex.mtp.api;

import app.common.monitor.MonitorRequest;

public class MonitorApiDelegate implements MonitorApi {
    
    private MonitorApi mMonitorApi;
    
    @Override
    public void execute(Runnable runnable) {
        if (mMonitorApi != null) {
            mMonitorApi.execute(runnable);
        }
    }

    @Override
    public void executeDelayed(Runnable runnable, long delay) {
        if (mMonitorApi != null) {
            mMonitorApi.executeDelayed(runnable, delay);
        }
    }

    @Override
    public void request(MonitorRequest request) {
        if (mMonitorApi != null) {
            mMonitorApi.request(request);
        }
    }

    /**
     * The target can be replaced at any time, and later calls go to the new one.
     */
    public void setMonitorApi(MonitorApi monitorApi) {
        mMonitorApi = monitorApi;
    }

}
