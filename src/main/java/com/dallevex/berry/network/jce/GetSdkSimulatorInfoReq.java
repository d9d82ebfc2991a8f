/*
 * Carries a simulator info request made of a UserId and a string field sMid, encoded as Jce tags 0
 * and 1. Its struct name is qualified by the GameRelease module rather than GameExclusiveAgent.
 * Parcel writes and reads reuse the same Jce bytes. The UserId is decoded through a static
 * template shared by all instances.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.mtp.hyns.api.UserId;

import java.util.Arrays;

public class GetSdkSimulatorInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * 用户id
     */
    public UserId userId = null;
    /**
     * 设备号
     */
    public String sMid = "";

    /**
     * Reapplies the initializers, so userId starts null and sMid empty before any readFrom.
     */
    public GetSdkSimulatorInfoReq() {
        setUserId(this.userId);
        setSMid(this.sMid);
    }

    public GetSdkSimulatorInfoReq(UserId userId, String sMid) {
        setUserId(userId);
        setSMid(sMid);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.userId, "userId");
        displayer.display(this.sMid, "sMid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || GetSdkSimulatorInfoReq.class != o.getClass()) {
            return false;
        }
        GetSdkSimulatorInfoReq other = (GetSdkSimulatorInfoReq)o;
        // Exact class match, then userId and sMid compared through JceUtil; hashCode combines the
        // same two fields.
        return JceUtil.equals(this.userId, other.userId) && JceUtil.equals(this.sMid, other.sMid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.userId),
                JceUtil.hashCode(this.sMid)
        });
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public String getSMid() {
        return this.sMid;
    }

    public void setSMid(String sMid) {
        this.sMid = sMid;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream inputStream) {
        // Creates the shared UserId template on the first decode by any instance and reuses it
        // afterwards as the object argument for tag 0.
        if (null == cache_userId) {
            cache_userId = new UserId();
        }
        setUserId((UserId)inputStream.read(cache_userId, 0, false));
        // sMid is read as an optional string at tag 1, matching the tag writeTo uses.
        setSMid(inputStream.readString(1, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream outputStream) {
        // Both fields are references, so a null userId or null sMid leaves its tag out entirely; a
        // request with both fields null encodes no tags.
        if (null != this.userId) {
            outputStream.write(this.userId, 0);
        }
        if (null != this.sMid) {
            outputStream.write(this.sMid, 1);
        }
    }

    /**
     * Returns the name under the GameRelease module; fullClassName prefixes it with com.duowan.
     */
    public String className() {
        return "GameRelease.GetSdkSimulatorInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetSdkSimulatorInfoReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Reverses writeToParcel by wrapping the stored byte array in a JceInputStream and decoding it
     * into a new default-constructed request with readFrom.
     */
    public static final Creator<GetSdkSimulatorInfoReq> CREATOR = new Creator<GetSdkSimulatorInfoReq>() {
        public GetSdkSimulatorInfoReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetSdkSimulatorInfoReq result = new GetSdkSimulatorInfoReq();
            result.readFrom(_is);
            return result;
        }

        public GetSdkSimulatorInfoReq[] newArray(int size) {
            return new GetSdkSimulatorInfoReq[size];
        }
    };

    static UserId cache_userId;
}
