/*
 * Represents one named interval in wall-clock milliseconds: naming starts the clock, markFinished
 * stops it, and a leaveTime of 0 means the span is still running.
 */
package com.duowan.ark.util;

import com.dallevex.mtp.utils.TimeFormatUtils;

public class TimeSpan {
    private String name;
    private long startTime;
    private long leaveTime;

    public TimeSpan() {
    }

    /**
     * Setting the name also sets startTime, so calling it again restarts the span.
     */
    public void setName(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public long getCost() {
        return leaveTime - startTime;
    }

    public boolean isFinished() {
        return leaveTime != 0;
    }

    public void markFinished() {
        leaveTime = System.currentTimeMillis();
    }

    /**
     * Unfinished spans print unfinished for leave and cost; e.g. start 1000 and leave 1250 print
     * cost:250.
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append(name)
                .append(", start:")
                .append(TimeFormatUtils.format(startTime, TimeFormatUtils.DEFAULT_FORMAT))
                .append(", leave:")
                .append(isFinished() ? TimeFormatUtils.format(leaveTime, TimeFormatUtils.DEFAULT_FORMAT) : "unfinished")
                .append(", cost:")
                .append(isFinished() ? String.valueOf(getCost()) : "unfinished")
                .toString();
    }

    public String getName() {
        return name;
    }

}
