/*
 * A Jce struct that wraps one long-link packet: a command number under tag 0 and the packet's
 * bytes under tag 1. The same Jce bytes also serve as its Parcel form. writeTo and readFrom must
 * keep those tags in step, and equals, hashCode and display cover both fields.
 */
package com.dallevex.mtp.hyns.miniprogram.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The envelope of one long-link packet: the command it carries and the packet's own bytes.
 */
public class WsProxyPacket extends JceStruct implements Cloneable, Parcelable {

    public int iCommand = 0;
    /**
     * Null until set. A null array is left out of the written struct, so only the command is
     * written.
     */
    public byte[] vData = null;

    public WsProxyPacket() {
    }

    public WsProxyPacket(int iCommand, byte[] vData) {
        this.iCommand = iCommand;
        this.vData = vData;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCommand, 0);
        if (null != vData) {
            _os.write(vData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as not required, which matches writeTo, since writeTo omits tag 1
        // when vData is null.
        iCommand = _is.read(iCommand, 0, false);
        vData = _is.read(vData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(iCommand, "iCommand");
        _disp.display(vData, "vData");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a WsProxyPacket.
        if (null == _o || WsProxyPacket.class != _o.getClass()) {
            return false;
        }
        WsProxyPacket _t = (WsProxyPacket) _o;
        return JceUtil.equals(this.iCommand, _t.iCommand)
                && JceUtil.equals(this.vData, _t.vData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCommand), JceUtil.hashCode(this.vData)});
    }

    @Override
    public Object clone() {
        Object _o = null;
        try {
            // A shallow copy: the clone shares the same vData array, so writing into that array
            // changes both objects.
            _o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return _o;
    }

    public String className() {
        return "HUYA.WsProxyPacket";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WsProxyPacket";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _oOut, int _nFlags) {
        // The Parcel carries the Jce encoding as one byte array, which CREATOR decodes with
        // readFrom.
        _oOut.writeByteArray(toByteArray());
    }

    public static final Parcelable.Creator<WsProxyPacket> CREATOR = new Parcelable.Creator<WsProxyPacket>() {
        public WsProxyPacket createFromParcel(Parcel _oIn) {
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_oIn.createByteArray());
            WsProxyPacket _ref = new WsProxyPacket();
            _ref.readFrom(_jis);
            return _ref;
        }

        public WsProxyPacket[] newArray(int _nSize) {
            return new WsProxyPacket[_nSize];
        }
    };
}
