/*
 * Encodes a request made of a UserId and an int game id as a Jce struct and carries it across
 * Android parcels. writeTo puts tId at tag 0 only when it is non-null and always writes iGameId at
 * tag 1; readFrom reads both tags back as optional. writeToParcel stores the writeTo bytes as one
 * byte array, and CREATOR rebuilds an instance by wrapping that array and calling readFrom.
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

public class GetGameSDKNewMsgReq extends JceStruct implements Cloneable, Parcelable
{
    public static final Creator<GetGameSDKNewMsgReq> CREATOR = new Creator<GetGameSDKNewMsgReq>() {

        @Override
        public GetGameSDKNewMsgReq createFromParcel(Parcel in) {
            // Expects the single byte array written by writeToParcel.
            byte[] buffer = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetGameSDKNewMsgReq tGetGameSDKNewMsgReq = new GetGameSDKNewMsgReq();
            tGetGameSDKNewMsgReq.readFrom(jis);
            return tGetGameSDKNewMsgReq ;
        }

        @Override
        public GetGameSDKNewMsgReq[] newArray(int size)
        {
            return new GetGameSDKNewMsgReq[size];
        }
    };

    public UserId tId = null;

    public int iGameId = 0;

    /**
     * Reapplies the initial null tId and zero game id through the setters.
     */
    public GetGameSDKNewMsgReq()
    {
        setTId(tId);
        setIGameId(iGameId);
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream() ;
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public GetGameSDKNewMsgReq(UserId tId, int iGameId)
    {
        setTId(tId);
        setIGameId(iGameId);
    }

    public String className()
    {
        return "GameRelease.GetGameSDKNewMsgReq";
    }

    public String fullClassName()
    {
        return "com.duowan.GameRelease.GetGameSDKNewMsgReq";
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        // An exact class match is required, so subclasses never compare equal.
        if (GetGameSDKNewMsgReq.class != o.getClass())
            return false;
        GetGameSDKNewMsgReq t = (GetGameSDKNewMsgReq) o;
        return (JceUtil.equals(tId, t.tId)
            && JceUtil.equals(iGameId, t.iGameId));
    }

    public int hashCode()
    {
        // Uses the same two fields as equals, keeping hash and equality consistent.
        int[] value = new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(iGameId) };

        return Arrays.hashCode(value);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Returns null if super.clone throws CloneNotSupportedException.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tId is skipped, so a reader finds tag 0 absent.
        if (null != this.tId)
            _os.write(this.tId, 0);

        _os.write(this.iGameId, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iGameId, "iGameId");
    }

    public void readFrom(JceInputStream _is)
    {
        // Static template shared by all instances, created on the first read and passed to read
        // for tag 0.
        if (null == cacheTId)
            cacheTId = new UserId();
        setTId((UserId) _is.read(cacheTId, 0, false));

        // The current iGameId serves as the default when tag 1 is missing.
        setIGameId(_is.read(iGameId, 1, false));
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public int getIGameId()
    {
        return iGameId;
    }

    public void setIGameId(int iGameId)
    {
        this.iGameId = iGameId;
    }

    /**
     * cache for UserId information
     */
    static UserId cacheTId;
}
