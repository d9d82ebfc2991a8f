/*
 * Encodes a global config request holding one optional UserId at tag 0 and passes it through
 * Android parcels as a byte array. writeToParcel serializes through writeTo into one byte array;
 * CREATOR wraps that array in a JceInputStream and fills a new instance through readFrom. equals,
 * hashCode and display all cover tId alone.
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

/**
 * 全局配置请求参数
 */
public class GetGlobalConfigReq extends JceStruct implements Cloneable, Parcelable
{
    public static final Creator<GetGlobalConfigReq> CREATOR = new Creator<GetGlobalConfigReq>()
    {

        @Override
        public GetGlobalConfigReq createFromParcel(Parcel in)
        {
            // Must read the same single byte array that writeToParcel wrote.
            byte[] buffer = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetGlobalConfigReq tGetGlobalConfigReq = new GetGlobalConfigReq();
            tGetGlobalConfigReq.readFrom(jis);
            return tGetGlobalConfigReq;
        }

        @Override
        public GetGlobalConfigReq[] newArray(int size)
        {
            return new GetGlobalConfigReq[size];
        }
    };

    public UserId tId = null;

    /**
     * Sends the initial null through setTId, so tId starts as null.
     */
    public GetGlobalConfigReq()
    {
        setTId(tId);
    }

    public void writeToParcel(Parcel out, int flags)
    {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public int describeContents()
    {
        // Returns 0 because the parcel holds only bytes and no special objects such as file
        // descriptors.
        return 0;
    }

    public GetGlobalConfigReq(UserId tId)
    {
        setTId(tId);
    }

    public String className()
    {
        return "GameRelease.GetGlobalConfigReq";
    }

    public String fullClassName()
    {
        return "com.duowan.GameRelease.GetGlobalConfigReq";
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        // Objects of another class, subclasses included, are never equal.
        if (GetGlobalConfigReq.class != o.getClass())
            return false;
        GetGlobalConfigReq t = (GetGlobalConfigReq) o;
        return (JceUtil.equals(tId, t.tId));
    }

    public int hashCode()
    {
        // Uses the same single field as equals.
        int[] value = new int[]{JceUtil.hashCode(tId)};

        return Arrays.hashCode(value);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Returns null if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // With a null tId nothing is written, so the encoded struct is empty.
        if (null != this.tId)
            _os.write(this.tId, 0);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }

    public void readFrom(JceInputStream _is)
    {
        // Shared static template created on the first read and passed to read as the type for tag
        // 0.
        if (null == cacheTId)
            cacheTId = new UserId();
        setTId((UserId) _is.read(cacheTId, 0, false));
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    /**
     * cache for UserId information
     */
    static UserId cacheTId;
}
