/*
 * Carries one in-game message record of seven tagged Jce fields, and converts it to and from Jce
 * bytes and Android Parcels. writeTo and readFrom share the tag numbering 0 to 6 in declaration
 * order. The Parcel path wraps that encoding in a single byte array, which CREATOR decodes into a
 * default-built instance. equals and hashCode cover the same seven fields through JceUtil.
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

public class GameSDKMsg extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back the one byte array that writeToParcel wrote and decodes it into a new instance.
     * The no-argument constructor runs first, so the numeric fields start at zero, and readFrom
     * passes those values as their fallbacks.
     */
    public static final Parcelable.Creator<GameSDKMsg> CREATOR = new Parcelable.Creator<GameSDKMsg>() {
        @Override
        public GameSDKMsg createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GameSDKMsg msg = new GameSDKMsg();
            msg.readFrom(stream);
            return msg;
        }

        @Override
        public GameSDKMsg[] newArray(int size) {
            return new GameSDKMsg[size];
        }
    };

    public int iGameId;
    public String sMsgTitle;
    public String sMsgContent;
    public String sMsgImg;
    public String sJumpUrl;
    public int iUpdAt;
    public int iMsgId;

    /**
     * Sets zero and empty-string defaults and routes each one through its setter, as the argument
     * constructor also does before storing its own arguments.
     */
    public  GameSDKMsg(){
        this.iGameId = 0;
        this.sMsgTitle = "";
        this.sMsgContent = "";
        this.sMsgImg = "";
        this.sJumpUrl = "";
        this.iUpdAt = 0;
        this.iMsgId = 0;
        this.setIGameId(this.iGameId);
        this.setSMsgTitle(this.sMsgTitle);
        this.setSMsgContent(this.sMsgContent);
        this.setSMsgImg(this.sMsgImg);
        this.setSJumpUrl(this.sJumpUrl);
        this.setIUpdAt(this.iUpdAt);
        this.setIMsgId(this.iMsgId);
    }

    /**
     * Arguments are stored unchanged; a null string is kept as null and is later left out by
     * writeTo.
     */
    public GameSDKMsg(int iGameId, String sMsgTitle, String sMsgContent, String sMsgImg, String sJumpUrl, int iUpdAt, int iMsgId){
        this.iGameId = 0;
        this.sMsgTitle = "";
        this.sMsgContent = "";
        this.sMsgImg = "";
        this.sJumpUrl = "";
        this.iUpdAt = 0;
        this.iMsgId = 0;
        this.setIGameId(iGameId);
        this.setSMsgTitle(sMsgTitle);
        this.setSMsgContent(sMsgContent);
        this.setSMsgImg(sMsgImg);
        this.setSJumpUrl(sJumpUrl);
        this.setIUpdAt(iUpdAt);
        this.setIMsgId(iMsgId);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
            //should not happen
            return null;
        }
    }

    /**
     * Returns a fixed struct name that does not follow the Java package path.
     */
    public String className() {
        return "GameRelease.GameSDKMsg";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder localStringBuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(localStringBuilder, indent);
        displayer.display(this.iGameId, "iGameId");
        displayer.display(this.sMsgTitle, "sMsgTitle");
        displayer.display(this.sMsgContent, "sMsgContent");
        displayer.display(this.sMsgImg, "sMsgImg");
        displayer.display(this.sJumpUrl, "sJumpUrl");
        displayer.display(this.iUpdAt, "iUpdAt");
        displayer.display(this.iMsgId, "iMsgId");
    }

    /**
     * Equal only when the argument is exactly GameSDKMsg and all seven fields match through
     * JceUtil.equals; null gives false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            if (GameSDKMsg.class != obj.getClass()) {
                return false;
            }

            GameSDKMsg other = (GameSDKMsg) obj;
            if ((JceUtil.equals(this.iGameId, other.iGameId)) && (JceUtil.equals(this.sMsgTitle, other.sMsgTitle)) && (JceUtil.equals(this.sMsgContent, other.sMsgContent)) && (JceUtil.equals(this.sMsgImg, other.sMsgImg)) && (JceUtil.equals(this.sJumpUrl, other.sJumpUrl)) && (JceUtil.equals(this.iUpdAt, other.iUpdAt)) && (JceUtil.equals(this.iMsgId, other.iMsgId))) {
                return true;
            }
        }

        return false;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public int getIMsgId() {
        return this.iMsgId;
    }

    public int getIUpdAt() {
        return this.iUpdAt;
    }

    public String getSJumpUrl() {
        return this.sJumpUrl;
    }

    public String getSMsgContent() {
        return this.sMsgContent;
    }

    public String getSMsgImg() {
        return this.sMsgImg;
    }

    public String getSMsgTitle() {
        return this.sMsgTitle;
    }

    /**
     * Combines the seven per-field JceUtil hashes with Arrays.hashCode, over the same fields as
     * equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iGameId)), Integer.valueOf(JceUtil.hashCode(this.sMsgTitle)), Integer.valueOf(JceUtil.hashCode(this.sMsgContent)), Integer.valueOf(JceUtil.hashCode(this.sMsgImg)), Integer.valueOf(JceUtil.hashCode(this.sJumpUrl)), Integer.valueOf(JceUtil.hashCode(this.iUpdAt)), Integer.valueOf(JceUtil.hashCode(this.iMsgId))});
    }

    /**
     * Reads tags 0 to 6 in the order writeTo writes them, none required. Numeric tags 0, 5 and 6
     * pass the current field value as the fallback, so on a fresh instance a missing iUpdAt stays
     * zero.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.setIGameId(jceInputStream.read(this.iGameId, 0, false));
        this.setSMsgTitle(jceInputStream.readString(1, false));
        this.setSMsgContent(jceInputStream.readString(2, false));
        this.setSMsgImg(jceInputStream.readString(3, false));
        this.setSJumpUrl(jceInputStream.readString(4, false));
        this.setIUpdAt(jceInputStream.read(this.iUpdAt, 5, false));
        this.setIMsgId(jceInputStream.read(this.iMsgId, 6, false));
    }

    /**
     * Setters assign without checks, so any int or string, null included, is accepted.
     */
    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public void setIMsgId(int iMsgId) {
        this.iMsgId = iMsgId;
    }

    public void setIUpdAt(int iUpdAt) {
        this.iUpdAt = iUpdAt;
    }

    public void setSJumpUrl(String sJumpUrl) {
        this.sJumpUrl = sJumpUrl;
    }

    public void setSMsgContent(String sMsgContent) {
        this.sMsgContent = sMsgContent;
    }

    public void setSMsgImg(String sMsgImg) {
        this.sMsgImg = sMsgImg;
    }

    public void setSMsgTitle(String sMsgTitle) {
        this.sMsgTitle = sMsgTitle;
    }

    /**
     * The numbers at tags 0, 5 and 6 are always written, while the strings at tags 1 to 4 are
     * written only when not null. For example, a message whose sJumpUrl is null encodes tags 0, 1,
     * 2, 3, 5 and 6.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGameId, 0);

        if (this.sMsgTitle != null) {
            jceOutputStream.write(this.sMsgTitle, 1);
        }

        if (this.sMsgContent != null) {
            jceOutputStream.write(this.sMsgContent, 2);
        }

        if (this.sMsgImg != null) {
            jceOutputStream.write(this.sMsgImg, 3);
        }

        if (this.sJumpUrl != null) {
            jceOutputStream.write(this.sJumpUrl, 4);
        }

        jceOutputStream.write(this.iUpdAt, 5);
        jceOutputStream.write(this.iMsgId, 6);
    }

    /**
     * Encodes with writeTo and stores the bytes as one array for CREATOR to read back; flags is
     * not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

}
