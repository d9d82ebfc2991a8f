/*
 * Carries a game payment request: the payer as a UserId, the amount and pay type, the business app
 * with its order id and signature, and coupon details. Each field has a fixed Jce tag from 0 to 12
 * that readFrom and writeTo share. The Parcelable implementation wraps that same encoding in a
 * Parcel byte array. equals, hashCode and display cover all thirteen fields, and the nested UserId
 * is read with the help of a static template, cache_tId, created on first read.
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

public class DoGameUnionPayMoneyReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * A single static template shared by every instance of this class, not one per object.
     * readFrom creates it lazily and passes it to the stream when reading tag 0.
     */
    static UserId cache_tId;

    //用户ID
    public UserId tId = null;

    public int appId = 0;

    //支付类型
    public String payType = "";

    //充值金额
    public int payTotal = 0;

    //充值来源
    public String paySource = "";

    //业务方appid
    public int bizAppId = 0;

    //游戏id
    public int gameId = 0;

    //商品名称
    public String goodsName = "";

    //bizAppId对应的业务方订单号
    public String bizOrderId = "";

    //卡券id
    public String couponUuid = "";

    //卡券密码
    public String couponCode = "";

    //卡券序列号
    public String couponSerial = "";

    //bizAppId对应的业务方签名
    public String bizSignature = "";

    /**
     * Starts tId as null, unlike the other fields, which are re-set to their initializers (empty
     * strings and zeros). Until a user id is set, writeTo leaves tag 0 out of the encoding.
     */
    public DoGameUnionPayMoneyReq() {
        this.setTId(null);
        this.setAppId(appId);
        this.setPayType(payType);
        this.setPayTotal(payTotal);
        this.setPaySource(paySource);
        this.setBizAppId(bizAppId);
        this.setGameId(gameId);
        this.setGoodsName(goodsName);
        this.setBizOrderId(bizOrderId);
        this.setCouponUuid(couponUuid);
        this.setCouponCode(couponCode);
        this.setCouponSerial(couponSerial);
        this.setBizSignature(bizSignature);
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
        _ds.display(tId, "tId");
        _ds.display(appId, "appId");
        _ds.display(payType, "payType");
        _ds.display(payTotal, "payTotal");
        _ds.display(paySource, "paySource");
        _ds.display(bizAppId, "bizAppId");
        _ds.display(gameId, "gameId");
        _ds.display(goodsName, "goodsName");
        _ds.display(bizOrderId, "bizOrderId");
        _ds.display(couponUuid, "couponUuid");
        _ds.display(couponCode, "couponCode");
        _ds.display(couponSerial, "couponSerial");
        _ds.display(bizSignature, "bizSignature");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Compares exact classes, so a subclass instance is never equal to this type even when
        // every field matches.
        if (DoGameUnionPayMoneyReq.class != o.getClass()) {
            return false;
        }

        DoGameUnionPayMoneyReq t = (DoGameUnionPayMoneyReq) o;
        // Compares the fields in tag order, and all thirteen must match, including the nested tId.
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.appId, t.appId)
                && JceUtil.equals(this.payType, t.payType)
                && JceUtil.equals(this.payTotal, t.payTotal)
                && JceUtil.equals(this.paySource, t.paySource)
                && JceUtil.equals(this.bizAppId, t.bizAppId)
                && JceUtil.equals(this.gameId, t.gameId)
                && JceUtil.equals(this.goodsName, t.goodsName)
                && JceUtil.equals(this.bizOrderId, t.bizOrderId)
                && JceUtil.equals(this.couponUuid, t.couponUuid)
                && JceUtil.equals(this.couponCode, t.couponCode)
                && JceUtil.equals(this.couponSerial, t.couponSerial)
                && JceUtil.equals(this.bizSignature, t.bizSignature));
    }

    public int getAppId() {
        return appId;
    }

    public int getBizAppId() {
        return bizAppId;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public String getBizSignature() {
        return bizSignature;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponSerial() {
        return couponSerial;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPaySource() {
        return paySource;
    }

    public int getPayTotal() {
        return payTotal;
    }

    public String getPayType() {
        return payType;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int hashCode() {
        // One slot per field, in tag order. Adding a field means growing this array and also
        // updating equals, display, readFrom and writeTo, or equal objects could hash differently.
        int[] _data = new int[13];
        _data[0] = JceUtil.hashCode(tId);
        _data[1] = JceUtil.hashCode(appId);
        _data[2] = JceUtil.hashCode(payType);
        _data[3] = JceUtil.hashCode(payTotal);
        _data[4] = JceUtil.hashCode(paySource);
        _data[5] = JceUtil.hashCode(bizAppId);
        _data[6] = JceUtil.hashCode(gameId);
        _data[7] = JceUtil.hashCode(goodsName);
        _data[8] = JceUtil.hashCode(bizOrderId);
        _data[9] = JceUtil.hashCode(couponUuid);
        _data[10] = JceUtil.hashCode(couponCode);
        _data[11] = JceUtil.hashCode(couponSerial);
        _data[12] = JceUtil.hashCode(bizSignature);
        return Arrays.hashCode(_data);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created only on the first read and reused afterwards. It is passed as the struct
        // argument for the read of tag 0, and the result is cast back to UserId.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        // Every tag is read as optional (false). Int fields pass their current value as the
        // default, while string fields take whatever readString returns.
        this.setAppId(_is.read(appId, 1, false));

        this.setPayType(_is.readString(2, false));

        this.setPayTotal(_is.read(payTotal, 3, false));

        this.setPaySource(_is.readString(4, false));

        this.setBizAppId(_is.read(bizAppId, 5, false));

        this.setGameId(_is.read(gameId, 6, false));

        this.setGoodsName(_is.readString(7, false));

        this.setBizOrderId(_is.readString(8, false));

        this.setCouponUuid(_is.readString(9, false));

        this.setCouponCode(_is.readString(10, false));

        this.setCouponSerial(_is.readString(11, false));

        this.setBizSignature(_is.readString(12, false));
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBizAppId(int bizAppId) {
        this.bizAppId = bizAppId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public void setBizSignature(String bizSignature) {
        this.bizSignature = bizSignature;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponSerial(String couponSerial) {
        this.couponSerial = couponSerial;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object and string fields are skipped, and the four ints (tags 1, 3, 5 and 6) are
        // always written. For example, a default-constructed request writes tags 1 to 12: zeros
        // for the ints and empty strings for the rest. Tag 0 is omitted because tId is null.
        if (null != tId) {
            _os.write(tId, 0);
        }

        _os.write(appId, 1);

        if (null != payType) {
            _os.write(payType, 2);
        }

        _os.write(payTotal, 3);

        if (null != paySource) {
            _os.write(paySource, 4);
        }

        _os.write(bizAppId, 5);

        _os.write(gameId, 6);

        if (null != goodsName) {
            _os.write(goodsName, 7);
        }

        if (null != bizOrderId) {
            _os.write(bizOrderId, 8);
        }

        if (null != couponUuid) {
            _os.write(couponUuid, 9);
        }

        if (null != couponCode) {
            _os.write(couponCode, 10);
        }

        if (null != couponSerial) {
            _os.write(couponSerial, 11);
        }

        if (null != bizSignature) {
            _os.write(bizSignature, 12);
        }
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYAWEB.DoGameUnionPayMoneyReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYAWEB.DoGameUnionPayMoneyReq";
    }

    /**
     * Ignores the flags argument. The Jce bytes from writeTo go into the parcel as one array,
     * which CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<DoGameUnionPayMoneyReq> CREATOR = new Parcelable.Creator<DoGameUnionPayMoneyReq>() {
        public DoGameUnionPayMoneyReq createFromParcel(Parcel parcel) {
            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp hands the parcel's bytes to the stream. A default instance, with tId null and
            // the cache created if needed, is then filled by readFrom.
            _is.warp(_bytes);
            DoGameUnionPayMoneyReq _t = new DoGameUnionPayMoneyReq();
            _t.readFrom(_is);
            return _t;
        }

        public DoGameUnionPayMoneyReq[] newArray(int i) {
            return new DoGameUnionPayMoneyReq[i];
        }
    };

    /**
     * Takes every field in tag order. Null arguments are accepted, and writeTo leaves those tags
     * out.
     */
    public DoGameUnionPayMoneyReq(UserId tId, int appId, String payType, int payTotal, String paySource, int bizAppId, int gameId, String goodsName, String bizOrderId, String couponUuid, String couponCode, String couponSerial, String bizSignature) {
        this.setTId(tId);
        this.setAppId(appId);
        this.setPayType(payType);
        this.setPayTotal(payTotal);
        this.setPaySource(paySource);
        this.setBizAppId(bizAppId);
        this.setGameId(gameId);
        this.setGoodsName(goodsName);
        this.setBizOrderId(bizOrderId);
        this.setCouponUuid(couponUuid);
        this.setCouponCode(couponCode);
        this.setCouponSerial(couponSerial);
        this.setBizSignature(bizSignature);
    }
}
