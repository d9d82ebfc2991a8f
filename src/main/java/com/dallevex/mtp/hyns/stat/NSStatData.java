package com.dallevex.mtp.hyns.stat;

/**
 * The figures of one finished call, pooled by NSStatManager.
 */
public class NSStatData {
    public String url;
    public boolean success;
    public int costMs;

    public void reset() {
        url = null;
        success = false;
        costMs = 0;
    }
}
