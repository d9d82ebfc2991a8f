/*
 * Carries a response made of fourteen tagged fields and converts it to and from the Jce binary
 * encoding. writeTo emits the fields under tags 0 to 13, and readFrom reads the same tags back, so
 * the two must stay in step. writeToParcel and CREATOR reuse that pair to pass the object across
 * Android Parcels as one byte array. The static cache fields are shared by every instance and only
 * give readFrom type samples. equals, hashCode and display all cover the same fourteen fields in
 * tag order.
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
import java.util.HashMap;
import java.util.Map;

/**
 * Extends JceStruct so the stream classes can write, read and nest it. Cloneable backs clone, and
 * Parcelable backs the Parcel pair at the end.
 */
public class GetGlobalConfigRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Sample instance handed to the stream reader so it knows which struct type to decode at tag
     * 0. It is created lazily on the first readFrom and then shared by all instances.
     */
    static GameCeterResponse cache_header;

    /**
     * Tag 0. It is null by default, and writeTo then leaves the tag out of the output.
     */
    public GameCeterResponse header = null;
    /**
     * Tag 1. writeTo skips it when it is null.
     */
    public String sGlobalConfig = "";

    public int renameLimitSwitch = 0;                // 1:服务器用旧的改名规则，0:服务器用新的改名规则
    public int renameFailureCount = 0;            // 改名失败次数

    public int renameFailureWaitTime = 0;            // 改名失败等待时间

    public int minorSwitch = 0;            //1：防沉迷和实名验证系统打开，0：关闭

    public int minorHolidayTimeLimit = 0;    //未成年人节假日时间限制 unit:second

    public int minorNormalTimeLimit = 0;    //未成年人平时时间限制 unit:second

    /**
     * Sample map for readFrom. Its single String-to-String entry gives the reader the key and
     * value types of the map at tag 8.
     */
    static Map<String, String> cache_noServiceTime;

    /**
     * Tag 8. It is null by default, so a fresh instance writes no tag 8 until a map is set.
     */
    public Map<String, String> noServiceTime = null;

    public int touristTimeLimit = 0;    // 游客每天在线时间，单位是秒

    /**
     * Tag 10. It is always written, because an int cannot be null.
     */
    public int heartInterval = 0;
    /**
     * Tag 11. It is likewise always written.
     */
    public int canLogin = 0;

    /**
     * Tag 12, encoded as a long. readFrom picks the long overload because this field is passed in
     * as the default.
     */
    public long remainTime = 0L;    //单位s

    /**
     * Tag 13. writeTo skips it when it is null.
     */
    public String prompt = "";

    /**
     * Each setter is called with the field's own initializer value. A no-argument instance
     * therefore holds empty strings, zeros, and a null header and map, and CREATOR starts from
     * this state before readFrom fills it.
     */
    public GetGlobalConfigRsp() {
        setHeader(header);
        setSGlobalConfig(sGlobalConfig);
        setRenameLimitSwitch(renameLimitSwitch);
        setRenameFailureCount(renameFailureCount);
        setRenameFailureWaitTime(renameFailureWaitTime);
        setMinorSwitch(minorSwitch);
        setMinorHolidayTimeLimit(minorHolidayTimeLimit);
        setMinorNormalTimeLimit(minorNormalTimeLimit);
        setNoServiceTime(noServiceTime);
        setTouristTimeLimit(touristTimeLimit);
        setHeartInterval(heartInterval);
        setCanLogin(canLogin);
        setRemainTime(remainTime);
        setPrompt(prompt);
    }

    /**
     * Stores the arguments as given, with no checks and no copy of the map. A null header,
     * sGlobalConfig, noServiceTime or prompt simply drops that tag from writeTo's output.
     */
    public GetGlobalConfigRsp(GameCeterResponse header, String sGlobalConfig, int renameLimitSwitch, int renameFailureCount, int renameFailureWaitTime, int minorSwitch, int minorHolidayTimeLimit, int minorNormalTimeLimit, Map<String, String> noServiceTime, int touristTimeLimit, int heartInterval, int canLogin, long remainTime, String prompt) {
        setHeader(header);
        setSGlobalConfig(sGlobalConfig);
        setRenameLimitSwitch(renameLimitSwitch);
        setRenameFailureCount(renameFailureCount);
        setRenameFailureWaitTime(renameFailureWaitTime);
        setMinorSwitch(minorSwitch);
        setMinorHolidayTimeLimit(minorHolidayTimeLimit);
        setMinorNormalTimeLimit(minorNormalTimeLimit);
        setNoServiceTime(noServiceTime);
        setTouristTimeLimit(touristTimeLimit);
        setHeartInterval(heartInterval);
        setCanLogin(canLogin);
        setRemainTime(remainTime);
        setPrompt(prompt);
    }

    /**
     * Requires exactly the same class, so an instance of a subclass is never equal. The fourteen
     * fields are then compared one by one with JceUtil.equals; hashCode uses the same fields, so
     * equal objects hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (GetGlobalConfigRsp.class != o.getClass()) {
            return false;
        }
        GetGlobalConfigRsp t = (GetGlobalConfigRsp) o;
        return (JceUtil.equals(this.header, t.header) && JceUtil.equals(this.sGlobalConfig, t.sGlobalConfig) && JceUtil.equals(this.renameLimitSwitch, t.renameLimitSwitch) && JceUtil.equals(this.renameFailureCount, t.renameFailureCount) && JceUtil.equals(this.renameFailureWaitTime, t.renameFailureWaitTime) && JceUtil.equals(this.minorSwitch, t.minorSwitch) && JceUtil.equals(this.minorHolidayTimeLimit, t.minorHolidayTimeLimit) && JceUtil.equals(this.minorNormalTimeLimit, t.minorNormalTimeLimit) && JceUtil.equals(this.noServiceTime, t.noServiceTime) && JceUtil.equals(this.touristTimeLimit, t.touristTimeLimit) && JceUtil.equals(this.heartInterval, t.heartInterval) && JceUtil.equals(this.canLogin, t.canLogin) && JceUtil.equals(this.remainTime, t.remainTime) && JceUtil.equals(this.prompt, t.prompt));
    }

    /**
     * Packs each field's JceUtil hash into an int array and lets Arrays.hashCode combine them in
     * tag order. Reordering the array changes the hash values.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.sGlobalConfig),
                JceUtil.hashCode(this.renameLimitSwitch),
                JceUtil.hashCode(this.renameFailureCount),
                JceUtil.hashCode(this.renameFailureWaitTime),
                JceUtil.hashCode(this.minorSwitch),
                JceUtil.hashCode(this.minorHolidayTimeLimit),
                JceUtil.hashCode(this.minorNormalTimeLimit),
                JceUtil.hashCode(this.noServiceTime),
                JceUtil.hashCode(this.touristTimeLimit),
                JceUtil.hashCode(this.heartInterval),
                JceUtil.hashCode(this.canLogin),
                JceUtil.hashCode(this.remainTime),
                JceUtil.hashCode(this.prompt)});
    }

    /**
     * Appends each field with its label to _os through one JceDisplayer at indent _level, in tag
     * order. The nested header and the map are handed to the displayer as well.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.sGlobalConfig, "sGlobalConfig");
        _ds.display(this.renameLimitSwitch, "renameLimitSwitch");
        _ds.display(this.renameFailureCount, "renameFailureCount");
        _ds.display(this.renameFailureWaitTime, "renameFailureWaitTime");
        _ds.display(this.minorSwitch, "minorSwitch");
        _ds.display(this.minorHolidayTimeLimit, "minorHolidayTimeLimit");
        _ds.display(this.minorNormalTimeLimit, "minorNormalTimeLimit");
        _ds.display(this.noServiceTime, "noServiceTime");
        _ds.display(this.touristTimeLimit, "touristTimeLimit");
        _ds.display(this.heartInterval, "heartInterval");
        _ds.display(this.canLogin, "canLogin");
        _ds.display(this.remainTime, "remainTime");
        _ds.display(this.prompt, "prompt");
    }

    /**
     * The tags here must match those in readFrom. The reference fields header, sGlobalConfig,
     * noServiceTime and prompt are written only when non-null, while the ten numeric fields are
     * always written. For example, with header null and everything else at its default, the output
     * begins with tag 1 holding an empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.header != null) {
            _os.write(this.header, 0);
        }
        if (this.sGlobalConfig != null) {
            _os.write(this.sGlobalConfig, 1);
        }
        _os.write(this.renameLimitSwitch, 2);
        _os.write(this.renameFailureCount, 3);
        _os.write(this.renameFailureWaitTime, 4);
        _os.write(this.minorSwitch, 5);
        _os.write(this.minorHolidayTimeLimit, 6);
        _os.write(this.minorNormalTimeLimit, 7);
        if (this.noServiceTime != null) {
            _os.write(this.noServiceTime, 8);
        }
        _os.write(this.touristTimeLimit, 9);
        _os.write(this.heartInterval, 10);
        _os.write(this.canLogin, 11);
        _os.write(this.remainTime, 12);
        if (this.prompt != null) {
            _os.write(this.prompt, 13);
        }
    }

    /**
     * Delegates to super.clone(). If that raises CloneNotSupportedException, it returns null
     * instead of throwing, so callers have to check the result for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Reads every tag as optional, so input that lacks a tag does not fail. For the numeric fields
     * the current value is passed as the default, and a missing tag leaves it in place; for
     * example, an absent tag 10 keeps heartInterval at 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        // Built once, on the first decode by any instance, and reused after that.
        if (cache_header == null) {
            cache_header = new GameCeterResponse();
        }
        setHeader((GameCeterResponse) _is.read(cache_header, 0, false));
        setSGlobalConfig(_is.readString(1, false));
        setRenameLimitSwitch(_is.read(this.renameLimitSwitch, 2, false));
        setRenameFailureCount(_is.read(this.renameFailureCount, 3, false));
        setRenameFailureWaitTime(_is.read(this.renameFailureWaitTime, 4, false));
        setMinorSwitch(_is.read(this.minorSwitch, 5, false));
        setMinorHolidayTimeLimit(_is.read(this.minorHolidayTimeLimit, 6, false));
        setMinorNormalTimeLimit(_is.read(this.minorNormalTimeLimit, 7, false));
        // The sample entry is added only when the map is first created, so the shared map holds
        // that one entry as long as nothing else changes it.
        if (cache_noServiceTime == null) {
            cache_noServiceTime = new HashMap<>();
            cache_noServiceTime.put("", "");
        }
        // Cast to a raw Map because the stream returns Object. The reader builds the String map
        // from the entry types of the sample.
        setNoServiceTime((Map) _is.read(cache_noServiceTime, 8, false));
        setTouristTimeLimit(_is.read(this.touristTimeLimit, 9, false));
        setHeartInterval(_is.read(this.heartInterval, 10, false));
        setCanLogin(_is.read(this.canLogin, 11, false));
        setRemainTime(_is.read(this.remainTime, 12, false));
        setPrompt(_is.readString(13, false));
    }

    public void setHeader(GameCeterResponse header) {
        this.header = header;
    }

    public void setSGlobalConfig(String sGlobalConfig) {
        this.sGlobalConfig = sGlobalConfig;
    }

    public void setRenameLimitSwitch(int renameLimitSwitch) {
        this.renameLimitSwitch = renameLimitSwitch;
    }

    public void setRenameFailureCount(int renameFailureCount) {
        this.renameFailureCount = renameFailureCount;
    }

    public void setRenameFailureWaitTime(int renameFailureWaitTime) {
        this.renameFailureWaitTime = renameFailureWaitTime;
    }

    public void setMinorSwitch(int minorSwitch) {
        this.minorSwitch = minorSwitch;
    }

    public void setMinorHolidayTimeLimit(int minorHolidayTimeLimit) {
        this.minorHolidayTimeLimit = minorHolidayTimeLimit;
    }

    public void setMinorNormalTimeLimit(int minorNormalTimeLimit) {
        this.minorNormalTimeLimit = minorNormalTimeLimit;
    }

    public void setNoServiceTime(Map<String, String> noServiceTime) {
        this.noServiceTime = noServiceTime;
    }

    public void setTouristTimeLimit(int touristTimeLimit) {
        this.touristTimeLimit = touristTimeLimit;
    }

    public void setHeartInterval(int heartInterval) {
        this.heartInterval = heartInterval;
    }

    public void setCanLogin(int canLogin) {
        this.canLogin = canLogin;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public GameCeterResponse getHeader() {
        return this.header;
    }

    public String getSGlobalConfig() {
        return this.sGlobalConfig;
    }

    public int getRenameLimitSwitch() {
        return this.renameLimitSwitch;
    }

    public int getRenameFailureCount() {
        return this.renameFailureCount;
    }

    public int getRenameFailureWaitTime() {
        return this.renameFailureWaitTime;
    }

    public int getMinorSwitch() {
        return this.minorSwitch;
    }

    public int getMinorHolidayTimeLimit() {
        return this.minorHolidayTimeLimit;
    }

    public int getMinorNormalTimeLimit() {
        return this.minorNormalTimeLimit;
    }

    public Map<String, String> getNoServiceTime() {
        return this.noServiceTime;
    }

    public int getTouristTimeLimit() {
        return this.touristTimeLimit;
    }

    public int getHeartInterval() {
        return this.heartInterval;
    }

    public int getCanLogin() {
        return this.canLogin;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    public String getPrompt() {
        return this.prompt;
    }

    /**
     * Short struct name reported to the Jce classes; fullClassName below returns the name with its
     * package prefix.
     */
    public String className() {
        return "GameRelease.GetGlobalConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.GameRelease.GetGlobalConfigRsp";
    }

    /**
     * Returns 0, since the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo into a fresh JceOutputStream and stores the bytes as one byte
     * array; the flags argument i is ignored. CREATOR must read back that same single array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    /**
     * Rebuilds an instance from the array written by writeToParcel. It wraps the bytes in a
     * JceInputStream, starts from a default instance and runs readFrom on it.
     */
    public static final Creator<GetGlobalConfigRsp> CREATOR = new Creator<GetGlobalConfigRsp>() {
        public GetGlobalConfigRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetGlobalConfigRsp ret = new GetGlobalConfigRsp();
            ret.readFrom(jis);
            return ret;
        }

        // Returns an array of i null slots, as Parcelable.Creator expects.
        public GetGlobalConfigRsp[] newArray(int i) {
            return new GetGlobalConfigRsp[i];
        }
    };
}
