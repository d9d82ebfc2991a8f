/*
 * A Jce struct for the requesting user, written and read field by field under fixed tags 0 to 5.
 * It is also Parcelable, by carrying those same Jce bytes inside the Parcel. writeTo and readFrom
 * must use the same tag for each field, since peers decode by tag. equals, hashCode and display go
 * over the same six fields.
 */
package com.dallevex.mtp.hyns.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Who makes a request: uid, device guid, login token, client agent, cookie and token type.
 */
public class UserId extends JceStruct implements Cloneable, Parcelable {

    /**
     * The fields are public and mutable: callers set them directly, through the setters, or
     * through the full constructor.
     */
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";
    public String sCookie = "";
    public int iTokenType = 0;

    public UserId() {
    }

    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA, String sCookie, int iTokenType) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
        this.sCookie = sCookie;
        this.iTokenType = iTokenType;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        // Null strings are skipped, so their tags are absent from the output.
        if (null != sGuid) {
            _os.write(sGuid, 1);
        }
        if (null != sToken) {
            _os.write(sToken, 2);
        }
        if (null != sHuYaUA) {
            _os.write(sHuYaUA, 3);
        }
        if (null != sCookie) {
            _os.write(sCookie, 4);
        }
        _os.write(iTokenType, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The false flag marks each tag as not required, which matches writeTo, since writeTo may
        // leave the string tags out.
        lUid = _is.read(lUid, 0, false);
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sHuYaUA = _is.readString(3, false);
        sCookie = _is.readString(4, false);
        iTokenType = _is.read(iTokenType, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(lUid, "lUid");
        _disp.display(sGuid, "sGuid");
        _disp.display(sToken, "sToken");
        _disp.display(sHuYaUA, "sHuYaUA");
        _disp.display(sCookie, "sCookie");
        _disp.display(iTokenType, "iTokenType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Compares with getClass(), so an instance of a subclass never equals a plain UserId.
        if (null == _o || getClass() != _o.getClass()) {
            return false;
        }
        UserId _t = (UserId) _o;
        return JceUtil.equals(this.lUid, _t.lUid)
                && JceUtil.equals(this.sGuid, _t.sGuid)
                && JceUtil.equals(this.sToken, _t.sToken)
                && JceUtil.equals(this.sHuYaUA, _t.sHuYaUA)
                && JceUtil.equals(this.sCookie, _t.sCookie)
                && JceUtil.equals(this.iTokenType, _t.iTokenType);
    }

    @Override
    public int hashCode() {
        // Mixes the six per-field hashes in field order, covering the same fields that equals
        // compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sGuid), JceUtil.hashCode(this.sToken), JceUtil.hashCode(this.sHuYaUA), JceUtil.hashCode(this.sCookie), JceUtil.hashCode(this.iTokenType)});
    }

    @Override
    public Object clone() {
        Object _o = null;
        try {
            // A shallow copy: the clone shares the same String objects, which does not matter
            // because Strings are immutable.
            _o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return _o;
    }

    public String className() {
        return "HUYA.UserId";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserId";
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _oOut, int _nFlags) {
        // Writes the whole struct as one Jce byte array, which createFromParcel reads back under
        // the same tags.
        _oOut.writeByteArray(toByteArray());
    }

    public static final Parcelable.Creator<UserId> CREATOR = new Parcelable.Creator<UserId>() {
        public UserId createFromParcel(Parcel _oIn) {
            JceInputStream _jis = new JceInputStream();
            // Wraps the bytes from writeToParcel and decodes them into a fresh UserId, so both
            // ends must agree on the tag layout.
            _jis.warp(_oIn.createByteArray());
            UserId _ref = new UserId();
            _ref.readFrom(_jis);
            return _ref;
        }

        public UserId[] newArray(int _nSize) {
            return new UserId[_nSize];
        }
    };
}
