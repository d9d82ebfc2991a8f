/*
 * Models a request that pairs a user identity with one integer game id, encoded as JCE tags 0 and
 * 1. readFrom decodes the identity against a shared static template and reads the id using its
 * current value as the default. writeTo omits a null identity but always writes the id. The
 * Parcelable hooks wrap that encoding in one byte array and decode it again through readFrom.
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

public class GetGameCouponAlertAndBubbleReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Struct template shared by all instances; it tells the reader which type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Defaults to 0, which is also the value kept when tag 1 is missing on read.
     */
    public int gameId = 0;

    /**
     * Passes the defaults through the setters, leaving tId null and gameId 0.
     */
    public GetGameCouponAlertAndBubbleReq() {
        this.setTId(this.tId);
        this.setGameId(this.gameId);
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
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both the assignment and the setter store the decoded identity; the read is optional, so
        // a missing tag does not throw.
        this.setTId(this.tId = ((UserId) jceInputStream.read(cache_tId, 0, false)));
        // The current gameId is the fallback for an absent tag 1.
        this.setGameId(this.gameId = jceInputStream.read(this.gameId, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null identity drops tag 0, while the primitive id is always written.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.gameId, 1);
    }

    @Override
    public void display(StringBuilder stringBuilder, int n) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.gameId, "gameId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matches only the exact class with equal tId and gameId under JceUtil.equals.
        if (null != o && GetGameCouponAlertAndBubbleReq.class == o.getClass()) {
            GetGameCouponAlertAndBubbleReq getGameCouponAlertAndBubbleReq = (GetGameCouponAlertAndBubbleReq) o;
            return (!JceUtil.equals(this.tId, getGameCouponAlertAndBubbleReq.tId)) || (!JceUtil.equals(this.gameId, getGameCouponAlertAndBubbleReq.gameId)) ? false : true;
        }
        return false;
    }

    public int hashCode() {
        // Hashes the fields in order, e.g. 4 and 9 give 31*(31+4)+9 = 1094.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.gameId)});
    }

    public int getGameId() {
        return this.gameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setGameId(int n) {
        this.gameId = n;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public GetGameCouponAlertAndBubbleReq(UserId userId, int n) {
        this.setTId(userId);
        this.setGameId(n);
    }

    public String className() {
        // Fixed struct names for the JCE layer, separate from the Java package.
        return "GameRelease.GetGameCouponAlertAndBubbleReq";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetGameCouponAlertAndBubbleReq";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // Encodes through writeTo and stores the bytes as one array; n is not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetGameCouponAlertAndBubbleReq> CREATOR = new Parcelable.Creator<GetGameCouponAlertAndBubbleReq>() {

        // Reads the array from writeToParcel, wraps it and fills a new instance via readFrom.
        public GetGameCouponAlertAndBubbleReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetGameCouponAlertAndBubbleReq getGameCouponAlertAndBubbleReq = new GetGameCouponAlertAndBubbleReq();
            getGameCouponAlertAndBubbleReq.readFrom(jceInputStream);
            return getGameCouponAlertAndBubbleReq;
        }

        public GetGameCouponAlertAndBubbleReq[] newArray(int n) {
            return new GetGameCouponAlertAndBubbleReq[n];
        }
    };

}
