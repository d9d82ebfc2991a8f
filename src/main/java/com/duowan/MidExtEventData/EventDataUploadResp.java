/*
 * Response message for an event upload, holding one ExtCommonResponse under JCE tag 0. writeTo and
 * readFrom encode and decode that single tag, and the Parcelable methods carry the same encoding
 * as one byte array, so createFromParcel decodes into a fresh instance through readFrom. equals
 * and hashCode depend only on response, so two replies with equal responses compare equal.
 */
package com.duowan.MidExtEventData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class EventDataUploadResp extends JceStruct implements Cloneable, Parcelable {
    /**
     * MID Extension返回基础信息
     */
    public ExtCommonResponse response;

    /**
     * Starts with no response; readFrom or setResponse fills it.
     */
    public EventDataUploadResp() {
        setResponse(null);

    }

    public EventDataUploadResp(ExtCommonResponse response) {
        setResponse(response);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(response, "response");

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Requires the exact class, so subclasses never compare equal.
        if (EventDataUploadResp.class != obj.getClass()) {
            return false;
        }

        EventDataUploadResp tmp = (EventDataUploadResp) obj;
        return (JceUtil.equals(this.response, tmp.response));
    }

    @Override
    public int hashCode() {
        // Wraps the single field hash in an array so the scheme matches the multi-field request
        // class.
        int[] iArr = new int[1];
        iArr[0] = (JceUtil.hashCode(this.response));
        return Arrays.hashCode(iArr);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copy made by super.clone; a CloneNotSupportedException is dropped and null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public ExtCommonResponse getResponse() {
        return response;
    }

    public void setResponse(ExtCommonResponse response) {
        this.response = response;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_response is created lazily and shared by every instance; it is handed to the
        // stream's read as the prototype for tag 0, which is read as optional so a stream without
        // it still decodes.
        if (null == cache_response) {
            cache_response = new ExtCommonResponse();
        }
        this.setResponse((ExtCommonResponse) _is.read(cache_response, 0, false));

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null response writes nothing at all, and readFrom still accepts that because tag 0 is
        // optional.
        if (null != response) {
            _os.write(response, 0);
        }

    }

    static ExtCommonResponse cache_response;


    public static final Parcelable.Creator<EventDataUploadResp> CREATOR = new Parcelable.Creator<EventDataUploadResp>() {
        @Override
        public EventDataUploadResp createFromParcel(Parcel _is) {
            JceInputStream bis = new JceInputStream();
            // Reads exactly one byte array, matching the single writeByteArray in writeToParcel.
            bis.warp(_is.createByteArray());
            EventDataUploadResp result = new EventDataUploadResp();
            result.readFrom(bis);
            return result;
        }

        @Override
        public EventDataUploadResp[] newArray(int size) {
            return new EventDataUploadResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "MidExtEventData.EventDataUploadResp";
    }

    public String fullClassName() {
        return "com.duowan.MidExtEventData.EventDataUploadResp";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes with writeTo into a fresh stream and stores the bytes as one array.
        final JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
