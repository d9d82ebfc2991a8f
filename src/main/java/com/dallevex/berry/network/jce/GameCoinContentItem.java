/*
 * Represents one entry of the GameCoinAlertInfo item list: four strings stored under JCE tags 0 to
 * 3. writeTo and readFrom map each string to its tag, and writeTo skips null strings. The
 * Parcelable pair reuses that encoding as a single byte array. GameCoinAlertInfo keeps an instance
 * of this class as its list template, so the no-argument constructor must keep working for that
 * class's readFrom.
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

public class GameCoinContentItem extends JceStruct implements Cloneable, Parcelable {
    public String redPacketValue = "";
    public String redPacketRewardContent = "";
    public String redPacketCondition = "";
    public String redPacketDesc = "";


    /**
     * Passing the defaults through the setters leaves each field as an empty string rather than
     * null, so a default item writes all four tags.
     */
    public GameCoinContentItem() {
        this.setRedPacketValue(this.redPacketValue);
        this.setRedPacketRewardContent(this.redPacketRewardContent);
        this.setRedPacketCondition(this.redPacketCondition);
        this.setRedPacketDesc(this.redPacketDesc);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        // The Parcel receives the JCE bytes, not the individual fields, so writeTo alone defines
        // the layout.
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GameCoinContentItem> CREATOR = new Parcelable.Creator<GameCoinContentItem>() {
        @Override
        public GameCoinContentItem createFromParcel(Parcel in) {
            byte[] ba = in.createByteArray();
            JceInputStream js = new JceInputStream();
            // Points the stream at the array read back from the Parcel before decoding.
            js.warp(ba);
            GameCoinContentItem _bean = new GameCoinContentItem();
            _bean.readFrom(js);
            return _bean;
        }

        @Override
        public GameCoinContentItem[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new GameCoinContentItem[size];
        }
    };

    public GameCoinContentItem(String redPacketValue, String redPacketRewardContent, String redPacketCondition, String redPacketDesc) {
        this.setRedPacketValue(redPacketValue);
        this.setRedPacketRewardContent(redPacketRewardContent);
        this.setRedPacketCondition(redPacketCondition);
        this.setRedPacketDesc(redPacketDesc);
    }

    public String className() {
        // Fixed JCE type names used by the framework, independent of this Java package.
        return "GameExclusiveAgent.GameCoinContentItem";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GameCoinContentItem";
    }

    public void setRedPacketValue(String redPacketValue) {
        this.redPacketValue = redPacketValue;
    }

    public String getRedPacketValue() {
        return this.redPacketValue;
    }

    public void setRedPacketRewardContent(String redPacketRewardContent) {
        this.redPacketRewardContent = redPacketRewardContent;
    }

    public String getRedPacketRewardContent() {
        return this.redPacketRewardContent;
    }

    public void setRedPacketCondition(String redPacketCondition) {
        this.redPacketCondition = redPacketCondition;
    }

    public String getRedPacketCondition() {
        return this.redPacketCondition;
    }

    public void setRedPacketDesc(String redPacketDesc) {
        this.redPacketDesc = redPacketDesc;
    }

    public String getRedPacketDesc() {
        return this.redPacketDesc;
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            // If super.clone throws, the exception is swallowed and the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each field is guarded separately, so setting one field to null drops only its tag from
        // the encoding.
        if(null != this.redPacketValue) {
            _os.write(this.redPacketValue, 0);
        }

        if(null != this.redPacketRewardContent) {
            _os.write(this.redPacketRewardContent, 1);
        }

        if(null != this.redPacketCondition) {
            _os.write(this.redPacketCondition, 2);
        }

        if(null != this.redPacketDesc) {
            _os.write(this.redPacketDesc, 3);
        }

    }

    @Override
    public void readFrom(JceInputStream _is) {
        // These tags must match writeTo; each read is optional, so a stream that lacks a tag does
        // not fail here.
        this.setRedPacketValue(_is.readString(0, false));
        this.setRedPacketRewardContent(_is.readString(1, false));
        this.setRedPacketCondition(_is.readString(2, false));
        this.setRedPacketDesc(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order at nesting level _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.redPacketValue, "redPacketValue");
        _ds.display(this.redPacketRewardContent, "redPacketRewardContent");
        _ds.display(this.redPacketCondition, "redPacketCondition");
        _ds.display(this.redPacketDesc, "redPacketDesc");
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(null != o && GameCoinContentItem.class == o.getClass()) {
            GameCoinContentItem t = (GameCoinContentItem)o;
            // Stops at the first differing field; an instance of a subclass never compares equal
            // because the classes must match exactly.
            return !JceUtil.equals(this.redPacketValue, t.redPacketValue)?false:(!JceUtil.equals(this.redPacketRewardContent, t.redPacketRewardContent)?false:(!JceUtil.equals(this.redPacketCondition, t.redPacketCondition)?false:JceUtil.equals(this.redPacketDesc, t.redPacketDesc)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, in the same order.
        int[] r = new int[]{JceUtil.hashCode(this.redPacketValue), JceUtil.hashCode(this.redPacketRewardContent), JceUtil.hashCode(this.redPacketCondition), JceUtil.hashCode(this.redPacketDesc)};
        return Arrays.hashCode(r);
    }
}
