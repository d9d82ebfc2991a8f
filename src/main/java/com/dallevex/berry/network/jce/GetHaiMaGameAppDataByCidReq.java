/*
 * Carries a request holding a user id struct at tag 0 and a string at tag 1, and converts it to
 * and from the Jce binary encoding; writeTo and readFrom use matching tags. writeToParcel and
 * CREATOR wrap that encoding in a single Parcel byte array. equals, hashCode and display cover
 * both fields.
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

public class GetHaiMaGameAppDataByCidReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared sample that tells readFrom which struct type to decode at tag 0. It is created on
     * first use.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public String sCid = "";

    public GetHaiMaGameAppDataByCidReq() {
        setTId(tId);
        setSCid(sCid);
    }

    /**
     * The parameter cid is stored in the field sCid. Either argument may be null, which drops its
     * tag from writeTo's output.
     */
    public GetHaiMaGameAppDataByCidReq(UserId tId, String cid) {
        setTId(tId);
        setSCid(cid);
    }

    /**
     * Requires an exact class match, then compares both fields through JceUtil.equals, the same
     * fields that hashCode combines.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (GetHaiMaGameAppDataByCidReq.class != o.getClass()) {
            return false;
        }
        GetHaiMaGameAppDataByCidReq t = (GetHaiMaGameAppDataByCidReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sCid, t.sCid));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sCid)});
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sCid, "sCid");
    }

    /**
     * Both fields are references, so each is written only when non-null. A default instance writes
     * just tag 1, holding an empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sCid != null) {
            _os.write(this.sCid, 1);
        }
    }

    /**
     * Returns null instead of throwing if super.clone() raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Both tags are read as optional, so a payload that contains neither tag still decodes.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSCid(_is.readString(1, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSCid(String sCid) {
        this.sCid = sCid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public String getSCid() {
        return this.sCid;
    }

    public String className() {
        return "HUYA.GetHaiMaGameAppDataByCidReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetHaiMaGameAppDataByCidReq";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the Jce bytes as one array, which CREATOR reads back with createByteArray before
     * calling readFrom.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetHaiMaGameAppDataByCidReq> CREATOR = new Creator<GetHaiMaGameAppDataByCidReq>() {
        public GetHaiMaGameAppDataByCidReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetHaiMaGameAppDataByCidReq ret = new GetHaiMaGameAppDataByCidReq();
            ret.readFrom(jis);
            return ret;
        }

        public GetHaiMaGameAppDataByCidReq[] newArray(int i) {
            return new GetHaiMaGameAppDataByCidReq[i];
        }
    };
}
