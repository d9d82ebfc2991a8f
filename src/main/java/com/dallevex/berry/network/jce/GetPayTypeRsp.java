/*
 * Holds a response made of an int status, a message string and a list of PayChannelDetail entries,
 * and converts it to and from the JCE tagged format using tags 0, 1 and 2. writeTo and readFrom
 * walk the tags in the same ascending order. The Parcelable methods wrap them, so a parcel carries
 * one JCE byte array. The list template that readFrom needs is static and shared by every
 * instance.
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

public class GetPayTypeRsp extends JceStruct implements Cloneable, Parcelable {
    public int status = 0;

    public String msg = "";

    /**
     * Null until set or decoded; while it is null, writeTo leaves tag 2 out.
     */
    public ArrayList<PayChannelDetail> payType = null;

    /**
     * Passes each declared default through its setter, so a new instance has status 0, an empty
     * message and a null list.
     */
    public GetPayTypeRsp() {
        setStatus(status);
        setMsg(msg);
        setPayType(payType);
    }

    public GetPayTypeRsp(int status, String msg, ArrayList<PayChannelDetail> payType) {
        setStatus(status);
        setMsg(msg);
        setPayType(payType);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same payType list with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String className() {
        return "HUYAWEB.GetPayTypeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYAWEB.GetPayTypeRsp";
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        
        jceDisplayer.display(this.status, "status");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.payType, "payType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (GetPayTypeRsp.class != o.getClass()) {
            return false;
        }
        
        GetPayTypeRsp other = (GetPayTypeRsp) o;
        return JceUtil.equals(this.status, other.status) && JceUtil.equals(this.msg, other.msg) && JceUtil.equals(this.payType, other.payType);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields equals compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.status), 
            JceUtil.hashCode(this.msg), 
            JceUtil.hashCode(this.payType)
        }
        );
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<PayChannelDetail> getPayType() {
        return this.payType;
    }

    public void setPayType(ArrayList<PayChannelDetail> payType) {
        this.payType = payType;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads in the same ascending tag order that writeTo writes; status is passed as its own
        // default, so it keeps its current value when tag 0 is absent.
        setStatus(jceInputStream.read(this.status, 0, false));
        setMsg(jceInputStream.readString(1, false));
        
        // The list template holds one PayChannelDetail so the stream knows which element type to
        // decode at tag 2; it is built only on the first readFrom.
        if (cache_payType == null) {
            cache_payType = new ArrayList<>();
            PayChannelDetail detail = new PayChannelDetail();
            cache_payType.add(detail);
        }
        setPayType((ArrayList<PayChannelDetail>) jceInputStream.read(cache_payType, 2, false));
    }
    
    static ArrayList<PayChannelDetail> cache_payType;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // status is always written, while null references are skipped; for example status 0, msg
        // "ok" and a null payType encode tags 0 and 1 only.
        jceOutputStream.write(this.status, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.payType != null) {
            jceOutputStream.write(this.payType, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Serialises through writeTo and stores the result as one byte array in the parcel.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetPayTypeRsp> CREATOR = new Creator<GetPayTypeRsp>() {
        @Override
        public GetPayTypeRsp createFromParcel(Parcel parcel) {
            // Reverses writeToParcel by wrapping the bytes with warp and decoding them into a
            // fresh default instance.
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            GetPayTypeRsp jceStruct = new GetPayTypeRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetPayTypeRsp[] newArray(int i) {
            return new GetPayTypeRsp[i];
        }
    };
}
