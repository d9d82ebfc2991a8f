/*
 * Holds an extension's reply, an int result code and a text message, and converts it between JCE
 * binary (tags 0 and 1 through writeTo/readFrom) and Android Parcel. In the Parcel form,
 * writeToParcel stores the JCE bytes as one array, and CREATOR decodes them back into a new
 * instance. equals and hashCode cover the same two fields.
 */
package com.duowan.MidExtComm;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ExtCommonResponse extends JceStruct implements Cloneable, Parcelable  {
    // 扩展方返回应答结果
    public int res = 0;
    // 扩展方返回的应答结果的描述
    public String msg = "";

    /**
     * Starts from res 0 and an empty message, each set through its setter.
     */
    public ExtCommonResponse(){
        setRes(this.res);
        setMsg(this.msg);
    }

    public ExtCommonResponse(int res, String msg){
        setRes(res);
        setMsg(msg);
    }

    public void setRes(int res){
    this.res = res;
    }

    public int getRes(){
        return this.res;
    }

    public void setMsg(String msg){
    this.msg = msg;
    }

    public String getMsg(){
        return this.msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || ExtCommonResponse.class != o.getClass()) {
            return false;
        }

        ExtCommonResponse t = (ExtCommonResponse) o;

        return (
                JceUtil.equals( this.res, t.res ) &&
                JceUtil.equals( this.msg, t.msg )
                );
    }

    @Override
    public int hashCode() {
        // Same ordered fold as in the request class: for field hashes a and b the result is (31 +
        // a) * 31 + b.
        int[] ret = new int[2];
        ret[0] = JceUtil.hashCode( this.res );
        ret[1] = JceUtil.hashCode( this.msg );
        return Arrays.hashCode(ret);
    }

    @Override
    public Object clone() {
        // A CloneNotSupportedException from the superclass is swallowed, and null is returned
        // instead of a copy.
        try{
            return super.clone();
        }catch(CloneNotSupportedException ex)
        {
        }
        return null;
    }
    
    public String className() {
        return "MidExtComm.ExtCommonResponse";
    }

    public String fullClassName() {
        return "com.duowan.MidExtComm.ExtCommonResponse";
    }

    public void readFrom( JceInputStream _is ) {
        // Tags 0 and 1 must match those in writeTo, and both are read as not required.
        setRes( _is.read(res, 0, false ));

        setMsg( _is.readString(1, false ));


    }

    public void writeTo( JceOutputStream _os ) {
        // res is written every time because an int cannot be null, while msg is skipped when null,
        // so only tag 1 can be missing from the encoded bytes.
        _os.write( this.res, 0 );
        if ( null != msg )
            _os.write( this.msg, 1 );
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.res, "res");

        _ds.display(this.msg, "msg");
    }

    public static final Parcelable.Creator<ExtCommonResponse> CREATOR =
            new Parcelable.Creator<ExtCommonResponse>() {
                @Override
                public ExtCommonResponse createFromParcel(Parcel source) {
                    // Rebuilds the response by wrapping the parcel's single JCE byte array in a
                    // stream and decoding it into a new default-constructed instance.
                    byte b[] = source.createByteArray();
                    JceInputStream jis = new JceInputStream();
                    jis.warp(b);
                    ExtCommonResponse data = new ExtCommonResponse();
                    data.readFrom(jis);
                    return data;
                }

                @Override
                public ExtCommonResponse[] newArray(int size) {
                    return new ExtCommonResponse[size];
                }
            };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises through writeTo, so any change to the tags in writeTo also changes the parcel
        // contents that createFromParcel must decode.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
