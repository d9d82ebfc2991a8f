/*
 * Holds one red-point entry, made of an int type plus name, jump URL and button text strings, and
 * converts it to and from the Jce tagged binary format. writeTo and readFrom share tags 0 to 3.
 * The Parcelable methods reuse them by packing the Jce bytes into a single byte array, so a parcel
 * round trip runs writeTo, byte array, warp, then readFrom.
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

public class SdkRedPointInfo extends JceStruct
        implements Cloneable, Parcelable
{
    static int cache_type;

    public int type = 0;

    public String name = "";

    public String jumpUrl = "";

    public String buttonText = "";

    public SdkRedPointInfo()
    {
        this.setType(this.type);
        this.setName(this.name);
        this.setJumpUrl(this.jumpUrl);
        this.setButtonText(this.buttonText);
    }

    /**
     * Setters assign with no checks, so null strings are accepted here; writeTo later leaves any
     * null string out of the encoding.
     */
    public SdkRedPointInfo(int type, String name, String jumpUrl, String buttonText)
    {
        this.setType(type);
        this.setName(name);
        this.setJumpUrl(jumpUrl);
        this.setButtonText(buttonText);
    }

    /**
     * Delegates to the superclass copy; if that throws CloneNotSupportedException the exception is
     * dropped and null is returned.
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
        _ds.display(this.type, "type");
        _ds.display(this.name, "name");
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.buttonText, "buttonText");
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
        // Exact runtime classes are compared rather than using instanceof, so a subclass instance
        // never equals a plain SdkRedPointInfo.
        if (SdkRedPointInfo.class != o.getClass()) {
            return false;
        }

        SdkRedPointInfo t = (SdkRedPointInfo) o;

        return ((JceUtil.equals(this.type, t.type)) && (JceUtil.equals(this.name, t.name)) && (JceUtil.equals(this.jumpUrl, t.jumpUrl)) && (JceUtil.equals(this.buttonText, t.buttonText)));
    }

    @Override
    public int hashCode()
    {

        // Arrays.hashCode folds the four hashes as (((31 + h0) * 31 + h1) * 31 + h2) * 31 + h3,
        // over the same fields equals compares.
        int[] sArray = { JceUtil.hashCode(this.type), JceUtil.hashCode(this.name), JceUtil.hashCode(this.jumpUrl), JceUtil.hashCode(this.buttonText) };

        return Arrays.hashCode(sArray);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current type value is handed to the stream as the default for tag 0. Every read
        // passes false for required, and the tag numbers must stay in step with writeTo or encoded
        // data lands in the wrong fields.
        this.setType(_is.read(this.type, 0, false));
        this.setName(_is.readString(1, false));
        this.setJumpUrl(_is.readString(2, false));
        this.setButtonText(_is.readString(3, false));
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getJumpUrl()
    {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl; 
    }

    public String getButtonText()
    {
        return this.buttonText;
    }

    public void setButtonText(String buttonText)
    {
        this.buttonText = buttonText; 
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The int goes out under tag 0 unconditionally; the string tags are emitted only for
        // non-null fields.
        _os.write(this.type, 0);

        if (null != this.name)
        {
            _os.write(this.name, 1);
        }

        if (null != this.jumpUrl)
        {
            _os.write(this.jumpUrl, 2);
        }

        if (null != this.buttonText)
        {
            _os.write(this.buttonText, 3);
        }

    }

    public String className()
    {
        return "GameExclusiveAgent.SdkRedPointInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.GameExclusiveAgent.SdkRedPointInfo";
    }

    /**
     * The parcel holds one byte array from writeToParcel; it is wrapped into a JceInputStream
     * before readFrom so the decode reads those bytes.
     */
    public static final Creator<SdkRedPointInfo> CREATOR = new Creator<SdkRedPointInfo>()
    {
        
        public SdkRedPointInfo createFromParcel(Parcel parcel)
        {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            SdkRedPointInfo o = new SdkRedPointInfo();
            o.readFrom(is);
            return o;
        }

        
        public SdkRedPointInfo[] newArray(int i)
        {
            return new SdkRedPointInfo[i];
        }
    };

    /**
     * flags are not consulted; the whole struct travels as one Jce-encoded byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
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
