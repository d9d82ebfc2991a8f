/*
 * Carries the four string fields of an extension request and converts them between two encodings:
 * JCE binary through writeTo/readFrom under tags 0 to 3, and Android Parcel, which holds those
 * same JCE bytes as one byte array. writeToParcel and CREATOR.createFromParcel work only because
 * writeTo and readFrom keep the same tag for each field. equals and hashCode cover exactly these
 * four fields, so equal requests hash alike.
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

public class ExtCommonRequest extends JceStruct implements Cloneable, Parcelable  {
    // 扩展类型标识
    public String componentTag = "";
    // 用户 jwt token
    public String jwt = "";
    // 频道信息
    public String sHostId = "";
    // 扩展方 version tag
    public String extVersionTag = "";

    /**
     * Passes the "" defaults through the setters, so a new request holds four empty strings rather
     * than null.
     */
    public ExtCommonRequest(){
        setComponentTag(this.componentTag);
        setJwt(this.jwt);
        setSHostId(this.sHostId);
        setExtVersionTag(this.extVersionTag);
    }

    public ExtCommonRequest(String componentTag, String jwt, String sHostId, String extVersionTag){
        setComponentTag(componentTag);
        setJwt(jwt);
        setSHostId(sHostId);
        setExtVersionTag(extVersionTag);
    }

    public void setComponentTag(String componentTag){
    this.componentTag = componentTag;
    }

    public String getComponentTag(){
        return this.componentTag;
    }

    public void setJwt(String jwt){
    this.jwt = jwt;
    }

    public String getJwt(){
        return this.jwt;
    }

    public void setSHostId(String sHostId){
    this.sHostId = sHostId;
    }

    public String getSHostId(){
        return this.sHostId;
    }

    public void setExtVersionTag(String extVersionTag){
    this.extVersionTag = extVersionTag;
    }

    public String getExtVersionTag(){
        return this.extVersionTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals an ExtCommonRequest, which keeps equals symmetric.
        if (null == o || ExtCommonRequest.class != o.getClass()) {
            return false;
        }

        ExtCommonRequest t = (ExtCommonRequest) o;

        return (
                JceUtil.equals( this.componentTag, t.componentTag ) &&
                JceUtil.equals( this.jwt, t.jwt ) &&
                JceUtil.equals( this.sHostId, t.sHostId ) &&
                JceUtil.equals( this.extVersionTag, t.extVersionTag )
                );
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the per-field hashes in order: for hashes a, b, c, d the result is
        // (((31 + a) * 31 + b) * 31 + c) * 31 + d, so swapping two fields' values usually changes
        // the hash.
        int[] ret = new int[4];
        ret[0] = JceUtil.hashCode( this.componentTag );
        ret[1] = JceUtil.hashCode( this.jwt );
        ret[2] = JceUtil.hashCode( this.sHostId );
        ret[3] = JceUtil.hashCode( this.extVersionTag );
        return Arrays.hashCode(ret);
    }

    @Override
    public Object clone() {
        try{
            // Delegates to the superclass copy; if it throws CloneNotSupportedException, the
            // exception is swallowed and the caller gets null.
            return super.clone();
        }catch(CloneNotSupportedException ex)
        {
        }
        return null;
    }
    
    public String className() {
        return "MidExtComm.ExtCommonRequest";
    }

    public String fullClassName() {
        return "com.duowan.MidExtComm.ExtCommonRequest";
    }

    /**
     * Each field is read under the tag writeTo gives it and is marked not required, because
     * writeTo omits null fields and so a tag may be absent.
     */
    public void readFrom( JceInputStream _is ) {
        setComponentTag( _is.readString(0, false ));

        setJwt( _is.readString(1, false ));

        setSHostId( _is.readString(2, false ));

        setExtVersionTag( _is.readString(3, false ));


    }

    public void writeTo( JceOutputStream _os ) {
        // A null field is left out of the stream, so its tag does not appear in the encoded bytes
        // at all.
        if ( null != componentTag )
            _os.write( this.componentTag, 0 );
        if ( null != jwt )
            _os.write( this.jwt, 1 );
        if ( null != sHostId )
            _os.write( this.sHostId, 2 );
        if ( null != extVersionTag )
            _os.write( this.extVersionTag, 3 );
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.componentTag, "componentTag");

        _ds.display(this.jwt, "jwt");

        _ds.display(this.sHostId, "sHostId");

        _ds.display(this.extVersionTag, "extVersionTag");
    }

    public static final Parcelable.Creator<ExtCommonRequest> CREATOR =
            new Parcelable.Creator<ExtCommonRequest>() {
                @Override
                public ExtCommonRequest createFromParcel(Parcel source) {
                    // Reverses writeToParcel: the parcel's single byte array is wrapped in a JCE
                    // stream and decoded into a new default-constructed request.
                    byte b[] = source.createByteArray();
                    JceInputStream jis = new JceInputStream();
                    jis.warp(b);
                    ExtCommonRequest data = new ExtCommonRequest();
                    data.readFrom(jis);
                    return data;
                }

                @Override
                public ExtCommonRequest[] newArray(int size) {
                    return new ExtCommonRequest[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the output as one byte array, so the parcel holds
        // only the JCE bytes and flags are not used.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
