/*
 * Holds coupon popup data (a link, a count of coupons that can be claimed and a bubble id) and
 * converts it to and from the tagged Jce binary form. readFrom and writeTo agree on tags 0 to 2.
 * The Parcelable support reuses that encoding by storing the Jce bytes in a Parcel as one byte
 * array and reading them back through readFrom. equals, hashCode and display all cover the same
 * three fields.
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
 * 弹窗信息
 */
public class CouponAlertInfo extends JceStruct implements Cloneable, Parcelable {


    /**
     * 弹窗跳转网页
     */
    public String alertLink = "";

    /**
     * 可领取卡券数量
     */
    public int canReceivedCouponCnt = 0;

    /**
     * 气泡提示id
     */
    public String bubbleShowId = "";

    /**
     * Feeds each field's initializer back through its setter, so a fresh instance holds empty
     * strings and a zero count. CREATOR relies on this constructor before readFrom fills the
     * fields, as would any newInstance-based decoding such as decodeResponse.
     */
    public CouponAlertInfo() {
        this.setAlertLink(alertLink);
        this.setCanReceivedCouponCnt(canReceivedCouponCnt);
        this.setBubbleShowId(bubbleShowId);
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and the
        // method returns null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(alertLink, "alertLink");
        _ds.display(canReceivedCouponCnt, "canReceivedCouponCnt");
        _ds.display(bubbleShowId, "bubbleShowId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a CouponAlertInfo.
        if (CouponAlertInfo.class != o.getClass()) {
            return false;
        }

        CouponAlertInfo t = (CouponAlertInfo) o;
        return (JceUtil.equals(this.alertLink, t.alertLink)
                && JceUtil.equals(this.canReceivedCouponCnt, t.canReceivedCouponCnt)
                && JceUtil.equals(this.bubbleShowId, t.bubbleShowId));
    }

    public String getAlertLink() {
        return alertLink;
    }

    public String getBubbleShowId() {
        return bubbleShowId;
    }

    public int getCanReceivedCouponCnt() {
        return canReceivedCouponCnt;
    }

    @Override
    public int hashCode() {
        int[] _data = new int[3];
        _data[0] = JceUtil.hashCode(alertLink);
        _data[1] = JceUtil.hashCode(canReceivedCouponCnt);
        _data[2] = JceUtil.hashCode(bubbleShowId);
        // Combines the per-field hashes in tag order, the same three fields that equals compares,
        // so equal objects hash alike.
        return Arrays.hashCode(_data);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All three tags are read as optional (false). For the int, the current count is passed as
        // the default value for tag 1.
        this.setAlertLink(_is.readString(0, false));

        this.setCanReceivedCouponCnt(_is.read(canReceivedCouponCnt, 1, false));

        this.setBubbleShowId(_is.readString(2, false));
    }

    public void setAlertLink(String alertLink) {
        this.alertLink = alertLink;
    }

    public void setBubbleShowId(String bubbleShowId) {
        this.bubbleShowId = bubbleShowId;
    }

    public void setCanReceivedCouponCnt(int canReceivedCouponCnt) {
        this.canReceivedCouponCnt = canReceivedCouponCnt;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is left out of the stream, so a reader sees that tag as absent. The int at
        // tag 1 is always written.
        if (null != alertLink) {
            _os.write(alertLink, 0);
        }

        _os.write(canReceivedCouponCnt, 1);

        if (null != bubbleShowId) {
            _os.write(bubbleShowId, 2);
        }
    }

    public String className() {
        return "GameExclusiveAgent.CouponAlertInfo";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.CouponAlertInfo";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument. The whole struct travels as a single byte array holding its Jce
     * encoding, which CREATOR decodes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<CouponAlertInfo> CREATOR = new Parcelable.Creator<CouponAlertInfo>() {
        public CouponAlertInfo createFromParcel(Parcel parcel) {
            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp loads the parcel's bytes into the stream, and readFrom then fills a fresh
            // default instance, reversing writeToParcel.
            _is.warp(_bytes);
            CouponAlertInfo _t = new CouponAlertInfo();
            _t.readFrom(_is);
            return _t;
        }

        public CouponAlertInfo[] newArray(int i) {
            return new CouponAlertInfo[i];
        }
    };

    /**
     * Accepts null strings. Those fields are then skipped by writeTo.
     */
    public CouponAlertInfo(String alertLink, int canReceivedCouponCnt, String bubbleShowId) {
        this.setAlertLink(alertLink);
        this.setCanReceivedCouponCnt(canReceivedCouponCnt);
        this.setBubbleShowId(bubbleShowId);
    }
}
