/*
 * Holds a request made of a UserId and an int app id and converts it to and from the JCE tagged
 * format, using tag 0 for tId and tag 1 for appId. readFrom and writeTo handle the tags in the
 * same ascending order. The Parcelable code wraps them, so a parcel carries the request as one JCE
 * byte array that is decoded into a new default instance.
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

public class GetPayTypeReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public int appId = 0;

    /**
     * Reuses the field defaults, leaving tId null and appId 0 until a setter or readFrom changes
     * them.
     */
    public GetPayTypeReq() {
        setTId(tId);
        setAppId(appId);
    }

    public GetPayTypeReq(UserId tId, int appId) {
        setTId(tId);
        setAppId(appId);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone and the original share the same UserId object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYAWEB.GetPayTypeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYAWEB.GetPayTypeReq";
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.appId, "appId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        // Only an object of exactly this class can be equal, never a subclass instance.
        if (GetPayTypeReq.class != o.getClass()) {
            return false;
        }
        
        GetPayTypeReq other = (GetPayTypeReq) o;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.appId, other.appId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.tId), 
            JceUtil.hashCode(this.appId)
        }
        );
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The cached UserId only serves as a type template for decoding tag 0; it is static, so it
        // is built once and shared across all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // appId is passed as its own default, so a missing tag 1 leaves the value unchanged, which
        // is 0 on an instance made by createFromParcel.
        setAppId(jceInputStream.read(this.appId, 1, false));
    }
    
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out entirely, so the encoded bytes then carry only tag 1.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // appId is always written; for example appId 7 with a null tId encodes just tag 1 holding
        // 7, and decoding those bytes restores appId 7.
        jceOutputStream.write(this.appId, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetPayTypeReq> CREATOR = new Creator<GetPayTypeReq>() {
        @Override
        public GetPayTypeReq createFromParcel(Parcel parcel) {
            // Reads back the single byte array written by writeToParcel and decodes it through
            // readFrom.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            GetPayTypeReq jceStruct = new GetPayTypeReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetPayTypeReq[] newArray(int i) {
            return new GetPayTypeReq[i];
        }
    };
}
