/*
 * Carries the reply to a red point query: a return code, an error message and an optional
 * SdkRedPointInfo payload, encoded as Jce tags 0, 1 and 2. readFrom and writeTo must agree on
 * these tags. The Parcelable path wraps the same Jce bytes in one byte array and rebuilds a new
 * instance with readFrom. The payload is decoded through a static template object shared by every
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

import java.util.Arrays;

public class GetSdkRedPointInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * 返回码
     */
    public int code = 0;
    /**
     * 错误信息
     */
    public String message = "";
    /**
     * 数据
     */
    public SdkRedPointInfo redPointInfo = null;

    /**
     * Reassigns the initializers through the setters, so a fresh reply has code 0, an empty
     * message and a null redPointInfo; CREATOR decodes into this form.
     */
    public GetSdkRedPointInfoRsp() {
        setCode(this.code);
        setMessage(this.message);
        setRedPointInfo(this.redPointInfo);
    }

    public GetSdkRedPointInfoRsp(int code, String message, SdkRedPointInfo redPointInfo) {
        setCode(code);
        setMessage(message);
        setRedPointInfo(redPointInfo);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.code, "code");
        displayer.display(this.message, "message");
        displayer.display(this.redPointInfo, "redPointInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || GetSdkRedPointInfoRsp.class != o.getClass()) {
            return false;
        }
        GetSdkRedPointInfoRsp other = (GetSdkRedPointInfoRsp)o;
        // Exact class match, then code, message and redPointInfo compared through JceUtil.
        // hashCode uses the same three fields, so the two methods must change together.
        return JceUtil.equals(this.code, other.code) && JceUtil.equals(this.message, other.message) && JceUtil.equals(this.redPointInfo, other.redPointInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.code),
                JceUtil.hashCode(this.message),
                JceUtil.hashCode(this.redPointInfo)
        });
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SdkRedPointInfo getRedPointInfo() {
        return this.redPointInfo;
    }

    public void setRedPointInfo(SdkRedPointInfo redPointInfo) {
        this.redPointInfo = redPointInfo;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream inputStream) {
        // Reads tags 0 to 2 in order, each marked optional by the false flag; the current code is
        // passed as the first argument of the integer read.
        setCode(inputStream.read(this.code, 0, false));
        setMessage(inputStream.readString(1, false));
        // The SdkRedPointInfo template is created once, on the first decode by any instance, and
        // reused for every later read of tag 2.
        if (null == cache_redPointInfo) {
            cache_redPointInfo = new SdkRedPointInfo();
        }
        setRedPointInfo((SdkRedPointInfo)inputStream.read(cache_redPointInfo, 2, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream outputStream) {
        // code is always written at tag 0, even when it is 0, while a null message or null
        // redPointInfo drops tag 1 or tag 2 from the output. For example, a reply built as new
        // GetSdkRedPointInfoRsp(5, "x", null) encodes only tags 0 and 1.
        outputStream.write(this.code, 0);
        if (null != this.message) {
            outputStream.write(this.message, 1);
        }
        if (null != this.redPointInfo) {
            outputStream.write(this.redPointInfo, 2);
        }
    }

    public String className() {
        return "GameExclusiveAgent.GetSdkRedPointInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GetSdkRedPointInfoRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Jce-encodes the reply through writeTo and stores the bytes as one byte array; CREATOR
        // reads that array back and decodes it with readFrom.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetSdkRedPointInfoRsp> CREATOR = new Creator<GetSdkRedPointInfoRsp>() {
        public GetSdkRedPointInfoRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetSdkRedPointInfoRsp result = new GetSdkRedPointInfoRsp();
            result.readFrom(_is);
            return result;
        }

        public GetSdkRedPointInfoRsp[] newArray(int size) {
            return new GetSdkRedPointInfoRsp[size];
        }
    };

    static SdkRedPointInfo cache_redPointInfo;
}
