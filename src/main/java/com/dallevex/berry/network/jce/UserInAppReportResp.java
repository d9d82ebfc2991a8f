/*
 * Reply to the in-app report, made of an int result code, a message string, an int times and a
 * long total, encoded in the Jce tagged format under tags 0 to 3. writeTo and readFrom share those
 * tag numbers. The Parcelable methods route through them by storing the Jce bytes as one parcel
 * byte array. equals, hashCode and display all cover the same four fields.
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
 * 用户是否在应用内上报应答参数
 */
public class UserInAppReportResp extends JceStruct
        implements Cloneable, Parcelable
{
    public int res = 0;

    public String msg = "";

    public int times = 0;

    public long total = 0L;

    /**
     * Each declared initial value is passed back through its setter, so a fresh response holds res
     * 0, an empty message, times 0 and total 0.
     */
    public UserInAppReportResp()
    {
        this.setRes(this.res);
        this.setMsg(this.msg);
        this.setTimes(this.times);
        this.setTotal(this.total);
    }

    public UserInAppReportResp(int res, String msg, int times, long total)
    {
        this.setRes(res);
        this.setMsg(msg);
        this.setTimes(times);
        this.setTotal(total);
    }

    /**
     * When the superclass copy throws CloneNotSupportedException, the exception is dropped and
     * null is returned.
     */
    @Override
    public Object clone()
    {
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
        _ds.display(this.res, "res");
        _ds.display(this.msg, "msg");
        _ds.display(this.times, "times");
        _ds.display(this.total, "total");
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
        // Only the exact class qualifies; a subclass is never equal.
        if (UserInAppReportResp.class != o.getClass()) {
            return false;
        }

        UserInAppReportResp t = (UserInAppReportResp) o;

        return ((JceUtil.equals(this.res, t.res)) && (JceUtil.equals(this.msg, t.msg)) && (JceUtil.equals(this.times, t.times)) && (JceUtil.equals(this.total, t.total)));
    }

    @Override
    public int hashCode()
    {

        // Arrays.hashCode folds the four hashes as (((31 + h0) * 31 + h1) * 31 + h2) * 31 + h3.
        int[] sArray = { JceUtil.hashCode(this.res), JceUtil.hashCode(this.msg), JceUtil.hashCode(this.times), JceUtil.hashCode(this.total) };

        return Arrays.hashCode(sArray);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each numeric field's current value is the stream default for its tag, and all tags are
        // optional. The numbers 0 to 3 must match writeTo or encoded replies will decode into the
        // wrong fields.
        this.setRes(_is.read(this.res, 0, false));
        this.setMsg(_is.readString(1, false));
        this.setTimes(_is.read(this.times, 2, false));
        this.setTotal(_is.read(this.total, 3, false));
    }

    public int getRes()
    {
        return this.res;
    }

    public void setRes(int res)
    {
        this.res = res;
    }

    public String getMsg()
    {
        return this.msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg; 
    }

    public int getTimes()
    {
        return this.times;
    }

    public void setTimes(int times)
    {
        this.times = times;
    }

    public long getTotal()
    {
        return this.total;
    }

    public void setTotal(long total)
    {
        this.total = total;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // res, times and total are always written; msg is written only when non-null.
        _os.write(this.res, 0);

        if (null != this.msg)
        {
            _os.write(this.msg, 1);
        }

        _os.write(this.times, 2);

        _os.write(this.total, 3);

    }

    /**
     * Both names are fixed literals, not derived from the Java package of this class.
     */
    public String className()
    {
        return "GamecenterDataServer.UserInAppReportResp";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.UserInAppReportResp";
    }

    public static final Creator<UserInAppReportResp> CREATOR = new Creator<UserInAppReportResp>()
    {
        
        // The single byte array from writeToParcel is wrapped into a JceInputStream before
        // readFrom decodes it into a new instance.
        public UserInAppReportResp createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            UserInAppReportResp o = new UserInAppReportResp();
            o.readFrom(is);
            return o;
        }

        
        public UserInAppReportResp[] newArray(int i)
        {
            return new UserInAppReportResp[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // flags are not used; the whole reply goes into the parcel as one Jce-encoded byte array.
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
