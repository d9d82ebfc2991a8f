/*
 * Request message for uploading one event record, encoded in the JCE tag format. writeTo and
 * readFrom map the nine fields to tags 0 through 8 in declaration order. The Parcelable methods
 * carry that same encoding as a single byte array, so a parcel round trip is writeTo followed by
 * readFrom on a fresh default instance. equals, hashCode and display walk the same nine fields, so
 * a new field must be added to each of them and to both stream methods.
 */
package com.duowan.MidExtEventData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * JCE struct that can also travel between Android components as a Parcelable.
 */
public class EventDataUploadReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * 用户TUP帐号
     */
    public UserId tId;
    /**
     * MID Extension请求基础信息
     */
    public ExtCommonRequest request;
    /**
     * App标识
     */
    public String appId;
    /**
     * 游戏标识
     */
    public String gameType;
    /**
     * 对局标识
     */
    public long pid;
    /**
     * 场次索引
     */
    public int gid;
    /**
     * 事件数据
     */
    public String eventData;
    /**
     * 附加数据
     */
    public String additionData;
    /**
     * 事件发生时间戳，毫秒时间戳
     */
    public long aTime;

    /**
     * Builds the empty message that readFrom fills: tId null, every string empty, every number
     * zero.
     */
    public EventDataUploadReq() {
        setTId(null);
        setRequest(request);
        setAppId("");

        setGameType("");

        setPid(0);

        setGid(0);

        setEventData("");

        setAdditionData("");

        setATime(0);

    }

    /**
     * Stores each argument through its setter; null object or string arguments are accepted and
     * only change which tags writeTo emits.
     */
    public EventDataUploadReq(UserId tId, ExtCommonRequest request, String appId, String gameType, long pid, int gid, String eventData, String additionData, long aTime) {
        setTId(tId);
        setRequest(request);
        setAppId(appId);
        setGameType(gameType);
        setPid(pid);
        setGid(gid);
        setEventData(eventData);
        setAdditionData(additionData);
        setATime(aTime);
    }

    @Override
    public void display(StringBuilder sb, int level) {

        // Writes each field under its name at the given nesting level, in tag order, as readable
        // text.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(request, "request");
        _os.display(appId, "appId");
        _os.display(gameType, "gameType");
        _os.display(pid, "pid");
        _os.display(gid, "gid");
        _os.display(eventData, "eventData");
        _os.display(additionData, "additionData");
        _os.display(aTime, "aTime");

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Requires the exact class, so an instance of a subclass never equals an
        // EventDataUploadReq.
        if (EventDataUploadReq.class != obj.getClass()) {
            return false;
        }

        EventDataUploadReq tmp = (EventDataUploadReq) obj;
        // Compares the same nine fields that hashCode mixes, so equal objects always get equal
        // hashes.
        return (JceUtil.equals(this.tId, tmp.tId)) && (JceUtil.equals(this.request, tmp.request)) && (JceUtil.equals(this.appId, tmp.appId)) && (JceUtil.equals(this.gameType, tmp.gameType)) && (JceUtil.equals(this.pid, tmp.pid)) && (JceUtil.equals(this.gid, tmp.gid)) && (JceUtil.equals(this.eventData, tmp.eventData)) && (JceUtil.equals(this.additionData, tmp.additionData)) && (JceUtil.equals(this.aTime, tmp.aTime));
    }

    @Override
    public int hashCode() {
        // One slot per field in tag order; Arrays.hashCode then mixes them by position, so
        // swapping two field values usually changes the hash.
        int[] iArr = new int[9];
        iArr[0] = (JceUtil.hashCode(this.tId));
        iArr[1] = (JceUtil.hashCode(this.request));
        iArr[2] = (JceUtil.hashCode(this.appId));
        iArr[3] = (JceUtil.hashCode(this.gameType));
        iArr[4] = (JceUtil.hashCode(this.pid));
        iArr[5] = (JceUtil.hashCode(this.gid));
        iArr[6] = (JceUtil.hashCode(this.eventData));
        iArr[7] = (JceUtil.hashCode(this.additionData));
        iArr[8] = (JceUtil.hashCode(this.aTime));
        return Arrays.hashCode(iArr);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copy made by super.clone; if it throws CloneNotSupportedException the exception is
            // dropped and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ExtCommonRequest getRequest() {
        return request;
    }

    public void setRequest(ExtCommonRequest request) {
        this.request = request;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getAdditionData() {
        return additionData;
    }

    public void setAdditionData(String additionData) {
        this.additionData = additionData;
    }

    public long getATime() {
        return aTime;
    }

    public void setATime(long aTime) {
        this.aTime = aTime;
    }


    @Override
    public void readFrom(JceInputStream _is) {
        // cache_tId is created lazily on the first decode and shared by every instance; it is
        // passed to the stream's read as the UserId prototype for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Every tag is read as optional (false), so a stream missing a field still decodes.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        if (null == cache_request) {
            cache_request = new ExtCommonRequest();
        }
        this.setRequest((ExtCommonRequest) _is.read(cache_request, 1, false));

        this.setAppId(_is.readString(2, false));

        this.setGameType(_is.readString(3, false));

        // For numeric tags the current value is passed as the default, so if tag 4 is absent pid
        // keeps its value, which is 0 after the default constructor.
        this.setPid(_is.read(pid, 4, false));

        this.setGid(_is.read(gid, 5, false));

        this.setEventData(_is.readString(6, false));

        this.setAdditionData(_is.readString(7, false));

        this.setATime(_is.read(aTime, 8, false));

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object and string fields are left out of the stream; readFrom treats every tag as
        // optional, so the omission still decodes.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != request) {
            _os.write(request, 1);
        }
        if (null != appId) {
            _os.write(appId, 2);
        }
        if (null != gameType) {
            _os.write(gameType, 3);
        }

        // Numbers have no null state and are always written, even when zero.
        _os.write(pid, 4);

        _os.write(gid, 5);
        if (null != eventData) {
            _os.write(eventData, 6);
        }
        if (null != additionData) {
            _os.write(additionData, 7);
        }

        _os.write(aTime, 8);

    }

    /**
     * Static prototypes used only by readFrom; shared by every instance of this class.
     */
    static ExtCommonRequest cache_request;
    static UserId cache_tId;


    /**
     * Rebuilds a request from a parcel written by writeToParcel: the byte array is wrapped in a
     * JCE stream and decoded into a new default instance.
     */
    public static final Parcelable.Creator<EventDataUploadReq> CREATOR = new Parcelable.Creator<EventDataUploadReq>() {
        @Override
        public EventDataUploadReq createFromParcel(Parcel _is) {
            JceInputStream bis = new JceInputStream();
            // Reads exactly one byte array, matching the single writeByteArray in writeToParcel;
            // any other parcel layout breaks decoding.
            bis.warp(_is.createByteArray());
            EventDataUploadReq result = new EventDataUploadReq();
            result.readFrom(bis);
            return result;
        }

        @Override
        public EventDataUploadReq[] newArray(int size) {
            return new EventDataUploadReq[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only a byte array, no file descriptors.
        return 0;
    }

    /**
     * JCE name without the Java package prefix; fullClassName gives the prefixed form.
     */
    public String className() {
        return "MidExtEventData.EventDataUploadReq";
    }

    public String fullClassName() {
        return "com.duowan.MidExtEventData.EventDataUploadReq";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encodes the whole message with writeTo into a fresh stream and stores the result as one
        // byte array.
        final JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }
}
