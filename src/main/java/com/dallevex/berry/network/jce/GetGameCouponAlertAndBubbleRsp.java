/*
 * Holds a reply made of a GameCeterResponse, an alert link, a count of coupons that can be
 * received and a bubble id, and converts it to and from Jce bytes and Android parcels. writeTo and
 * readFrom share one tag layout: response 0, alertLink 1, count 2, bubbleShowId 3. The parcel path
 * reuses them: writeToParcel stores the writeTo bytes as one byte array, and CREATOR wraps that
 * array in a JceInputStream and calls readFrom on a new instance. equals, hashCode and display
 * cover the same four fields.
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
 * 提示类
 */
public class GetGameCouponAlertAndBubbleRsp extends JceStruct implements Cloneable, Parcelable
{
    public static final Creator<GetGameCouponAlertAndBubbleRsp> CREATOR = new Creator<GetGameCouponAlertAndBubbleRsp>() {

        @Override
        public GetGameCouponAlertAndBubbleRsp createFromParcel(Parcel in) {
            // The parcel holds only the byte array written by writeToParcel, so exactly one byte
            // array must be read here.
            byte[] buffer = in.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetGameCouponAlertAndBubbleRsp getGiftRsp = new GetGameCouponAlertAndBubbleRsp();
            getGiftRsp.readFrom(jis);
            return getGiftRsp ;
        }

        @Override
        public GetGameCouponAlertAndBubbleRsp[] newArray(int size)
        {
            return new GetGameCouponAlertAndBubbleRsp[size];
        }
    };

    /**
     * 标准返回值
     */
    public GameCeterResponse response = null;

    /**
     * 弹框显示链接
     */
    public String alertLink = "";

    /**
     * 可领取数量
     */
    public int canReceivedCouponCnt = 0;

    /**
     * 气泡显示id
     */
    public String bubbleShowId = "";

    /**
     * Passes each field's initial value through its setter, so a new instance starts with a null
     * response, empty strings and a zero count.
     */
    public GetGameCouponAlertAndBubbleRsp()
    {
        setResponse(response);
        setAlertLink(alertLink);
        setCanReceivedCouponCnt(canReceivedCouponCnt);
        setBubbleShowId(bubbleShowId);
    }

    /**
     * Encodes the whole struct through writeTo and writes the result as a single byte array; flags
     * is not used.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream jos = new JceOutputStream() ;
        writeTo(jos);
        out.writeByteArray(jos.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public GetGameCouponAlertAndBubbleRsp(GameCeterResponse response, String alertLink, int canReceivedCouponCnt, String bubbleShowId)
    {
        // The setters store the arguments as given, so a null response or string is kept and later
        // left out by writeTo.
        setResponse(response);
        setAlertLink(alertLink);
        setCanReceivedCouponCnt(canReceivedCouponCnt);
        setBubbleShowId(bubbleShowId);
    }

    public String className()
    {
        return "GameCenter.GetGameCouponAlertAndBubbleRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.GameCenter.GetGameCouponAlertAndBubbleRsp";
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        // Requires the exact same class, so a subclass instance never equals this one even when
        // its fields match.
        if (GetGameCouponAlertAndBubbleRsp.class != o.getClass())
            return false;
        GetGameCouponAlertAndBubbleRsp t = (GetGameCouponAlertAndBubbleRsp) o;
        return (JceUtil.equals(response, t.response)
            && JceUtil.equals(alertLink, t.alertLink)
            && JceUtil.equals(canReceivedCouponCnt, t.canReceivedCouponCnt)
            && JceUtil.equals(bubbleShowId, t.bubbleShowId));
    }

    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        int[] value = new int[] { JceUtil.hashCode(response), JceUtil.hashCode(alertLink), JceUtil.hashCode(canReceivedCouponCnt), JceUtil.hashCode(bubbleShowId) };

        return Arrays.hashCode(value);
    }

    public Object clone()
    {
        // Stays null and is returned as null if super.clone throws CloneNotSupportedException.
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
        // Null fields are not written, so readFrom later finds their tags missing.
        if (null != this.response)
            _os.write(this.response, 0);

        if (null != this.alertLink)
            _os.write(this.alertLink, 1);

        // The int is always written, so tag 2 is present even when the count is zero.
        _os.write(this.canReceivedCouponCnt, 2);

        if (null != this.bubbleShowId)
            _os.write(this.bubbleShowId, 3);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.response, "response");
        _ds.display(this.alertLink, "alertLink");
        _ds.display(this.canReceivedCouponCnt, "canReceivedCouponCnt");
        _ds.display(this.bubbleShowId, "bubbleShowId");
    }

    public void readFrom(JceInputStream _is)
    {
        // The static cache is created once and shared by all instances; it is passed to read as
        // the template for the tag 0 struct.
        if (null == cacheResponse)
        {
            cacheResponse = new GameCeterResponse();
        }
        this.setResponse((GameCeterResponse) _is.read(cacheResponse, 0, false));

        // Every field is read as optional, in the same tag order that writeTo uses.
        this.setAlertLink(_is.readString(1, false));

        // The current count is passed as the default, so a missing tag 2 leaves the value
        // unchanged.
        this.setCanReceivedCouponCnt(_is.read(this.canReceivedCouponCnt, 2, false));

        this.setBubbleShowId(_is.readString(3, false));
    }

    /**
     * 标准返回值
     */
    public GameCeterResponse getResponse()
    {
        return response;
    }

    /**
     * 标准返回值
     */
    public void setResponse(GameCeterResponse response)
    {
        this.response = response;

    }

    /**
     * 弹框显示链接
     */
    public String getAlertLink()
    {
        return alertLink;
    }

    /**
     * 弹框显示链接
     */
    public void setAlertLink(String alertLink)
    {
        this.alertLink = alertLink;

    }

    /**
     * 可领取数量
     */
    public int getCanReceivedCouponCnt()
    {
        return canReceivedCouponCnt;
    }

    /**
     * 可领取数量
     */
    public void setCanReceivedCouponCnt(int canReceivedCouponCnt)
    {
        this.canReceivedCouponCnt = canReceivedCouponCnt;

    }

    /**
     * 气泡显示id
     */
    public String getBubbleShowId()
    {
        return bubbleShowId;
    }

    /**
     * 气泡显示id
     */
    public void setBubbleShowId(String bubbleShowId)
    {
        this.bubbleShowId = bubbleShowId;

    }

    /**
     * Created lazily by readFrom and shared across all instances of this class.
     */
    static GameCeterResponse cacheResponse;

}
