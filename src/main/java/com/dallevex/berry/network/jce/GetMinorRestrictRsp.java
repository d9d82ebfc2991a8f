/*
 * Response struct with eight fields at tags 0 to 7: res, msg, canLogin, remainTime,
 * nextCanLoginTime, nick, huyaId and avatarUrl. writeTo and readFrom walk these tags in ascending
 * order. Parceling stores the output of writeTo as a byte array, and CREATOR rebuilds an instance
 * by running readFrom over those bytes. display, equals and hashCode use the same eight fields in
 * the same order, so adding a field means changing every one of those methods together.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMinorRestrictRsp
        extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a response from a parcel produced by writeToParcel; the bytes are wrapped into the
     * stream before readFrom decodes the eight tags.
     */
    public static final Creator<GetMinorRestrictRsp> CREATOR = new Creator<GetMinorRestrictRsp>() {
        public GetMinorRestrictRsp createFromParcel(Parcel p) {
            JceInputStream jis = new JceInputStream();
            jis.warp(p.createByteArray());
            GetMinorRestrictRsp resp = new GetMinorRestrictRsp();
            resp.readFrom(jis);
            return resp;
        }

        public GetMinorRestrictRsp[] newArray(int size) {
            return new GetMinorRestrictRsp[size];
        }
    };
    /**
     * Fields are declared in tag order, from res at tag 0 through avatarUrl at tag 7; the numeric
     * ones start at 0 and the strings start empty.
     */
    public int res = 0;

    public String msg = "";

    public int canLogin = 0;

    public long remainTime = 0L;

    public long nextCanLoginTime = 0L;

    public String nick = "";

    public String huyaId = "";

    public String avatarUrl = "";

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException processCloneNotSupportedException) {}
        return o;
    }

    /**
     * Routes every declared initial value through its setter, so a new response has zeros for the
     * numbers and empty strings for the text fields.
     */
    public GetMinorRestrictRsp() {
        setRes(this.res);
        setMsg(this.msg);
        setCanLogin(this.canLogin);
        setRemainTime(this.remainTime);
        setNextCanLoginTime(this.nextCanLoginTime);
        setNick(this.nick);
        setHuyaId(this.huyaId);
        setAvatarUrl(this.avatarUrl);
    }

    /**
     * Assigns all eight fields through their setters in tag order; null strings are accepted and
     * are later skipped by writeTo.
     */
    public GetMinorRestrictRsp(int res, String msg, int canLogin, long remainTime, long nextCanLoginTime, String nick, String huyaId, String avatarUrl)
    {
        setRes(res);
        setMsg(msg);
        setCanLogin(canLogin);
        setRemainTime(remainTime);
        setNextCanLoginTime(nextCanLoginTime);
        setNick(nick);
        setHuyaId(huyaId);
        setAvatarUrl(avatarUrl);
    }

    public String className()
    {
        return "GamecenterDataServer.GetMinorRestrictRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.GetMinorRestrictRsp";
    }

    public void writeTo(JceOutputStream _os)
    {
        // res, canLogin, remainTime and nextCanLoginTime are written every time, while the four
        // string fields are written only when non-null. For example, a response with nick set to
        // null produces tags 0 to 4, 6 and 7, leaving out tag 5.
        _os.write(this.res, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
        _os.write(this.canLogin, 2);

        _os.write(this.remainTime, 3);

        _os.write(this.nextCanLoginTime, 4);
        if (this.nick != null) {
            _os.write(this.nick, 5);
        }
        if (this.huyaId != null) {
            _os.write(this.huyaId, 6);
        }
        if (this.avatarUrl != null) {
            _os.write(this.avatarUrl, 7);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.res, "res");
        _ds.display(this.msg, "msg");
        _ds.display(this.canLogin, "canLogin");
        _ds.display(this.remainTime, "remainTime");
        _ds.display(this.nextCanLoginTime, "nextCanLoginTime");
        _ds.display(this.nick, "nick");
        _ds.display(this.huyaId, "huyaId");
        _ds.display(this.avatarUrl, "avatarUrl");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact same runtime class before comparing the eight fields one by one.
        if (GetMinorRestrictRsp.class != o.getClass()) return false;
        GetMinorRestrictRsp t = (GetMinorRestrictRsp)o;
        return (JceUtil.equals(this.res, t.res)) && (JceUtil.equals(this.msg, t.msg)) && (JceUtil.equals(this.canLogin, t.canLogin)) && (JceUtil.equals(this.remainTime, t.remainTime)) && (JceUtil.equals(this.nextCanLoginTime, t.nextCanLoginTime)) && (JceUtil.equals(this.nick, t.nick)) && (JceUtil.equals(this.huyaId, t.huyaId)) && (JceUtil.equals(this.avatarUrl, t.avatarUrl));
    }

    public int hashCode()
    {
        // Eight slots, indexed by tag number, with each field's JceUtil hash combined by
        // Arrays.hashCode; this keeps hashing in line with the fields that equals checks.
        int[] __result = new int[8];
        __result[0] = JceUtil.hashCode(this.res);
        __result[1] = JceUtil.hashCode(this.msg);
        __result[2] = JceUtil.hashCode(this.canLogin);
        __result[3] = JceUtil.hashCode(this.remainTime);
        __result[4] = JceUtil.hashCode(this.nextCanLoginTime);
        __result[5] = JceUtil.hashCode(this.nick);
        __result[6] = JceUtil.hashCode(this.huyaId);
        __result[7] = JceUtil.hashCode(this.avatarUrl);
        return Arrays.hashCode(__result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // All reads are optional. The int and long fields pass their current value as the default,
        // while the strings use readString, which takes only the tag.
        setRes(_is.read(this.res, 0, false));

        setMsg(_is.readString(1, false));

        setCanLogin(_is.read(this.canLogin, 2, false));

        setRemainTime(_is.read(this.remainTime, 3, false));

        setNextCanLoginTime(_is.read(this.nextCanLoginTime, 4, false));

        setNick(_is.readString(5, false));

        setHuyaId(_is.readString(6, false));

        setAvatarUrl(_is.readString(7, false));
    }

    /**
     * Serializes through writeTo and writes the encoded bytes as one array, the form CREATOR reads
     * back.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    public int getRes() {
        return this.res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCanLogin() {
        return this.canLogin;
    }

    public void setCanLogin(int canLogin) {
        this.canLogin = canLogin;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getNextCanLoginTime() {
        return this.nextCanLoginTime;
    }

    public void setNextCanLoginTime(long nextCanLoginTime) {
        this.nextCanLoginTime = nextCanLoginTime;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHuyaId() {
        return this.huyaId;
    }

    public void setHuyaId(String huyaId) {
        this.huyaId = huyaId;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
