/*
 * Carries six display strings and an integer id for an alert, mapped to JCE tags 0 to 6 in
 * declaration order. writeTo encodes every non-null string and always encodes the id, and readFrom
 * decodes the same tags through the setters, treating each one as optional. Parcel transfer reuses
 * that encoding: writeToParcel stores it as one byte array and CREATOR decodes it into a new
 * instance. equals, hashCode and display all walk the same seven fields, so any new field has to
 * be added to each of these methods and to both encoders.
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

public class SdkRedPocketAlertInfo extends JceStruct implements Cloneable, android.os.Parcelable
{
    public static final Parcelable.Creator<SdkRedPocketAlertInfo> CREATOR = new Parcelable.Creator<SdkRedPocketAlertInfo>()
    {
        /**
         * 创建一个反序列化实例
         */
        public SdkRedPocketAlertInfo createFromParcel(Parcel _oIn)
        {
            // The byte array must be the one written by writeToParcel, and readFrom then fills the
            // fresh instance tag by tag.
            byte[] _value = _oIn.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_value);
            SdkRedPocketAlertInfo _ref = new SdkRedPocketAlertInfo();
            _ref.readFrom(_jis);
            return _ref;
        }

        /**
         * 创建对象
         */
        public SdkRedPocketAlertInfo[] newArray(int _nSize)
        {
            return new SdkRedPocketAlertInfo[_nSize];
        }
    };
    public String anchorName = "";
    public String anchorAvatar = "";
    public String guideText = "";
    public String guideBtn = "";
    public String jumpUrl = "";
    public String alertName = "";
    public int alertId = 0;

    /**
     * The default constructor sets every string to empty, so a default instance encodes all seven
     * tags.
     */
    public SdkRedPocketAlertInfo()
    {
        setAnchorName("");
        setAnchorAvatar("");
        setGuideText("");
        setGuideBtn("");
        setJumpUrl("");
        setAlertName("");
        setAlertId(0);
    }

    public SdkRedPocketAlertInfo(String anchorName, String anchorAvatar, String guideText, String guideBtn, String jumpUrl, String alertName, int alertId)
    {
        setAnchorName(anchorName);
        setAnchorAvatar(anchorAvatar);
        setGuideText(guideText);
        setGuideBtn(guideBtn);
        setJumpUrl(jumpUrl);
        setAlertName(alertName);
        setAlertId(alertId);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each string tag is written only when its field is non-null; a null jumpUrl, for example,
        // drops tag 4 while tags 5 and 6 still follow.
        if(null != anchorName)
        {
            _os.write(anchorName, 0);
        }
        if(null != anchorAvatar)
        {
            _os.write(anchorAvatar, 1);
        }
        if(null != guideText)
        {
            _os.write(guideText, 2);
        }
        if(null != guideBtn)
        {
            _os.write(guideBtn, 3);
        }
        if(null != jumpUrl)
        {
            _os.write(jumpUrl, 4);
        }
        if(null != alertName)
        {
            _os.write(alertName, 5);
        }
        // alertId is primitive and always written, so tag 6 is present in every encoding.
        _os.write(alertId, 6);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setAnchorName((_is.readString(0,false)));
        this.setAnchorAvatar((_is.readString(1,false)));
        this.setGuideText((_is.readString(2,false)));
        this.setGuideBtn((_is.readString(3,false)));
        this.setJumpUrl((_is.readString(4,false)));
        this.setAlertName((_is.readString(5,false)));
        // The current alertId is the fallback when tag 6 is absent, and on a fresh instance that
        // value is 0.
        this.setAlertId((_is.read(alertId, 6, false)));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp = new JceDisplayer(_os,_level);
        _disp.display(anchorName, "anchorName");
        _disp.display(anchorAvatar, "anchorAvatar");
        _disp.display(guideText, "guideText");
        _disp.display(guideBtn, "guideBtn");
        _disp.display(jumpUrl, "jumpUrl");
        _disp.display(alertName, "alertName");
        _disp.display(alertId, "alertId");
    }

    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(null == _o)
            return false;
        // Strict class match means a subclass is never equal to this type, even when all fields
        // are identical.
        if(SdkRedPocketAlertInfo.class != _o.getClass())
            return false;

        SdkRedPocketAlertInfo _t = (SdkRedPocketAlertInfo)_o;
        // Because of short-circuit evaluation, comparison stops at the first differing field,
        // checked in tag order from anchorName to alertId.
        return 
            JceUtil.equals(this.anchorName, _t.anchorName) && 
            JceUtil.equals(this.anchorAvatar, _t.anchorAvatar) && 
            JceUtil.equals(this.guideText, _t.guideText) && 
            JceUtil.equals(this.guideBtn, _t.guideBtn) && 
            JceUtil.equals(this.jumpUrl, _t.jumpUrl) && 
            JceUtil.equals(this.alertName, _t.alertName) && 
            JceUtil.equals(this.alertId, _t.alertId);
    }

    @Override
    public int hashCode()
    {
        // Seven field hashes are folded by Arrays.hashCode. If every field hash were 0, the result
        // would be 31^7 = 27512614111, which wraps in int arithmetic to 1742810335.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.anchorName), 
                JceUtil.hashCode(this.anchorAvatar), 
                JceUtil.hashCode(this.guideText), 
                JceUtil.hashCode(this.guideBtn), 
                JceUtil.hashCode(this.jumpUrl), 
                JceUtil.hashCode(this.alertName), 
                JceUtil.hashCode(this.alertId) });
    }

    @Override
    public Object clone()
    {
        Object _o = null;
        try
        {
            // A failed clone returns null rather than throwing, so callers should check the
            // result.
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
        // Only the JCE bytes go into the parcel, _nFlags is ignored, and describeContents reports
        // 0.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _oOut.writeByteArray(_jos.toByteArray());
    }

    public String className()
    {
        // This method and fullClassName return fixed strings naming the struct's schema, not
        // derived from this Java class's package.
        return "GamecenterDataServer.SdkRedPocketAlertInfo";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.SdkRedPocketAlertInfo";
    }

    public void setAnchorName(String anchorName)
    {
        this.anchorName = anchorName;
    }

    public String getAnchorName()
    {
        return this.anchorName;
    }

    public void setAnchorAvatar(String anchorAvatar)
    {
        this.anchorAvatar = anchorAvatar;
    }

    public String getAnchorAvatar()
    {
        return this.anchorAvatar;
    }

    public void setGuideText(String guideText)
    {
        this.guideText = guideText;
    }

    public String getGuideText()
    {
        return this.guideText;
    }

    public void setGuideBtn(String guideBtn)
    {
        this.guideBtn = guideBtn;
    }

    public String getGuideBtn()
    {
        return this.guideBtn;
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl()
    {
        return this.jumpUrl;
    }

    public void setAlertName(String alertName)
    {
        this.alertName = alertName;
    }

    public String getAlertName()
    {
        return this.alertName;
    }

    public void setAlertId(int alertId)
    {
        this.alertId = alertId;
    }

    public int getAlertId()
    {
        return this.alertId;
    }
}
