/*
 * Holds an int res at JCE tag 0 and a String msg at tag 1. writeTo and readFrom use those tags in
 * the same order. The Parcelable methods move the same JCE bytes as one byte array, so the parcel
 * and stream paths share one encoding.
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

public class UserReportResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array that writeToParcel stored; the parcel must hold that array at its
     * current read position.
     */
    public static final Creator<UserReportResp> CREATOR = new Creator<UserReportResp>() {
        @Override
        public UserReportResp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            UserReportResp resp = new UserReportResp();
            resp.readFrom(jceInputStream);
            return resp;
        }

        @Override
        public UserReportResp[] newArray(int size) {
            return new UserReportResp[size];
        }
    };
    public String msg = "";
    public int res = 0;

    /**
     * Fields keep their defaults, res 0 and msg empty, because each setter receives its own
     * field's value.
     */
    public UserReportResp() {
        setRes(this.res);
        setMsg(this.msg);
    }

    public UserReportResp(int res, String msg) {
        setRes(res);
        setMsg(msg);
    }

    public String className() {
        return "GamecenterDataServer.UserReportResp";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.res, "res");
        jceDisplayer.display(this.msg, "msg");
    }

    /**
     * Matches only an object of exactly this class whose res and msg both compare equal. hashCode
     * below uses the same two fields, so the two stay consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != UserReportResp.class) {
            return false;
        }
        UserReportResp userReportResp = (UserReportResp) obj;
        if (!JceUtil.equals(this.res, userReportResp.res) || !JceUtil.equals(this.msg, userReportResp.msg)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.GamecenterDataServer.UserReportResp";
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRes() {
        return this.res;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.res), JceUtil.hashCode(this.msg)});
    }

    /**
     * res is optional at tag 0, and the current value (0 for a new instance) is passed as its
     * fallback when the tag is absent. msg is read from tag 1.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setRes(jceInputStream.read(this.res, 0, false));
        setMsg(jceInputStream.readString(1, false));
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * res is always written. msg is skipped when null, so new UserReportResp(3, null) encodes only
     * tag 0 with the value 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.res, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
    }

    /**
     * Wraps the writeTo output in one byte array for CREATOR to decode.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
