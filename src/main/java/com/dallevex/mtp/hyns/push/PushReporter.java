/*
 * Singleton that decides whether push messages are reported, using a ratio read from a context
 * map. updateReportMsgIdRatio sets the ratio from the "ns.need_push_report_msgid" entry, and
 * shouldReport compares msgId modulo 10000 against it, so the ratio acts as a count out of 10000.
 */
package com.dallevex.mtp.hyns.push;

import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 推送上报
 */
public class PushReporter {

    private static AtomicLong atomicLong = new AtomicLong(0);

    /**
     * 消息上报
     */
    private int reportRatio = 0;

    public static PushReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取上报率
     */
    public int getReportRatio() {
        return reportRatio;
    }

    /**
     * 设置上报率
     *
     * @param reportRatio 上报率
     */
    private void setReportRatio(int reportRatio) {
        this.reportRatio = reportRatio;
    }

    /**
     * 更新消息上报率
     */
    public void updateReportMsgIdRatio(Map<String, String> context) {
        if (context == null) {
            return;
        }

        // A missing key leaves the current ratio unchanged; an empty value or "0" resets it to 0.
        if (context.containsKey("ns.need_push_report_msgid")) {
            String reportMsgIdRatio = context.get("ns.need_push_report_msgid");
            MTPApi.LOGGER.info("NSPushReporter", "will updateReportMsgIdRatio: %s", reportMsgIdRatio);
            if (TextUtils.isEmpty(reportMsgIdRatio) || "0".equals(reportMsgIdRatio)) {
                PushReporter.getInstance().setReportRatio(0);
            } else {
                try {
                    // Any number is accepted as is; a value that fails to parse resets the ratio
                    // to 0 and is logged.
                    PushReporter.getInstance().setReportRatio(Integer.parseInt(reportMsgIdRatio));
                } catch (Throwable throwable) {
                    // 解析失败保护下
                    PushReporter.getInstance().setReportRatio(0);
                    MTPApi.LOGGER.error("NSPushReporter", throwable);
                }
            }
        }
    }

    /**
     * 单例持有者
     */
    private static class InstanceHolder {
        /**
         * Created on first getInstance; JVM class initialization makes this lazy creation
         * thread-safe.
         */
        private static PushReporter instance = new PushReporter();
    }

    /**
     * 判断该消息Id是否需要上报
     */
    public boolean shouldReport(long msgId) {
        // Example: ratio 100 and msgId 10050 give 50, and 100 > 50 reports it; msgId 123456 gives
        // 3456 and is skipped. A ratio of 10000 or more reports every non-negative id, and a
        // negative msgId gives a negative remainder, so it is reported even at ratio 0.
        return PushReporter.getInstance().getReportRatio() > msgId % 10000;
    }
}
