/*
 * Carries a request holding only a user id struct at tag 0. It is encoded and decoded with the Jce
 * stream classes and carried through Android Parcels as one byte array.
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

public class GetHolidaysReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared sample that gives readFrom the struct type for tag 0. It is built on the first decode
     * and reused after that.
     */
    static UserId cache_tId;

    public UserId tId = null;

    /**
     * Leaves tId null, so until it is set, writeTo emits nothing.
     */
    public GetHolidaysReq() {
        setTId(tId);
    }

    public GetHolidaysReq(UserId tId) {
        setTId(tId);
    }

    /**
     * An instance of a subclass never matches, because the class must be exactly equal; after that
     * only tId is compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (GetHolidaysReq.class != o.getClass()) {
            return false;
        }
        GetHolidaysReq t = (GetHolidaysReq) o;
        return JceUtil.equals(this.tId, t.tId);
    }

    /**
     * Arrays.hashCode over one element gives 31 plus the JceUtil hash of tId.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tId, "tId");
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tag 0 is optional, so a payload without it still decodes.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public String className() {
        return "GamecenterDataServer.GetHolidaysReq";
    }

    public String fullClassName() {
        return "com.duowan.GamecenterDataServer.GetHolidaysReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Jce bytes as one array for CREATOR to read back in the same form.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetHolidaysReq> CREATOR = new Creator<GetHolidaysReq>() {
        public GetHolidaysReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetHolidaysReq ret = new GetHolidaysReq();
            ret.readFrom(jis);
            return ret;
        }

        public GetHolidaysReq[] newArray(int i) {
            return new GetHolidaysReq[i];
        }
    };
}
