/*
 * Carries a single reason string and converts it between object form and JCE binary encoding under
 * tag 0. writeTo and readFrom are the two halves of that encoding, and the Parcelable methods
 * reuse them. writeToParcel encodes the struct into a byte array, and CREATOR rebuilds an instance
 * from that array by calling readFrom on a fresh object. equals and hashCode both cover only
 * reason, so two notices with the same text count as equal in sets and maps.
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

public class KickOutNotice extends JceStruct implements Cloneable, android.os.Parcelable
{
    /**
     * Reads back exactly one byte array, matching the single writeByteArray call in writeToParcel,
     * so both sides of the parcel stay in step.
     */
    public static final Parcelable.Creator<KickOutNotice> CREATOR = new Parcelable.Creator<KickOutNotice>()
    {
        /**
         * 创建一个反序列化实例
         */
        public KickOutNotice createFromParcel(Parcel _oIn)
        {
            byte[] _value = _oIn.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_value);
            KickOutNotice _ref = new KickOutNotice();
            _ref.readFrom(_jis);
            return _ref;
        }

        /**
         * 创建对象
         */
        public KickOutNotice[] newArray(int _nSize)
        {
            return new KickOutNotice[_nSize];
        }
    };
    public String reason = "";

    public KickOutNotice()
    {
        setReason("");
    }

    public KickOutNotice(String reason)
    {
        setReason(reason);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null reason writes nothing, so tag 0 is absent from the output rather than encoded as
        // an empty string.
        if(null != reason)
        {
            _os.write(reason, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setReason((_is.readString(0,false)));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp = new JceDisplayer(_os,_level);
        _disp.display(reason, "reason");
    }

    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(null == _o)
            return false;
        if(KickOutNotice.class != _o.getClass())
            return false;

        KickOutNotice _t = (KickOutNotice)_o;
        return 
            JceUtil.equals(this.reason, _t.reason);
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode over one element yields 31 plus the field hash, so a field hash of 5
        // gives 36.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.reason) });
    }

    @Override
    public Object clone()
    {
        Object _o = null;
        try
        {
            _o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            ;
        }
        return _o;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _oOut, int _nFlags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _oOut.writeByteArray(_jos.toByteArray());
    }

    public String className()
    {
        return "GamecenterDataServer.KickOutNotice";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.KickOutNotice";
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public String getReason()
    {
        return this.reason;
    }
}
