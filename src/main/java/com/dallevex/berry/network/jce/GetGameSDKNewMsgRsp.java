/*
 * Encodes a response made of a GameCeterResponse header and a GameSDKMsg as a Jce struct and moves
 * it across Android parcels. Both fields are nested structs at tags 0 and 1; writeTo omits any
 * that is null, and readFrom reads both as optional. The parcel path reuses these: writeToParcel
 * writes the writeTo bytes as one byte array, and CREATOR wraps that array and runs readFrom on a
 * new instance. Two static templates, created lazily in readFrom, are shared by every instance.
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

/**
 * 响应回包
 */
public class GetGameSDKNewMsgRsp extends JceStruct implements Cloneable, Parcelable
{
    public static final Creator<GetGameSDKNewMsgRsp> CREATOR = new Creator<GetGameSDKNewMsgRsp>() {

        @Override
        public GetGameSDKNewMsgRsp createFromParcel(Parcel in) {
            // Reads back the one byte array that writeToParcel wrote.
            byte[] buffer = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetGameSDKNewMsgRsp tGetGameSDKNewMsgRsp = new GetGameSDKNewMsgRsp();
            tGetGameSDKNewMsgRsp.readFrom(jis);
            return tGetGameSDKNewMsgRsp ;
        }

        @Override
        public GetGameSDKNewMsgRsp[] newArray(int size)
        {
            return new GetGameSDKNewMsgRsp[size];
        }
    };

    public GameCeterResponse header = null;

    public GameSDKMsg tGameSDKMsg = null;

    /**
     * The setters receive the null initial values, so a new instance has no header and no message.
     */
    public GetGameSDKNewMsgRsp()
    {
        setHeader(header);
        setTGameSDKMsg(tGameSDKMsg);
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream() ;
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public GetGameSDKNewMsgRsp(GameCeterResponse header, GameSDKMsg tGameSDKMsg)
    {
        setHeader(header);
        setTGameSDKMsg(tGameSDKMsg);
    }

    public String className()
    {
        return "GameRelease.GetGameSDKNewMsgRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.GameRelease.GetGameSDKNewMsgRsp";
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        // Requires the identical class, not just a compatible type.
        if (GetGameSDKNewMsgRsp.class != o.getClass())
            return false;
        GetGameSDKNewMsgRsp t = (GetGameSDKNewMsgRsp) o;
        return (JceUtil.equals(header, t.header)
            && JceUtil.equals(tGameSDKMsg, t.tGameSDKMsg));
    }

    public int hashCode()
    {
        // Hashes header and tGameSDKMsg, the same fields that equals compares.
        int[] value = new int[] { JceUtil.hashCode(header), JceUtil.hashCode(tGameSDKMsg) };

        return Arrays.hashCode(value);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each nested struct is written only when non-null; with both null, the output has neither
        // tag.
        if (null != this.header)
            _os.write(this.header, 0);

        if (null != this.tGameSDKMsg)
            _os.write(this.tGameSDKMsg, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.tGameSDKMsg, "tGameSDKMsg");
    }

    public void readFrom(JceInputStream _is)
    {
        // The header template is built once on the first read and reused by every later read in
        // any instance.
        if (null == cacheHeader) {
            cacheHeader = new GameCeterResponse();
        }
        setHeader((GameCeterResponse) _is.read(cacheHeader, 0, false));

        if (null == cacheTGameSDKMsg) {
            cacheTGameSDKMsg = new GameSDKMsg();
        }
        // Tag 1 is read as optional, mirroring writeTo, which may omit it.
        setTGameSDKMsg((GameSDKMsg) _is.read(cacheTGameSDKMsg, 1, false));
    }

    public GameCeterResponse getHeader()
    {
        return header;
    }

    public void setHeader(GameCeterResponse header)
    {
        this.header = header;
    }

    public GameSDKMsg getTGameSDKMsg()
    {
        return tGameSDKMsg;
    }

    public void setTGameSDKMsg(GameSDKMsg tGameSDKMsg)
    {
        this.tGameSDKMsg = tGameSDKMsg;
    }

    static GameCeterResponse cacheHeader;

    static GameSDKMsg cacheTGameSDKMsg;
}
