/*
 * Holds a two-field reply, an integer result and a message, and converts it to and from the JCE
 * tagged binary format. writeTo and readFrom share tag 0 for res and tag 1 for msg. The Parcelable
 * methods reuse that encoding by packing the whole struct into one byte array, so any tag change
 * must be made in both methods. equals and hashCode cover both fields.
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

public class GameCeterResponse extends JceStruct implements Cloneable, Parcelable {
    public int res = 0;
    public String msg = "";

    public GameCeterResponse() {
        // Routes the field defaults through the setters so every assignment takes the same path.
        this.setRes(this.res);
        this.setMsg(this.msg);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        // The whole struct travels as a single byte array, which createFromParcel reads back with
        // createByteArray.
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GameCeterResponse> CREATOR = new Parcelable.Creator<GameCeterResponse>() {
        public GameCeterResponse createFromParcel(Parcel in) {
            byte[] ba = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(ba);
            GameCeterResponse _bean = new GameCeterResponse();
            _bean.readFrom(js);
            return _bean;
        }

        public GameCeterResponse[] newArray(int size) {
            return new GameCeterResponse[size];
        }
    };

    public GameCeterResponse(int res, String msg) {
        this.setRes(res);
        this.setMsg(msg);
    }

    public String className() {
        return "GameRelease.GameCeterResponse";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GameCeterResponse";
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return this.res;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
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
        _os.write(this.res, 0);
        // A null msg is left out of the stream entirely, while res is written on every call.
        if(null != this.msg) {
            _os.write(this.msg, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        // The current res, 0 on a fresh instance, is passed as the fallback value, and false marks
        // the tag as optional.
        this.setRes(_is.read(this.res, 0, false));
        this.setMsg(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.res, "res");
        _ds.display(this.msg, "msg");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(null != o && GameCeterResponse.class == o.getClass()) {
            GameCeterResponse t = (GameCeterResponse)o;
            return !JceUtil.equals(this.res, t.res)?false:JceUtil.equals(this.msg, t.msg);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] r = new int[]{JceUtil.hashCode(this.res), JceUtil.hashCode(this.msg)};
        return Arrays.hashCode(r);
    }
}
