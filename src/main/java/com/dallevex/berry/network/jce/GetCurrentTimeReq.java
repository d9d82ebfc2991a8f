/*
 * Models a request whose only content is a user identity, encoded as JCE tag 0. readFrom decodes
 * it against a lazily created static template that all instances share. writeTo skips the field
 * when it is null, and the Parcelable methods carry the resulting bytes as one byte array that
 * createFromParcel decodes through readFrom.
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

public class GetCurrentTimeReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared template telling the reader which struct type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;

    /**
     * Routes the null default through the setter, so tId starts as null.
     */
    public GetCurrentTimeReq() {
        this.setTId(this.tId);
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
        // Optional read, so a stream without tag 0 does not throw.
        this.setTId(((UserId) jceInputStream.read(cache_tId, 0, false)));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId produces an empty encoding with no tags.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int n) {
        new JceDisplayer(stringBuilder, n).display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class with a JceUtil-equal tId matches.
        if (null != o && GetCurrentTimeReq.class == o.getClass()) {
            GetCurrentTimeReq getCurrentTimeReq = (GetCurrentTimeReq) o;
            return JceUtil.equals(this.tId, getCurrentTimeReq.tId);
        }
        return false;
    }

    public int hashCode() {
        // For one field this is 31 plus the field hash, e.g. a hash of 10 yields 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public GetCurrentTimeReq(UserId userId) {
        this.setTId(userId);
    }

    public String className() {
        // Fixed struct names for the JCE layer, separate from the Java package.
        return "GamecenterDataServer.GetCurrentTimeReq";
    }

    public String fullClassName() {
        return "com.duowan.GamecenterDataServer.GetCurrentTimeReq";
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

    public static final Parcelable.Creator<GetCurrentTimeReq> CREATOR = new Parcelable.Creator<GetCurrentTimeReq>() {

        // Reads the array written by writeToParcel and rebuilds the instance through readFrom.
        public GetCurrentTimeReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCurrentTimeReq getCurrentTimeReq = new GetCurrentTimeReq();
            getCurrentTimeReq.readFrom(jceInputStream);
            return getCurrentTimeReq;
        }

        public GetCurrentTimeReq[] newArray(int n) {
            return new GetCurrentTimeReq[n];
        }
    };

}
