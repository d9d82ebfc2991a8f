/*
 * Holds four strings, redPacketValue, redPacketRewardContent, redPacketCondition and
 * redPacketDesc, as a JCE struct at tags 0 to 3, and is the element type of the items list in
 * YxjNotifyContent. readFrom and writeTo use the same tag for each field. The Parcelable methods
 * wrap the same JCE bytes in one byte array. equals, hashCode and display walk the four fields in
 * tag order.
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

public class YxjNotifyContentItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an item by decoding the byte array that writeToParcel stored. The parcel must hold
     * that array at its current read position, or readFrom decodes the wrong bytes.
     */
    public static final Creator<YxjNotifyContentItem> CREATOR = new Creator<YxjNotifyContentItem>() {
        @Override
        public YxjNotifyContentItem createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            YxjNotifyContentItem item = new YxjNotifyContentItem();
            item.readFrom(jceInputStream);
            return item;
        }

        @Override
        public YxjNotifyContentItem[] newArray(int size) {
            return new YxjNotifyContentItem[size];
        }
    };

    /**
     * Every field starts as an empty string, so a new item writes all four tags.
     */
    public String redPacketValue = "";
    public String redPacketRewardContent = "";
    public String redPacketCondition = "";
    public String redPacketDesc = "";

    /**
     * Keeps all four fields empty, because each setter receives the field's own current value.
     * YxjNotifyContent relies on this form when it builds its decoding template.
     */
    public YxjNotifyContentItem() {
        setRedPacketValue(this.redPacketValue);
        setRedPacketRewardContent(this.redPacketRewardContent);
        setRedPacketCondition(this.redPacketCondition);
        setRedPacketDesc(this.redPacketDesc);
    }

    /**
     * Takes the four strings in tag order 0 to 3. A null argument is stored as null and is then
     * left out by writeTo.
     */
    public YxjNotifyContentItem(String redPacketValue, String redPacketRewardContent, String redPacketCondition, String redPacketDesc) {
        setRedPacketValue(redPacketValue);
        setRedPacketRewardContent(redPacketRewardContent);
        setRedPacketCondition(redPacketCondition);
        setRedPacketDesc(redPacketDesc);
    }

    /**
     * Fixed type-name string, independent of the Java package; fullClassName returns the prefixed
     * form.
     */
    public String className() {
        return "GameRelease.YxjNotifyContentItem";
    }

    /**
     * Returns null instead of throwing if super.clone() refuses, so callers must check for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel holds only a plain byte array, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends each field with its label at the given indent level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.redPacketValue, "redPacketValue");
        jceDisplayer.display(this.redPacketRewardContent, "redPacketRewardContent");
        jceDisplayer.display(this.redPacketCondition, "redPacketCondition");
        jceDisplayer.display(this.redPacketDesc, "redPacketDesc");
    }

    /**
     * Matches only an object of exactly this class, never a subclass, whose four strings all
     * compare equal through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != YxjNotifyContentItem.class) {
            return false;
        }
        YxjNotifyContentItem yxjNotifyContentItem = (YxjNotifyContentItem) obj;
        if (!JceUtil.equals(this.redPacketValue, yxjNotifyContentItem.redPacketValue) || !JceUtil.equals(this.redPacketRewardContent, yxjNotifyContentItem.redPacketRewardContent) || !JceUtil.equals(this.redPacketCondition, yxjNotifyContentItem.redPacketCondition) || !JceUtil.equals(this.redPacketDesc, yxjNotifyContentItem.redPacketDesc)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.YxjNotifyContentItem";
    }

    public String getRedPacketCondition() {
        return this.redPacketCondition;
    }

    public String getRedPacketDesc() {
        return this.redPacketDesc;
    }

    public String getRedPacketRewardContent() {
        return this.redPacketRewardContent;
    }

    public String getRedPacketValue() {
        return this.redPacketValue;
    }

    /**
     * Hashes the same four fields that equals compares, in tag order, keeping equal items in the
     * same hash bucket.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.redPacketValue), JceUtil.hashCode(this.redPacketRewardContent), JceUtil.hashCode(this.redPacketCondition), JceUtil.hashCode(this.redPacketDesc)});
    }

    /**
     * Reads tags 0 to 3 in writeTo's order, each marked not required by the false flag. No
     * fallback is passed, so what a missing tag yields is decided by readString.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setRedPacketValue(jceInputStream.readString(0, false));
        setRedPacketRewardContent(jceInputStream.readString(1, false));
        setRedPacketCondition(jceInputStream.readString(2, false));
        setRedPacketDesc(jceInputStream.readString(3, false));
    }

    public void setRedPacketCondition(String redPacketCondition) {
        this.redPacketCondition = redPacketCondition;
    }

    public void setRedPacketDesc(String redPacketDesc) {
        this.redPacketDesc = redPacketDesc;
    }

    public void setRedPacketRewardContent(String redPacketRewardContent) {
        this.redPacketRewardContent = redPacketRewardContent;
    }

    public void setRedPacketValue(String redPacketValue) {
        this.redPacketValue = redPacketValue;
    }

    /**
     * Writes tags 0 to 3 in order and skips null strings. For example, new
     * YxjNotifyContentItem("5", null, "", null) emits tag 0 with "5" and tag 2 with an empty
     * string only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.redPacketValue != null) {
            jceOutputStream.write(this.redPacketValue, 0);
        }
        if (this.redPacketRewardContent != null) {
            jceOutputStream.write(this.redPacketRewardContent, 1);
        }
        if (this.redPacketCondition != null) {
            jceOutputStream.write(this.redPacketCondition, 2);
        }
        if (this.redPacketDesc != null) {
            jceOutputStream.write(this.redPacketDesc, 3);
        }
    }

    /**
     * Encodes via writeTo into a fresh JceOutputStream and stores the bytes as one array for
     * CREATOR to read back. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
