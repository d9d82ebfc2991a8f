/*
 * Models a response that carries a long time value, an int result code and a message string as JCE
 * tags 0, 1 and 2. readFrom passes each field's current value or tag to the reader and stores what
 * it returns through the setters. writeTo always emits the two primitives but writes the string
 * only when it is non-null. The Parcelable methods wrap that encoding in one byte array and
 * rebuild through readFrom.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCurrentTimeResp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Defaults are 0, 0 and the empty string; they remain when the no-arg constructor is used.
     */
    public long currentTime = 0L;
    public int res = 0;
    public String msg = "";

    public GetCurrentTimeResp() {
        this.setCurrentTime(this.currentTime);
        this.setRes(this.res);
        this.setMsg(this.msg);
    }

    /**
     * Returns the object from super.clone, or null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current field value is passed as the default for an absent optional tag, so a fresh
        // object keeps 0 there.
        this.setCurrentTime(jceInputStream.read(this.currentTime, 0, false));
        this.setRes(jceInputStream.read(this.res, 1, false));
        // The string has no template argument; readString is given only the tag and the optional
        // flag.
        this.setMsg(jceInputStream.readString(2, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitives cannot be null, so tags 0 and 1 are always present in the output.
        jceOutputStream.write(this.currentTime, 0);
        jceOutputStream.write(this.res, 1);
        // Only msg is guarded, because a null String cannot be encoded.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 2);
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int n) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.currentTime, "currentTime");
        jceDisplayer.display(this.res, "res");
        jceDisplayer.display(this.msg, "msg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // All three fields must match through JceUtil.equals, and only an object of exactly this
        // class can match.
        if (null != o && GetCurrentTimeResp.class == o.getClass()) {
            GetCurrentTimeResp getCurrentTimeResp = (GetCurrentTimeResp) o;
            return (!JceUtil.equals(this.currentTime, getCurrentTimeResp.currentTime)) || (!JceUtil.equals(this.res, getCurrentTimeResp.res)) || (!JceUtil.equals(this.msg, getCurrentTimeResp.msg)) ? false : true;
        }
        return false;
    }

    public int hashCode() {
        // Folds three hashes in order, e.g. 1, 2 and 3 give ((31+1)*31+2)*31+3 = 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.currentTime), JceUtil.hashCode(this.res), JceUtil.hashCode(this.msg)});
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRes() {
        return this.res;
    }

    public void setCurrentTime(long l) {
        this.currentTime = l;
    }

    public void setMsg(String message) {
        this.msg = message;
    }

    public void setRes(int n) {
        this.res = n;
    }

    /**
     * Sets all three fields in the same order as their tags.
     */
    public GetCurrentTimeResp(long l, int n, String message) {
        this.setCurrentTime(l);
        this.setRes(n);
        this.setMsg(message);
    }

    public String className() {
        // Fixed struct names for the JCE layer, separate from the Java package.
        return "GamecenterDataServer.GetCurrentTimeResp";
    }

    public String fullClassName() {
        return "com.duowan.GamecenterDataServer.GetCurrentTimeResp";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // writeTo fills the buffer first; the bytes are then stored as a single array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCurrentTimeResp> CREATOR = new Parcelable.Creator<GetCurrentTimeResp>() {

        // Undoes writeToParcel by wrapping the stored bytes and decoding a new instance through
        // readFrom.
        public GetCurrentTimeResp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCurrentTimeResp getCurrentTimeResp = new GetCurrentTimeResp();
            getCurrentTimeResp.readFrom(jceInputStream);
            return getCurrentTimeResp;
        }

        public GetCurrentTimeResp[] newArray(int n) {
            return new GetCurrentTimeResp[n];
        }
    };

}
