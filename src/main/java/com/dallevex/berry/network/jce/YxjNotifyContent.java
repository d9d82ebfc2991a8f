/*
 * Bundles, as a JCE struct at tags 0 to 4, an alertConfigValue string, a list of
 * YxjNotifyContentItem entries, a gameCoinName string, an int gameCouponValue and a jumpUrl
 * string. readFrom and writeTo must agree on those tags, and the items list travels at tag 1.
 * writeToParcel and CREATOR pass the same JCE bytes through an Android Parcel, so both transports
 * share one format. The static cache_items list is shared by every instance and used only while
 * decoding.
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

public class YxjNotifyContent extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template list shared by all instances. readFrom fills it once with a single empty item, so
     * the stream can tell the element type of the list at tag 1.
     */
    static ArrayList<YxjNotifyContentItem> cache_items;

    /**
     * Rebuilds an instance from the byte array written by writeToParcel; the parcel must hold that
     * array at its current read position.
     */
    public static final Creator<YxjNotifyContent> CREATOR = new Creator<YxjNotifyContent>() {
        @Override
        public YxjNotifyContent createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            YxjNotifyContent content = new YxjNotifyContent();
            content.readFrom(jceInputStream);
            return content;
        }

        @Override
        public YxjNotifyContent[] newArray(int size) {
            return new YxjNotifyContent[size];
        }
    };

    /**
     * Declared without initializers; both constructors assign the defaults before calling any
     * setter.
     */
    public String alertConfigValue;
    public ArrayList<YxjNotifyContentItem> items;
    public String gameCoinName;
    public int gameCouponValue;
    public String jumpUrl;

    /**
     * Assigns defaults first (empty strings, null items, coupon 0), then passes those same values
     * to the setters. A new instance therefore has no items list, and writeTo omits tag 1.
     */
    public YxjNotifyContent() {
        this.alertConfigValue = "";
        this.items = null;
        this.gameCoinName = "";
        this.gameCouponValue = 0;
        this.jumpUrl = "";
        setAlertConfigValue(this.alertConfigValue);
        setItems(this.items);
        setGameCoinName(this.gameCoinName);
        setGameCouponValue(this.gameCouponValue);
        setJumpUrl(this.jumpUrl);
    }

    /**
     * Resets every field to its default before applying the arguments. A null list or string
     * argument is stored as null and later skipped by writeTo.
     */
    public YxjNotifyContent(String alertConfigValue, ArrayList<YxjNotifyContentItem> items, String gameCoinName, int gameCouponValue, String jumpUrl) {
        this.alertConfigValue = "";
        this.items = null;
        this.gameCoinName = "";
        this.gameCouponValue = 0;
        this.jumpUrl = "";
        setAlertConfigValue(alertConfigValue);
        setItems(items);
        setGameCoinName(gameCoinName);
        setGameCouponValue(gameCouponValue);
        setJumpUrl(jumpUrl);
    }

    public String className() {
        return "GameRelease.YxjNotifyContent";
    }

    /**
     * Returns null instead of throwing if super.clone() refuses, so callers must check the result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel content is a plain byte array with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.alertConfigValue, "alertConfigValue");
        jceDisplayer.display(this.items, "items");
        jceDisplayer.display(this.gameCoinName, "gameCoinName");
        jceDisplayer.display(this.gameCouponValue, "gameCouponValue");
        jceDisplayer.display(this.jumpUrl, "jumpUrl");
    }

    /**
     * Only an object of exactly this class can match. The items lists are compared through
     * JceUtil.equals along with the four other fields, and a null list equals only whatever
     * JceUtil.equals accepts for null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != YxjNotifyContent.class) {
            return false;
        }
        YxjNotifyContent yxjNotifyContent = (YxjNotifyContent) obj;
        if (!JceUtil.equals(this.alertConfigValue, yxjNotifyContent.alertConfigValue) || !JceUtil.equals(this.items, yxjNotifyContent.items) || !JceUtil.equals(this.gameCoinName, yxjNotifyContent.gameCoinName) || !JceUtil.equals(this.gameCouponValue, yxjNotifyContent.gameCouponValue) || !JceUtil.equals(this.jumpUrl, yxjNotifyContent.jumpUrl)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.YxjNotifyContent";
    }

    public String getAlertConfigValue() {
        return this.alertConfigValue;
    }

    public String getGameCoinName() {
        return this.gameCoinName;
    }

    public int getGameCouponValue() {
        return this.gameCouponValue;
    }

    public ArrayList<YxjNotifyContentItem> getItems() {
        return this.items;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    /**
     * Combines the same five fields that equals uses, in tag order, so equal objects hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.alertConfigValue), JceUtil.hashCode(this.items), JceUtil.hashCode(this.gameCoinName), JceUtil.hashCode(this.gameCouponValue), JceUtil.hashCode(this.jumpUrl)});
    }

    /**
     * Reads tags 0 to 4 in writeTo's order, each optional. gameCouponValue passes its current
     * value as the fallback for a missing tag 3.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setAlertConfigValue(jceInputStream.readString(0, false));
        // Built once, on the first decode, holding one empty item as the element template; it is
        // never cleared afterwards.
        if (cache_items == null) {
            cache_items = new ArrayList<>();
            cache_items.add(new YxjNotifyContentItem());
        }
        // The raw list the stream returns is cast unchecked, on the basis that it was built from
        // the template's element type.
        setItems((ArrayList) jceInputStream.read(cache_items, 1, false));
        setGameCoinName(jceInputStream.readString(2, false));
        setGameCouponValue(jceInputStream.read(this.gameCouponValue, 3, false));
        setJumpUrl(jceInputStream.readString(4, false));
    }

    public void setAlertConfigValue(String alertConfigValue) {
        this.alertConfigValue = alertConfigValue;
    }

    public void setGameCoinName(String gameCoinName) {
        this.gameCoinName = gameCoinName;
    }

    public void setGameCouponValue(int gameCouponValue) {
        this.gameCouponValue = gameCouponValue;
    }

    public void setItems(ArrayList<YxjNotifyContentItem> items) {
        this.items = items;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Null fields are skipped. With the no-argument constructor, output is tags 0, 2, 3 and 4:
     * items is null, so tag 1 is absent, while the coupon value 0 is still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.alertConfigValue != null) {
            jceOutputStream.write(this.alertConfigValue, 0);
        }
        if (this.items != null) {
            jceOutputStream.write(this.items, 1);
        }
        if (this.gameCoinName != null) {
            jceOutputStream.write(this.gameCoinName, 2);
        }
        // Primitive, so tag 3 is written on every call, even when the value is 0.
        jceOutputStream.write(this.gameCouponValue, 3);
        if (this.jumpUrl != null) {
            jceOutputStream.write(this.jumpUrl, 4);
        }
    }

    /**
     * Encodes via writeTo and stores the bytes as one array, the form CREATOR expects.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
