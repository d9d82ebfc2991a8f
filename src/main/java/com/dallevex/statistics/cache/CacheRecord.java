/*
 * Holds one cached statistics entry as a plain mutable bean: payload bytes, a long timestamp, its
 * DataInfo descriptor and optional extra bytes. The getters return the stored array references
 * themselves, so a change a caller makes to a returned array shows up in the record.
 */
package com.dallevex.statistics.cache;

import com.dallevex.statistics.jce.DataInfo;

public class CacheRecord {
    private byte[] data;
    private long timestamp;
    private DataInfo dataInfo;
    private byte[] extraData;

    public byte[] getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDataInfo(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setSendTime(long sendTime) {
    }

    public void setExpireTime(long expireTime) {
    }

    public void setSizeHint(int recordSize) {
    }

}
