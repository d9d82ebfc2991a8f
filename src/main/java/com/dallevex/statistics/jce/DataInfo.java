package com.dallevex.statistics.jce;

/**
 * What a cached record holds: the event it carries and when that event was reported.
 */
public class DataInfo {

    public String eventId = "";
    public long reportTime;

    public DataInfo() {
    }

    public DataInfo(String eventId, long reportTime) {
        this.eventId = eventId;
        this.reportTime = reportTime;
    }
}
