/*
 * Holds a jump URL and an alert image string and encodes them as JCE tags 4 and 5. writeTo and
 * readFrom must keep these tag numbers in step with each other and with whatever peer sends the
 * data, because the tags, not the field order, identify each value. Parcel transfer goes through
 * the same encoding: writeToParcel stores the JCE bytes as one array and CREATOR decodes them into
 * a new instance. equals and hashCode cover both fields.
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

public class OperationsAlertInfo extends JceStruct implements Cloneable, android.os.Parcelable
{
    public static final Parcelable.Creator<OperationsAlertInfo> CREATOR = new Parcelable.Creator<OperationsAlertInfo>()
    {
        /**
         * 创建一个反序列化实例
         */
        public OperationsAlertInfo createFromParcel(Parcel _oIn)
        {
            byte[] _value = _oIn.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_value);
            OperationsAlertInfo _ref = new OperationsAlertInfo();
            _ref.readFrom(_jis);
            return _ref;
        }

        /**
         * 创建对象
         */
        public OperationsAlertInfo[] newArray(int _nSize)
        {
            return new OperationsAlertInfo[_nSize];
        }
    };
    public String jumpUrl = "";
    public String alertImg = "";

    public OperationsAlertInfo()
    {
        setJumpUrl("");
        setAlertImg("");
    }

    public OperationsAlertInfo(String jumpUrl, String alertImg)
    {
        setJumpUrl(jumpUrl);
        setAlertImg(alertImg);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Null fields are skipped, so the encoded form may contain tag 4, tag 5, both or neither.
        if(null != jumpUrl)
        {
            _os.write(jumpUrl, 4);
        }
        if(null != alertImg)
        {
            _os.write(alertImg, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are read with the required flag set to false, so an encoding that lacks either
        // tag is still accepted.
        this.setJumpUrl((_is.readString(4,false)));
        this.setAlertImg((_is.readString(5,false)));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp = new JceDisplayer(_os,_level);
        _disp.display(jumpUrl, "jumpUrl");
        _disp.display(alertImg, "alertImg");
    }

    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(null == _o)
            return false;
        // The exact class comparison means an instance of a subclass is never equal to a plain
        // OperationsAlertInfo, which keeps equals symmetric.
        if(OperationsAlertInfo.class != _o.getClass())
            return false;

        OperationsAlertInfo _t = (OperationsAlertInfo)_o;
        return 
            JceUtil.equals(this.jumpUrl, _t.jumpUrl) && 
            JceUtil.equals(this.alertImg, _t.alertImg);
    }

    @Override
    public int hashCode()
    {
        // With two fields, Arrays.hashCode gives 31*(31 + h1) + h2, so field hashes 1 and 2 give
        // 31*32 + 2 = 994.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.jumpUrl), 
                JceUtil.hashCode(this.alertImg) });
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
            // The exception is swallowed, so a failed clone returns null instead of throwing.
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
        // The parcel carries only the JCE bytes, and _nFlags is not consulted.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _oOut.writeByteArray(_jos.toByteArray());
    }

    public String className()
    {
        return "GameExclusiveAgent.OperationsAlertInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.GameExclusiveAgent.OperationsAlertInfo";
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl()
    {
        return this.jumpUrl;
    }

    public void setAlertImg(String alertImg)
    {
        this.alertImg = alertImg;
    }

    public String getAlertImg()
    {
        return this.alertImg;
    }
}
