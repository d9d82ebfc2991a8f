/*
 * Carries a coin alert payload made of several strings, an integer value and a list of
 * GameCoinContentItem entries, encoded in the JCE tagged format under tags 0 to 5. writeTo emits
 * the fields in tag order and skips null references. readFrom reads the same tags back, using a
 * shared static one-element list as the type template for the nested list. writeToParcel and
 * CREATOR wrap that encoding in a single byte array so the struct can be placed in a Parcel.
 * equals and hashCode span all six fields.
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

public class GameCoinAlertInfo extends JceStruct implements Cloneable, Parcelable {
    public String alertConfigValue = "";
    /**
     * Unlike the string fields, items defaults to null, so a fresh instance writes no tag 1.
     */
    public ArrayList<GameCoinContentItem> items = null;
    public String gameCoinName = "";
    public int gameCouponValue = 0;
    public String jumpUrl = "";
    public String withdrawPath = "";

    public GameCoinAlertInfo() {
        this.setAlertConfigValue(this.alertConfigValue);
        this.setItems(this.items);
        this.setGameCoinName(this.gameCoinName);
        this.setGameCouponValue(this.gameCouponValue);
        this.setJumpUrl(this.jumpUrl);
        this.setWithdrawPath(this.withdrawPath);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        // Encodes through writeTo and stores the result as one byte array; flags is not used.
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GameCoinAlertInfo> CREATOR = new Parcelable.Creator<GameCoinAlertInfo>() {
        public GameCoinAlertInfo createFromParcel(Parcel in) {
            byte[] ba = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(ba);
            GameCoinAlertInfo _bean = new GameCoinAlertInfo();
            // Decoding reuses readFrom, so the JCE path and the Parcel path share a single tag
            // layout.
            _bean.readFrom(js);
            return _bean;
        }

        public GameCoinAlertInfo[] newArray(int size) {
            return new GameCoinAlertInfo[size];
        }
    };

    public GameCoinAlertInfo(String alertConfigValue, ArrayList<GameCoinContentItem> items, String gameCoinName, int gameCouponValue, String jumpUrl, String withdrawPath) {
        this.setAlertConfigValue(alertConfigValue);
        this.setItems(items);
        this.setGameCoinName(gameCoinName);
        this.setGameCouponValue(gameCouponValue);
        this.setJumpUrl(jumpUrl);
        this.setWithdrawPath(withdrawPath);
    }

    public String className() {
        // Fixed type names reported to the JCE framework; they name a different namespace than
        // this Java package.
        return "GameExclusiveAgent.GameCoinAlertInfo";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GameCoinAlertInfo";
    }

    public void setAlertConfigValue(String alertConfigValue) {
        this.alertConfigValue = alertConfigValue;
    }

    public String getAlertConfigValue() {
        return this.alertConfigValue;
    }

    public void setItems(ArrayList<GameCoinContentItem> items) {
        this.items = items;
    }

    public ArrayList<GameCoinContentItem> getItems() {
        return this.items;
    }

    public void setGameCoinName(String gameCoinName) {
        this.gameCoinName = gameCoinName;
    }

    public String getGameCoinName() {
        return this.gameCoinName;
    }

    public void setGameCouponValue(int gameCouponValue) {
        this.gameCouponValue = gameCouponValue;
    }

    public int getGameCouponValue() {
        return this.gameCouponValue;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setWithdrawPath(String withdrawPath) {
        this.withdrawPath = withdrawPath;
    }

    public String getWithdrawPath() {
        return this.withdrawPath;
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null string field is omitted rather than written empty, so a reader sees that tag as
        // missing.
        if(null != this.alertConfigValue) {
            _os.write(this.alertConfigValue, 0);
        }

        if(null != this.items) {
            _os.write(this.items, 1);
        }

        if(null != this.gameCoinName) {
            _os.write(this.gameCoinName, 2);
        }

        // gameCouponValue is a primitive and is written on every call, even when it is 0.
        _os.write(this.gameCouponValue, 3);
        if(null != this.jumpUrl) {
            _os.write(this.jumpUrl, 4);
        }

        if(null != this.withdrawPath) {
            _os.write(this.withdrawPath, 5);
        }

    }

    /**
     * Shared by all instances and created on the first readFrom; its only use is to tell the
     * stream what element type tag 1 holds.
     */
    static ArrayList<GameCoinContentItem> cache_items;

    public void readFrom(JceInputStream _is) {
        this.setAlertConfigValue(_is.readString(0, false));
        if(null == cache_items) {
            // With no sample element, read would have no way to tell which struct type to build
            // for each list entry, so the prototype item must stay in the list.
            cache_items = new ArrayList();
            GameCoinContentItem item = new GameCoinContentItem();
            cache_items.add(item);
        }

        // The raw cast restores the element type lost by the generic read call.
        this.setItems((ArrayList)_is.read(cache_items, 1, false));
        this.setGameCoinName(_is.readString(2, false));
        // The current gameCouponValue serves as the fallback if tag 3 is absent.
        this.setGameCouponValue(_is.read(this.gameCouponValue, 3, false));
        this.setJumpUrl(_is.readString(4, false));
        this.setWithdrawPath(_is.readString(5, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.alertConfigValue, "alertConfigValue");
        _ds.display(this.items, "items");
        _ds.display(this.gameCoinName, "gameCoinName");
        _ds.display(this.gameCouponValue, "gameCouponValue");
        _ds.display(this.jumpUrl, "jumpUrl");
        _ds.display(this.withdrawPath, "withdrawPath");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(null != o && GameCoinAlertInfo.class == o.getClass()) {
            GameCoinAlertInfo t = (GameCoinAlertInfo)o;
            // Compares the fields in tag order and stops at the first mismatch; the list
            // comparison is delegated to JceUtil.equals.
            return !JceUtil.equals(this.alertConfigValue, t.alertConfigValue)?false:(!JceUtil.equals(this.items, t.items)?false:(!JceUtil.equals(this.gameCoinName, t.gameCoinName)?false:(!JceUtil.equals(this.gameCouponValue, t.gameCouponValue)?false:(!JceUtil.equals(this.jumpUrl, t.jumpUrl)?false:JceUtil.equals(this.withdrawPath, t.withdrawPath)))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Builds one hash per field, in the same order as equals, so equal instances hash alike.
        int[] r = new int[]{JceUtil.hashCode(this.alertConfigValue), JceUtil.hashCode(this.items), JceUtil.hashCode(this.gameCoinName), JceUtil.hashCode(this.gameCouponValue), JceUtil.hashCode(this.jumpUrl), JceUtil.hashCode(this.withdrawPath)};
        return Arrays.hashCode(r);
    }
}
