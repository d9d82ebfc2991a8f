/*
 * Carries a red point info request made of a UserId and an integer game id, encoded as Jce tags 0
 * and 1. The Parcelable methods store the same Jce bytes as one byte array and decode them back
 * through readFrom. The UserId is decoded through a static template shared by all instances.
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

public class GetSdkRedPointInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * 用户id
     */
    public UserId userId = null;
    /**
     * 游戏id
     */
    public int gameId = 0;

    /**
     * Reapplies the initializers, leaving userId null and gameId 0; CREATOR builds this form
     * before decoding into it.
     */
    public GetSdkRedPointInfoReq() {
        setUserId(this.userId);
        setGameId(this.gameId);
    }

    public GetSdkRedPointInfoReq(UserId userId, int gameId) {
        setUserId(userId);
        setGameId(gameId);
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
        displayer.display(this.gameId, "gameId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || GetSdkRedPointInfoReq.class != o.getClass()) {
            return false;
        }
        GetSdkRedPointInfoReq other = (GetSdkRedPointInfoReq)o;
        // Requires the exact class and compares userId and gameId through JceUtil; hashCode
        // combines the same two fields in the same order.
        return JceUtil.equals(this.userId, other.userId) && JceUtil.equals(this.gameId, other.gameId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.userId),
                JceUtil.hashCode(this.gameId)
        });
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream inputStream) {
        // Creates the shared UserId template on the first decode by any instance and reuses it
        // afterwards as the object argument for tag 0.
        if (null == cache_userId) {
            cache_userId = new UserId();
        }
        setUserId((UserId)inputStream.read(cache_userId, 0, false));
        setGameId(inputStream.read(this.gameId, 1, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream outputStream) {
        // A null userId leaves tag 0 out of the output, while gameId is always written, even when
        // it is 0. readFrom must keep tags 0 and 1 for the same fields.
        if (null != this.userId) {
            outputStream.write(this.userId, 0);
        }
        outputStream.write(this.gameId, 1);
    }

    public String className() {
        return "GameExclusiveAgent.GetSdkRedPointInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GetSdkRedPointInfoReq";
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

    public static final Creator<GetSdkRedPointInfoReq> CREATOR = new Creator<GetSdkRedPointInfoReq>() {
        public GetSdkRedPointInfoReq createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            // Decodes the byte array from writeToParcel into a new default-constructed request via
            // readFrom.
            GetSdkRedPointInfoReq result = new GetSdkRedPointInfoReq();
            result.readFrom(_is);
            return result;
        }

        public GetSdkRedPointInfoReq[] newArray(int size) {
            return new GetSdkRedPointInfoReq[size];
        }
    };

    /**
     * Package-level static template for decoding tag 0, set only in readFrom.
     */
    static UserId cache_userId;
}
