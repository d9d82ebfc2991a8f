/*
 * Request that reports a user being in the app, made of a UserId struct, two longs (gid and time)
 * and a union id string, encoded in the Jce tagged format under tags 0 to 3. readFrom and writeTo
 * must keep the same tag numbers. The Parcelable methods pass the Jce bytes of writeTo as one byte
 * array and rebuild the object through readFrom. Decoding tag 0 relies on the static cache_tId
 * prototype to tell the stream what struct to read.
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

public class UserInAppReportReq extends JceStruct
        implements Cloneable, Parcelable
{
    /**
     * Prototype UserId handed to the stream when decoding tag 0; it is created lazily on the first
     * readFrom and then shared by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;

    public long gid = 0L;

    public long time = 0L;

    public String unionId = "";

    /**
     * Note that tId starts as null, unlike the other fields, so writeTo omits tag 0 for a
     * default-built request.
     */
    public UserInAppReportReq()
    {
        this.setTId(this.tId);
        this.setGid(this.gid);
        this.setTime(this.time);
        this.setUnionId(this.unionId);
    }

    public UserInAppReportReq(UserId tId, long gid, long time, String unionId)
    {
        this.setTId(tId);
        this.setGid(gid);
        this.setTime(time);
        this.setUnionId(unionId);
    }

    @Override
    public Object clone()
    {
        // A CloneNotSupportedException from the superclass is swallowed, making this return null
        // instead of a copy.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.gid, "gid");
        _ds.display(this.time, "time");
        _ds.display(this.unionId, "unionId");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class match: a subclass instance never equals this type.
        if (UserInAppReportReq.class != o.getClass()) {
            return false;
        }

        UserInAppReportReq t = (UserInAppReportReq) o;

        return ((JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.gid, t.gid)) && (JceUtil.equals(this.time, t.time)) && (JceUtil.equals(this.unionId, t.unionId)));
    }

    @Override
    public int hashCode()
    {

        // Arrays.hashCode combines the four hashes as (((31 + h0) * 31 + h1) * 31 + h2) * 31 + h3.
        int[] sArray = { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.gid), JceUtil.hashCode(this.time), JceUtil.hashCode(this.unionId) };

        return Arrays.hashCode(sArray);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The prototype must exist before the read, because the stream needs a struct object to
        // know what to decode; the result is cast back to UserId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The current gid and time act as the defaults for tags 1 and 2 when the stream supplies
        // them as optional reads.
        this.setGid(_is.read(this.gid, 1, false));
        this.setTime(_is.read(this.time, 2, false));
        this.setUnionId(_is.readString(3, false));
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public long getGid()
    {
        return this.gid;
    }

    public void setGid(long gid)
    {
        this.gid = gid;
    }

    public long getTime()
    {
        return this.time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getUnionId()
    {
        return this.unionId;
    }

    public void setUnionId(String unionId)
    {
        this.unionId = unionId; 
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null tId is left out entirely, while both longs are written every time.
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }

        _os.write(this.gid, 1);

        _os.write(this.time, 2);

        if (null != this.unionId)
        {
            _os.write(this.unionId, 3);
        }

    }

    public String className()
    {
        return "GamecenterDataServer.UserInAppReportReq";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.UserInAppReportReq";
    }

    /**
     * The parcel's byte array is wrapped into a JceInputStream first, then a fresh instance
     * decodes it with readFrom.
     */
    public static final Creator<UserInAppReportReq> CREATOR = new Creator<UserInAppReportReq>()
    {
        
        public UserInAppReportReq createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            UserInAppReportReq o = new UserInAppReportReq();
            o.readFrom(is);
            return o;
        }

        
        public UserInAppReportReq[] newArray(int i)
        {
            return new UserInAppReportReq[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // flags are ignored; the full struct becomes one Jce byte array in the parcel.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

}
