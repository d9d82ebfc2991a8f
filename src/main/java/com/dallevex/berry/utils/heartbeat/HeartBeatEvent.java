/*
 * Holds one heartbeat report as a Jce struct with seven fields under tags 0 to 6. writeTo and
 * readFrom carry the fields to and from the Jce wire format, and the Parcelable methods reuse them
 * by sending the encoded bytes through a Parcel as one byte array. equals, hashCode and display
 * each cover the same seven fields. The no-argument constructor leaves every string empty and both
 * numbers at zero.
 */
package com.dallevex.berry.utils.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HeartBeatEvent extends JceStruct implements Cloneable, Parcelable {
    public String sAppId = "";

    public String className() {
        return "GameRelease.HeartBeatEvent";
    }

    /**
     * A CloneNotSupportedException is swallowed here, so a failed clone returns null instead of
     * throwing.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sAppId, "sAppId");
        displayer.display(this.sAppKey, "sAppKey");
        displayer.display(this.sUid, "sUid");
        displayer.display(this.sGuid, "sGuid");
        displayer.display(this.iTerminal, "iTerminal");
        displayer.display(this.lEventTimeMS, "lEventTimeMS");
        displayer.display(this.sExtraContent, "sExtraContent");
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.HeartBeatEvent";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain
        // HeartBeatEvent.
        if ((other != null) && (HeartBeatEvent.class == other.getClass())) {
            HeartBeatEvent event = (HeartBeatEvent) other;

            if (JceUtil.equals(this.sAppId, event.sAppId)) {
                if (JceUtil.equals(this.sAppKey, event.sAppKey)) {
                    if (JceUtil.equals(this.sUid, event.sUid)) {
                        if (JceUtil.equals(this.sGuid, event.sGuid)) {
                            if (JceUtil.equals(this.iTerminal, event.iTerminal)) {
                                if (JceUtil.equals(this.lEventTimeMS, event.lEventTimeMS)) {
                                    if (JceUtil.equals(this.sExtraContent, event.sExtraContent)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getITerminal() {
        return this.iTerminal;
    }

    public long getLEventTimeMS() {
        return this.lEventTimeMS;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSAppKey() {
        return this.sAppKey;
    }

    public String getSExtraContent() {
        return this.sExtraContent;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public String getSUid() {
        return this.sUid;
    }

    public int hashCode() {
        // Each field's hash goes into an array in declaration order, so swapping two field values
        // changes the result.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sAppId),
                JceUtil.hashCode(this.sAppKey),
                JceUtil.hashCode(this.sUid),
                JceUtil.hashCode(this.sGuid),
                JceUtil.hashCode(this.iTerminal),
                JceUtil.hashCode(this.lEventTimeMS),
                JceUtil.hashCode(this.sExtraContent)
        });
    }

    /**
     * Tags 0 to 6 must match those in writeTo, or fields land in the wrong place after a round
     * trip. The int and long reads take the current field value as their first argument.
     */
    public void readFrom(JceInputStream stream) {
        setSAppId(stream.readString(0, false));
        setSAppKey(stream.readString(1, false));
        setSUid(stream.readString(2, false));
        setSGuid(stream.readString(3, false));
        setITerminal(stream.read(this.iTerminal, 4, false));
        setLEventTimeMS(stream.read(this.lEventTimeMS, 5, false));
        setSExtraContent(stream.readString(6, false));
    }

    public void setITerminal(int iTerminal) {
        this.iTerminal = iTerminal;
    }

    public void setLEventTimeMS(long lEventTimeMS) {
        this.lEventTimeMS = lEventTimeMS;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSAppKey(String sAppKey) {
        this.sAppKey = sAppKey;
    }

    public void setSExtraContent(String sExtraContent) {
        this.sExtraContent = sExtraContent;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSUid(String sUid) {
        this.sUid = sUid;
    }

    /**
     * Null strings are skipped, so their tags are absent from the output. The int and long fields
     * have no null case and are always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.sAppId != null)
            stream.write(this.sAppId, 0);
        if (this.sAppKey != null)
            stream.write(this.sAppKey, 1);
        if (this.sUid != null)
            stream.write(this.sUid, 2);
        if (this.sGuid != null)
            stream.write(this.sGuid, 3);
        stream.write(this.iTerminal, 4);
        stream.write(this.lEventTimeMS, 5);
        if (this.sExtraContent != null)
            stream.write(this.sExtraContent, 6);
    }

    /**
     * The parcel carries only the encoded Jce bytes, and CREATOR decodes those same bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public static final Creator<HeartBeatEvent> CREATOR = new Creator<HeartBeatEvent>() {
        @Override
        public HeartBeatEvent createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: reads the byte array, wraps it in a Jce stream and fills a
            // fresh event through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            HeartBeatEvent event = new HeartBeatEvent();
            event.readFrom(stream);
            return event;
        }

        @Override
        public HeartBeatEvent[] newArray(int size) {
            return new HeartBeatEvent[size];
        }
    };
    /**
     * Instance initializers run before any constructor body, whatever their place in the class, so
     * these defaults are already set when the constructors run.
     */
    public String sAppKey = "";
    public String sUid = "";
    public String sGuid = "";
    public int iTerminal = 0;
    public long lEventTimeMS = 0L;
    public String sExtraContent = "";

    /**
     * Each setter writes back the value the field already holds, so the fields keep their
     * initializer defaults.
     */
    public HeartBeatEvent() {
        setSAppId(this.sAppId);
        setSAppKey(this.sAppKey);
        setSUid(this.sUid);
        setSGuid(this.sGuid);
        setITerminal(this.iTerminal);
        setLEventTimeMS(this.lEventTimeMS);
        setSExtraContent(this.sExtraContent);
    }

    /**
     * Values are stored as given; a null string here is later left out by writeTo.
     */
    public HeartBeatEvent(String sAppId, String sAppKey, String sUid, String sGuid, int iTerminal, long lEventTimeMS, String sExtraContent) {
        setSAppId(sAppId);
        setSAppKey(sAppKey);
        setSUid(sUid);
        setSGuid(sGuid);
        setITerminal(iTerminal);
        setLEventTimeMS(lEventTimeMS);
        setSExtraContent(sExtraContent);
    }
}
