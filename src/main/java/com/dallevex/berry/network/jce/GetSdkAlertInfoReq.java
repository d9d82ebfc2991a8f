/*
 * Holds a request made of a UserId, an int game id and an actKey string, and converts it to and
 * from the JCE tagged format using tags 0, 1 and 2. writeTo and readFrom handle these tags in the
 * same ascending order. The Parcelable methods wrap them, so a parcel carries the request as a
 * single JCE byte array. The UserId template used by readFrom is static and shared across
 * instances.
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

public class GetSdkAlertInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId userId = null;

    public int gameId = 0;

    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 2,
     * holding an empty string.
     */
    public String actKey = "";

    /**
     * Pushes the declared defaults through the setters: userId null, gameId 0 and actKey empty.
     */
    public GetSdkAlertInfoReq() {
        setUserId(userId);
        setGameId(gameId);
        setActKey(actKey);
    }

    /**
     * Takes each argument as given; a null userId or actKey is later left out by writeTo.
     */
    public GetSdkAlertInfoReq(UserId userId, int gameId, String actKey) {
        setUserId(userId);
        setGameId(gameId);
        setActKey(actKey);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy, so the clone shares the same UserId object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "GameExclusiveAgent.GetSdkAlertInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GetSdkAlertInfoReq";
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        
        jceDisplayer.display(this.userId, "userId");
        jceDisplayer.display(this.gameId, "gameId");
        jceDisplayer.display(this.actKey, "actKey");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        // Exact class match, so subclass instances are never equal to this class.
        if (GetSdkAlertInfoReq.class != o.getClass()) {
            return false;
        }
        
        GetSdkAlertInfoReq other = (GetSdkAlertInfoReq) o;
        return JceUtil.equals(this.userId, other.userId) && JceUtil.equals(this.gameId, other.gameId) && JceUtil.equals(this.actKey, other.actKey);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.userId), 
            JceUtil.hashCode(this.gameId), 
            JceUtil.hashCode(this.actKey)
        }
        );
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

    public String getActKey() {
        return this.actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The cached UserId only tells the stream which struct type to decode at tag 0; it is
        // created on the first readFrom and reused after that.
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        setUserId((UserId) jceInputStream.read(cache_userId, 0, false));
        // gameId is its own default, so a missing tag 1 leaves it unchanged, which is 0 on a fresh
        // instance.
        setGameId(jceInputStream.read(this.gameId, 1, false));
        setActKey(jceInputStream.readString(2, false));
    }
    
    static UserId cache_userId;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // For example, a null userId, gameId 12 and actKey "" encode only tags 1 and 2.
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 0);
        }
        jceOutputStream.write(this.gameId, 1);
        if (this.actKey != null) {
            jceOutputStream.write(this.actKey, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The struct is encoded once through writeTo and stored in the parcel as a single byte
        // array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetSdkAlertInfoReq> CREATOR = new Creator<GetSdkAlertInfoReq>() {
        @Override
        public GetSdkAlertInfoReq createFromParcel(Parcel parcel) {
            // Reads back that byte array, wraps it with warp and decodes it into a new default
            // instance through readFrom.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            GetSdkAlertInfoReq jceStruct = new GetSdkAlertInfoReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetSdkAlertInfoReq[] newArray(int i) {
            return new GetSdkAlertInfoReq[i];
        }
    };
}
