/*
 * Models a request that carries a user identity and a list of game ids in the JCE tagged format.
 * readFrom and writeTo map tId to tag 0 and gameIds to tag 1. The Parcelable hooks reuse that
 * encoding by storing the JCE bytes as a single byte array. The static cache fields are decoding
 * templates shared by every instance and created on the first readFrom. A null field is left out
 * on write, so a reader sees its tag as absent.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetCategoryIdReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template that tells the reader which struct type to decode for tag 0; one instance serves
     * all objects of this class.
     */
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * Template list for tag 1; the single sample element it receives in readFrom gives the reader
     * the element type.
     */
    static ArrayList<Integer> cache_gameIds;

    public ArrayList<Integer> gameIds = null;

    /**
     * Passes the null defaults through the setters, so both fields start as null.
     */
    public GetCategoryIdReq() {
        this.setTId(this.tId);
        this.setGameIds(this.gameIds);
    }

    /**
     * Returns the object from super.clone, or null if that call throws CloneNotSupportedException.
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
        this.setTId(((UserId) jceInputStream.read(cache_tId, 0, false)));
        if (cache_gameIds == null) {
            cache_gameIds = new ArrayList<>();
            // The 0 is only an Integer type marker for the list reader, not request data.
            cache_gameIds.add(0);
        }
        // Both reads pass false, so a missing tag does not throw; the tag numbers here must match
        // those in writeTo.
        this.setGameIds(((ArrayList<Integer>) jceInputStream.read(cache_gameIds, 1, false)));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null field leaves tag 0 out of the stream rather than encoding a null.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.gameIds != null) {
            jceOutputStream.write(this.gameIds, 1);
        }
    }

    @Override
    public void display(StringBuilder stringBuilder, int n) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, n);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.gameIds, "gameIds");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires exactly this class, so an instance of a subclass is never equal; fields are
        // compared with JceUtil.equals.
        if (null != o && GetCategoryIdReq.class == o.getClass()) {
            GetCategoryIdReq getCategoryIdReq = (GetCategoryIdReq) o;
            return (!JceUtil.equals(this.tId, getCategoryIdReq.tId)) || (!JceUtil.equals(this.gameIds, getCategoryIdReq.gameIds)) ? false : true;
        }
        return false;
    }

    public int hashCode() {
        // Folds the two field hashes in order, e.g. hashes 5 and 7 give 31*(31+5)+7 = 1123.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.gameIds)});
    }

    public ArrayList<Integer> getGameIds() {
        return this.gameIds;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setGameIds(ArrayList<Integer> arrayList) {
        this.gameIds = arrayList;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public GetCategoryIdReq(UserId userId, ArrayList<Integer> arrayList) {
        this.setTId(userId);
        this.setGameIds(arrayList);
    }

    public String className() {
        // Fixed struct names returned for JCE use; they are independent of the Java package.
        return "GameRelease.GetCategoryIdReq";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetCategoryIdReq";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // Encodes through writeTo into a fresh buffer and writes the bytes as one array; the flags
        // argument n is not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCategoryIdReq> CREATOR = new Parcelable.Creator<GetCategoryIdReq>() {

        // Mirrors writeToParcel by reading one byte array, wrapping it and filling a new instance
        // through readFrom, so both sides depend on the same single-array framing.
        public GetCategoryIdReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCategoryIdReq getCategoryIdReq = new GetCategoryIdReq();
            getCategoryIdReq.readFrom(jceInputStream);
            return getCategoryIdReq;
        }

        public GetCategoryIdReq[] newArray(int n) {
            return new GetCategoryIdReq[n];
        }
    };

}
