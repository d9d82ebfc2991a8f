/*
 * Wraps a single string at tag 0 and converts it to and from the Jce binary encoding.
 * writeToParcel and CREATOR pass that encoding through an Android Parcel as one byte array.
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

public class GetHaiMaGameAppDataByCidRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * The only field. writeTo skips it when it is null, so such an instance encodes to no tags at
     * all.
     */
    public String sAppData = "";    //接口返回的appdata json数据

    public GetHaiMaGameAppDataByCidRsp() {
        setSAppData(sAppData);
    }

    public GetHaiMaGameAppDataByCidRsp(String sAppData) {
        setSAppData(sAppData);
    }

    /**
     * Requires an exact class match, then compares sAppData with JceUtil.equals, in line with
     * hashCode.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (GetHaiMaGameAppDataByCidRsp.class != o.getClass()) {
            return false;
        }
        GetHaiMaGameAppDataByCidRsp t = (GetHaiMaGameAppDataByCidRsp) o;
        return JceUtil.equals(this.sAppData, t.sAppData);
    }

    /**
     * Arrays.hashCode over a one-element array starts at 1 and computes 31 * 1 + h, so the result
     * is 31 plus the field's JceUtil hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sAppData)});
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sAppData, "sAppData");
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sAppData != null) {
            _os.write(this.sAppData, 0);
        }
    }

    /**
     * Returns null instead of throwing if super.clone() raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tag 0 is read as optional, so a payload without it does not fail.
     */
    public void readFrom(JceInputStream _is) {
        setSAppData(_is.readString(0, false));
    }

    public void setSAppData(String sAppData) {
        this.sAppData = sAppData;
    }

    public String getSAppData() {
        return this.sAppData;
    }

    public String className() {
        return "HUYA.GetHaiMaGameAppDataByCidRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetHaiMaGameAppDataByCidRsp";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    /**
     * Decodes the byte array written by writeToParcel into a fresh default instance through
     * readFrom.
     */
    public static final Creator<GetHaiMaGameAppDataByCidRsp> CREATOR = new Creator<GetHaiMaGameAppDataByCidRsp>() {
        public GetHaiMaGameAppDataByCidRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetHaiMaGameAppDataByCidRsp ret = new GetHaiMaGameAppDataByCidRsp();
            ret.readFrom(jis);
            return ret;
        }

        public GetHaiMaGameAppDataByCidRsp[] newArray(int i) {
            return new GetHaiMaGameAppDataByCidRsp[i];
        }
    };
}
