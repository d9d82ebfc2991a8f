/*
 * Queues collected events and sends them from two fixed-rate tasks on a two-thread scheduler. One
 * task polls a pending event every second and reports it; the other polls a retry event every
 * three seconds. A failed or non-200 first report moves the event to the retry queue. A retry
 * either re-reports the event through RetryCallback or, once the event is older than three days or
 * has reached 60 retries, hands it to persistRetry. Pending poll and add lock on the store, and
 * one instance is shared through getInstance.
 */
package com.dalterio.module.datacollect;

import android.content.Context;

import com.dalterio.framework.log.LogUtil;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.datacollect.info.CollectDataInfo;
import com.dalterio.module.datacollect.storage.EventQueueStore;
import com.dalterio.module.datacollect.storage.EventReporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollectService {
    private Context context;
    final EventQueueStore storage;
    private ScheduledExecutorService scheduler;

    private static LogCollectService instance;

    private final static int RETRY_MAX_COUNT = 60;
    /**
     * 259200 s is 72 hours, or 259,200,000 ms, which still fits in an int; an event whose ts lies
     * further back than this is given up.
     */
    private final static int RETRY_MAX_AGE_MS = 259200 * 1000;
    private final static int RETRY_PERIOD_SECONDS = 3;
    private final static int COLLECT_PERIOD_SECONDS = 1;

    public LogCollectService(Context context) {
        this.context = context;
        // The store must be set before the tasks are scheduled below, because both tasks start
        // with zero delay and read the store at once.
        this.storage = new EventQueueStore(context);
        scheduler = Executors.newScheduledThreadPool(2);
        startCollectTask();
        startRetryTask();
    }

    private void startRetryTask() {
        scheduler.scheduleAtFixedRate(() -> {
            if (storage.isRetryEmpty()) {
                return;
            }
            LogUtil.log("log-collect", "retry queue size: " + storage.retrySize());
            CollectDataInfo collectInfo = storage.pollRetry();
            LogUtil.log("log-collect", "retry action:" + collectInfo.getProperties().getActionId() + " count:" + collectInfo
                    .getRetryCount() + "  collect:" + collectInfo.toString());
            // ts holds the enqueue time as a decimal millisecond string, so Long.parseLong turns
            // it back into a time to measure the age. An exception thrown here, as from any part
            // of a fixed-rate task, stops all later runs of that task.
            if (TimeUtils.currentTimeMillis() - Long.parseLong(collectInfo.getTs()) > RETRY_MAX_AGE_MS) {
                //大于3天抛弃
                LogUtil.log("log-collect", "retry collect " + collectInfo.getProperties().getActionId() + " report failed " +
                        "超过 3天");
                storage.persistRetry();
            } else {
                if (collectInfo.getRetryCount() >= RETRY_MAX_COUNT) {
                    //重试次数达到上限
                    LogUtil.log("log-collect", "retry collect " + collectInfo.getProperties().getActionId() + " report " +
                            "failed after " + RETRY_MAX_COUNT + " retries");
                    storage.persistRetry();
                } else {
                    EventReporter.report(context, collectInfo, new RetryCallback(this, collectInfo));
                }
            }
        }, 0, RETRY_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    private void startCollectTask() {
        scheduler.scheduleAtFixedRate(this::collectNext, 0, COLLECT_PERIOD_SECONDS, TimeUnit.SECONDS);

    }

    private void collectNext() {
        if (storage.isPendingEmpty()) {
            return;
        }
        // Locking the store makes this poll and the add in enqueue exclusive of each other.
        synchronized (storage) {
            final CollectDataInfo collectInfo = storage.pollPending();
            if (collectInfo != null) {
                LogUtil.log("log-collect", "collect:" + collectInfo.toString());
                EventReporter.report(context, collectInfo, new RastarCollectHttpCallback() {
                    @Override
                    public void onSuccess(String jsonStr, Response2 response2) {
                        try {
                            JSONObject job = new JSONObject(jsonStr);
                            int code = JsonUtils.getInt(job, "code");
                            // A parsed body with a code other than 200 sends the event to the
                            // retry queue. A JSON parse error is printed and the event is also
                            // retried.
                            if (code != 200) {
                                LogUtil.log("log-collect", "collect failed, need to add retry queue!");
                                storage.addRetry(collectInfo);
                            } else {
                                LogUtil.log("log-collect", "collect " + collectInfo.getProperties().getActionId() + " " +
                                        "report success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            storage.addRetry(collectInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        LogUtil.log("log-collect", "collect failed, need to add retry queue!");
                        storage.addRetry(collectInfo);
                    }
                });
            }
        }
    }

    public void shutdown() {
        if (scheduler != null) {
            // shutdownNow cancels both tasks and interrupts any running one. The static instance
            // is kept, so getInstance goes on returning this stopped service.
            scheduler.shutdownNow();
        }
    }

    /**
     * Lazy singleton under the class lock. The context passed on the first call is the one kept
     * for the store and the reports; later contexts are ignored.
     */
    public static synchronized LogCollectService getInstance(Context context) {
        if (instance == null) {
            instance = new LogCollectService(context);
        }
        return instance;
    }

    public void enqueue(CollectDataInfo info) {
        synchronized (storage) {
            storage.addPending(info);
        }
    }
}
