/*
 * Serves as the monitor target: onStart starts its own handler thread and, when MTPApi.MONITOR is
 * a MonitorApiDelegate, registers this module with it. request flattens each record into a string
 * map and passes it to the report module with the type "monitor". execute and executeDelayed put
 * tasks on the handler thread, and a task given before onStart is dropped.
 */
package com.dallevex.berry.report.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.report.HuyaReportModule;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.api.MonitorApi;
import com.dallevex.mtp.api.MonitorApiDelegate;

import java.util.HashMap;
import java.util.Map;

import app.common.monitor.MonitorRequest;

/**
 * The SDK's monitor sink: takes the quality records that the network and statistics layers hand to
 * MTPApi.MONITOR and reports each one as a statistics event named after the record. Its tasks run
 * on its own thread.
 */
public class MonitorReportModule extends BaseModule implements MonitorApi {

    /**
     * Null until onStart, so executeDelayed ignores tasks until then.
     */
    private Handler mHandler;

    @Override
    public void onStart() {
        super.onStart();
        HandlerThread thread = new HandlerThread("berry-monitor");
        // The thread must be started before getLooper, which waits until the looper exists.
        thread.start();
        mHandler = new Handler(thread.getLooper());
        Object monitor = MTPApi.MONITOR;
        // When MONITOR is any other kind of object, nothing is registered.
        if (monitor instanceof MonitorApiDelegate) {
            ((MonitorApiDelegate) monitor).setMonitorApi(this);
        }
    }

    @Override
    public void request(MonitorRequest request) {
        // A record without a name is dropped, since the name becomes the event name.
        if (request == null || request.name == null) {
            return;
        }
        Map<String, String> prop = new HashMap<>();
        // The time is stored as a decimal string.
        prop.put("time", String.valueOf(request.time));
        for (MonitorRequest.StringParam param : request.stringParams) {
            // Keys share one map: a param named "time" replaces the time, and a long param
            // replaces a string param with the same key, e.g. "a"="x" then "a"=5 leaves "5".
            prop.put(param.key, param.value);
        }
        for (MonitorRequest.LongParam param : request.longParams) {
            prop.put(param.key, String.valueOf(param.value));
        }
        // Reports on the caller's thread, not on the handler thread.
        HuyaReportModule.reportData(request.name, "monitor", prop);
    }

    @Override
    public void execute(Runnable runnable) {
        // A zero delay still posts, so the task runs later on the monitor thread.
        executeDelayed(runnable, 0);
    }

    @Override
    public void executeDelayed(Runnable runnable, long delay) {
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }
}
