/*
 * Holds a response made of a GameCeterResponse, a list of GameCoupon entries, one coupon id and
 * two URL strings, and converts it to and from the JCE tagged binary format. writeTo emits the
 * fields under tags 0 to 4, and readFrom reads the same tags back in the same ascending order. The
 * Parcelable methods wrap these two, so a parcel carries the struct as a single JCE byte array.
 * The static templates that readFrom needs are created once and shared by every instance.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetMyPickedGameCouponRsp extends JceStruct implements Cloneable, Parcelable {
    public GameCeterResponse response = null;

    public ArrayList<GameCoupon> coupons = null;

    /**
     * Written on every writeTo, unlike the reference fields, because a primitive can never be null
     * and so has no skip check.
     */
    public long mostFavorableCouponId = 0;

    public String payUrl = "";

    public String zeroPayUrl = "";

    /**
     * Passes each field's declared default back through its setter, so a new instance starts with
     * a null response and coupon list, id 0 and empty URL strings; createFromParcel depends on
     * this starting state before it calls readFrom.
     */
    public GetMyPickedGameCouponRsp() {
        setResponse(response);
        setCoupons(coupons);
        setMostFavorableCouponId(mostFavorableCouponId);
        setPayUrl(payUrl);
        setZeroPayUrl(zeroPayUrl);
    }

    /**
     * Stores each argument as given, null included; a null reference is later left out by writeTo.
     */
    public GetMyPickedGameCouponRsp(GameCeterResponse response, ArrayList<GameCoupon> coupons, long mostFavorableCouponId, String payUrl, String zeroPayUrl) {
        setResponse(response);
        setCoupons(coupons);
        setMostFavorableCouponId(mostFavorableCouponId);
        setPayUrl(payUrl);
        setZeroPayUrl(zeroPayUrl);
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the clone shares the same response object and
        // coupon list with this instance.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "GameRelease.GetMyPickedGameCouponRsp";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetMyPickedGameCouponRsp";
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        
        jceDisplayer.display(this.response, "response");
        jceDisplayer.display(this.coupons, "coupons");
        jceDisplayer.display(this.mostFavorableCouponId, "mostFavorableCouponId");
        jceDisplayer.display(this.payUrl, "payUrl");
        jceDisplayer.display(this.zeroPayUrl, "zeroPayUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        // Requires the exact class, so an instance of a subclass never equals an instance of this
        // class.
        if (GetMyPickedGameCouponRsp.class != o.getClass()) {
            return false;
        }
        
        GetMyPickedGameCouponRsp other = (GetMyPickedGameCouponRsp) o;
        return JceUtil.equals(this.response, other.response) && JceUtil.equals(this.coupons, other.coupons) && JceUtil.equals(this.mostFavorableCouponId, other.mostFavorableCouponId) && JceUtil.equals(this.payUrl, other.payUrl) && JceUtil.equals(this.zeroPayUrl, other.zeroPayUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.response), 
            JceUtil.hashCode(this.coupons), 
            JceUtil.hashCode(this.mostFavorableCouponId), 
            JceUtil.hashCode(this.payUrl), 
            JceUtil.hashCode(this.zeroPayUrl)
        }
        );
    }

    public GameCeterResponse getResponse() {
        return this.response;
    }

    public void setResponse(GameCeterResponse response) {
        this.response = response;
    }

    public ArrayList<GameCoupon> getCoupons() {
        return this.coupons;
    }

    public void setCoupons(ArrayList<GameCoupon> coupons) {
        this.coupons = coupons;
    }

    public long getMostFavorableCouponId() {
        return this.mostFavorableCouponId;
    }

    public void setMostFavorableCouponId(long mostFavorableCouponId) {
        this.mostFavorableCouponId = mostFavorableCouponId;
    }

    public String getPayUrl() {
        return this.payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getZeroPayUrl() {
        return this.zeroPayUrl;
    }

    public void setZeroPayUrl(String zeroPayUrl) {
        this.zeroPayUrl = zeroPayUrl;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The cached response is only a template that tells the stream which struct type to decode
        // at tag 0; it is built on the first readFrom and reused by all later calls on any
        // instance.
        if (cache_response == null) {
            cache_response = new GameCeterResponse();
        }
        setResponse((GameCeterResponse) jceInputStream.read(cache_response, 0, false));
        
        // A list template needs one element so the stream knows which type to decode each coupon
        // as; that element is added only when the cache is first built.
        if (cache_coupons == null) {
            cache_coupons = new ArrayList<>();
            GameCoupon coupon = new GameCoupon();
            cache_coupons.add(coupon);
        }
        setCoupons((ArrayList<GameCoupon>) jceInputStream.read(cache_coupons, 1, false));
        // The current id is passed as the default, so if tag 2 is absent the field keeps the value
        // it held before the call, which is 0 on a fresh instance.
        setMostFavorableCouponId(jceInputStream.read(this.mostFavorableCouponId, 2, false));
        setPayUrl(jceInputStream.readString(3, false));
        setZeroPayUrl(jceInputStream.readString(4, false));
    }
    
    static GameCeterResponse cache_response;
    static ArrayList<GameCoupon> cache_coupons;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null reference is skipped, so its tag is simply absent from the output; the order of
        // writes matches the tag order readFrom expects.
        if (this.response != null) {
            jceOutputStream.write(this.response, 0);
        }
        if (this.coupons != null) {
            jceOutputStream.write(this.coupons, 1);
        }
        jceOutputStream.write(this.mostFavorableCouponId, 2);
        if (this.payUrl != null) {
            jceOutputStream.write(this.payUrl, 3);
        }
        if (this.zeroPayUrl != null) {
            jceOutputStream.write(this.zeroPayUrl, 4);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole struct goes into the parcel as one byte array, which createFromParcel reads
        // back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetMyPickedGameCouponRsp> CREATOR = new Creator<GetMyPickedGameCouponRsp>() {
        @Override
        public GetMyPickedGameCouponRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the bytes are handed to a new stream through warp and
            // decoded into a fresh default instance.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            GetMyPickedGameCouponRsp jceStruct = new GetMyPickedGameCouponRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetMyPickedGameCouponRsp[] newArray(int i) {
            return new GetMyPickedGameCouponRsp[i];
        }
    };
}
