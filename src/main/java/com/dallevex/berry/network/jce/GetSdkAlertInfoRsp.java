/*
 * Carries an alert response made of a return code and message, an alert type, six optional nested
 * alert payloads, and an alert name, id and sub id. writeTo and readFrom map these twelve fields
 * onto Jce tags 0 through 11 in declaration order. The Parcelable methods reuse that same
 * encoding: they store the Jce bytes as one byte array and decode them into a new instance. equals
 * and hashCode look at the same twelve fields. Each nested struct is decoded through a static
 * template object that every instance shares and that the first readFrom call creates.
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

/**
 * Extends JceStruct for tag-based encoding and implements Parcelable by delegating to that
 * encoding, so the Jce tags below are the only format used on both paths.
 */
public class GetSdkAlertInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * 返回码
     */
    public int code = 0;
    /**
     * 错误信息
     */
    public String message = "";
    /**
     * 提示类型
     */
    public int alertType = 0;
    /**
     * 优惠券提示信息
     */
    public CouponAlertInfo couponAlertInfo = null;
    /**
     * 任务提示信息
     */
    public TaskAlertInfo taskAlertInfo = null;
    /**
     * 游戏币提示信息
     */
    public GameCoinAlertInfo gameCoinAlertInfo = null;
    /**
     * 运营活动提示
     */
    public OperationsAlertInfo operationsAlertInfo = null;
    /**
     * sdk红包提示信息
     */
    public SdkRedPocketAlertInfo sdkRedPocketAlertInfo = null;
    /**
     * GameSDK弹窗提示信息
     */
    public GameSDKMsg gameSDKMsg = null;
    /**
     * 弹窗名称
     */
    public String alertName = "";
    /**
     * 弹窗ID
     */
    public int alertId = 0;
    /**
     * 弹窗子ID
     */
    public int alertSubId = 0;

    /**
     * Routes each field's initializer back through its setter. A new instance therefore starts
     * with code, alertType, alertId and alertSubId at 0, both strings empty and every nested
     * payload null. CREATOR builds this no-argument form before calling readFrom.
     */
    public GetSdkAlertInfoRsp() {
        setCode(this.code);
        setMessage(this.message);
        setAlertType(this.alertType);
        setCouponAlertInfo(this.couponAlertInfo);
        setTaskAlertInfo(this.taskAlertInfo);
        setGameCoinAlertInfo(this.gameCoinAlertInfo);
        setOperationsAlertInfo(this.operationsAlertInfo);
        setSdkRedPocketAlertInfo(this.sdkRedPocketAlertInfo);
        setGameSDKMsg(this.gameSDKMsg);
        setAlertName(this.alertName);
        setAlertId(this.alertId);
        setAlertSubId(this.alertSubId);
    }

    /**
     * Assigns all twelve values through the setters without checks. Null strings or payloads are
     * accepted, and writeTo later leaves them out of the output.
     */
    public GetSdkAlertInfoRsp(int code, String message, int alertType, CouponAlertInfo couponAlertInfo, TaskAlertInfo taskAlertInfo, GameCoinAlertInfo gameCoinAlertInfo, OperationsAlertInfo operationsAlertInfo, SdkRedPocketAlertInfo sdkRedPocketAlertInfo, GameSDKMsg gameSDKMsg, String alertName, int alertId, int alertSubId) {
        setCode(code);
        setMessage(message);
        setAlertType(alertType);
        setCouponAlertInfo(couponAlertInfo);
        setTaskAlertInfo(taskAlertInfo);
        setGameCoinAlertInfo(gameCoinAlertInfo);
        setOperationsAlertInfo(operationsAlertInfo);
        setSdkRedPocketAlertInfo(sdkRedPocketAlertInfo);
        setGameSDKMsg(gameSDKMsg);
        setAlertName(alertName);
        setAlertId(alertId);
        setAlertSubId(alertSubId);
    }

    /**
     * Delegates to super.clone. If that throws CloneNotSupportedException, the exception is caught
     * and null is returned, so the result is not guaranteed to be non-null.
     */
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
        // Appends each field with its name to sb through one JceDisplayer at the given indent
        // level, in the same order as the tags.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.code, "code");
        displayer.display(this.message, "message");
        displayer.display(this.alertType, "alertType");
        displayer.display(this.couponAlertInfo, "couponAlertInfo");
        displayer.display(this.taskAlertInfo, "taskAlertInfo");
        displayer.display(this.gameCoinAlertInfo, "gameCoinAlertInfo");
        displayer.display(this.operationsAlertInfo, "operationsAlertInfo");
        displayer.display(this.sdkRedPocketAlertInfo, "sdkRedPocketAlertInfo");
        displayer.display(this.gameSDKMsg, "gameSDKMsg");
        displayer.display(this.alertName, "alertName");
        displayer.display(this.alertId, "alertId");
        displayer.display(this.alertSubId, "alertSubId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact runtime class, so a subclass instance is never equal to a
        // GetSdkAlertInfoRsp even when every field matches.
        if (null == o || GetSdkAlertInfoRsp.class != o.getClass()) {
            return false;
        }
        GetSdkAlertInfoRsp other = (GetSdkAlertInfoRsp)o;
        // Compares all twelve fields through JceUtil.equals and stops at the first mismatch.
        // Nested payloads are compared with whatever equality their own classes define.
        return JceUtil.equals(this.code, other.code) && JceUtil.equals(this.message, other.message) && JceUtil.equals(this.alertType, other.alertType) && JceUtil.equals(this.couponAlertInfo, other.couponAlertInfo) && JceUtil.equals(this.taskAlertInfo, other.taskAlertInfo) && JceUtil.equals(this.gameCoinAlertInfo, other.gameCoinAlertInfo) && JceUtil.equals(this.operationsAlertInfo, other.operationsAlertInfo) && JceUtil.equals(this.sdkRedPocketAlertInfo, other.sdkRedPocketAlertInfo) && JceUtil.equals(this.gameSDKMsg, other.gameSDKMsg) && JceUtil.equals(this.alertName, other.alertName) && JceUtil.equals(this.alertId, other.alertId) && JceUtil.equals(this.alertSubId, other.alertSubId);
    }

    @Override
    public int hashCode() {
        // Feeds the hashes of the same twelve fields that equals compares into Arrays.hashCode.
        // Adding a field to one of the two methods without the other breaks the equals and
        // hashCode contract.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.code),
                JceUtil.hashCode(this.message),
                JceUtil.hashCode(this.alertType),
                JceUtil.hashCode(this.couponAlertInfo),
                JceUtil.hashCode(this.taskAlertInfo),
                JceUtil.hashCode(this.gameCoinAlertInfo),
                JceUtil.hashCode(this.operationsAlertInfo),
                JceUtil.hashCode(this.sdkRedPocketAlertInfo),
                JceUtil.hashCode(this.gameSDKMsg),
                JceUtil.hashCode(this.alertName),
                JceUtil.hashCode(this.alertId),
                JceUtil.hashCode(this.alertSubId)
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

    public int getAlertType() {
        return this.alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public CouponAlertInfo getCouponAlertInfo() {
        return this.couponAlertInfo;
    }

    public void setCouponAlertInfo(CouponAlertInfo couponAlertInfo) {
        this.couponAlertInfo = couponAlertInfo;
    }

    public TaskAlertInfo getTaskAlertInfo() {
        return this.taskAlertInfo;
    }

    public void setTaskAlertInfo(TaskAlertInfo taskAlertInfo) {
        this.taskAlertInfo = taskAlertInfo;
    }

    public GameCoinAlertInfo getGameCoinAlertInfo() {
        return this.gameCoinAlertInfo;
    }

    public void setGameCoinAlertInfo(GameCoinAlertInfo gameCoinAlertInfo) {
        this.gameCoinAlertInfo = gameCoinAlertInfo;
    }

    public OperationsAlertInfo getOperationsAlertInfo() {
        return this.operationsAlertInfo;
    }

    public void setOperationsAlertInfo(OperationsAlertInfo operationsAlertInfo) {
        this.operationsAlertInfo = operationsAlertInfo;
    }

    public SdkRedPocketAlertInfo getSdkRedPocketAlertInfo() {
        return this.sdkRedPocketAlertInfo;
    }

    public void setSdkRedPocketAlertInfo(SdkRedPocketAlertInfo sdkRedPocketAlertInfo) {
        this.sdkRedPocketAlertInfo = sdkRedPocketAlertInfo;
    }

    public GameSDKMsg getGameSDKMsg() {
        return this.gameSDKMsg;
    }

    public void setGameSDKMsg(GameSDKMsg gameSDKMsg) {
        this.gameSDKMsg = gameSDKMsg;
    }

    public String getAlertName() {
        return this.alertName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public int getAlertId() {
        return this.alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public int getAlertSubId() {
        return this.alertSubId;
    }

    public void setAlertSubId(int alertSubId) {
        this.alertSubId = alertSubId;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream inputStream) {
        // Decodes tags 0 to 11 in ascending order, each marked optional by the false flag.
        // Primitive reads pass the current field value as the first argument, which is 0 for a
        // fresh instance. The tag numbers here must stay identical to those in writeTo; otherwise
        // round trips, including the Parcel path, put values into the wrong fields.
        setCode(inputStream.read(this.code, 0, false));
        setMessage(inputStream.readString(1, false));
        setAlertType(inputStream.read(this.alertType, 2, false));
        // The static template is created once, on the first decode by any instance, and is then
        // reused as the object argument of every later read of tag 3. The same pattern repeats for
        // tags 4 to 8.
        if (null == cache_couponAlertInfo) {
            cache_couponAlertInfo = new CouponAlertInfo();
        }
        setCouponAlertInfo((CouponAlertInfo)inputStream.read(cache_couponAlertInfo, 3, false));
        if (null == cache_taskAlertInfo) {
            cache_taskAlertInfo = new TaskAlertInfo();
        }
        setTaskAlertInfo((TaskAlertInfo)inputStream.read(cache_taskAlertInfo, 4, false));
        if (null == cache_gameCoinAlertInfo) {
            cache_gameCoinAlertInfo = new GameCoinAlertInfo();
        }
        setGameCoinAlertInfo((GameCoinAlertInfo)inputStream.read(cache_gameCoinAlertInfo, 5, false));
        if (null == cache_operationsAlertInfo) {
            cache_operationsAlertInfo = new OperationsAlertInfo();
        }
        setOperationsAlertInfo((OperationsAlertInfo)inputStream.read(cache_operationsAlertInfo, 6, false));
        if (null == cache_sdkRedPocketAlertInfo) {
            cache_sdkRedPocketAlertInfo = new SdkRedPocketAlertInfo();
        }
        setSdkRedPocketAlertInfo((SdkRedPocketAlertInfo)inputStream.read(cache_sdkRedPocketAlertInfo, 7, false));
        if (null == cache_gameSDKMsg) {
            cache_gameSDKMsg = new GameSDKMsg();
        }
        setGameSDKMsg((GameSDKMsg)inputStream.read(cache_gameSDKMsg, 8, false));
        setAlertName(inputStream.readString(9, false));
        setAlertId(inputStream.read(this.alertId, 10, false));
        setAlertSubId(inputStream.read(this.alertSubId, 11, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream outputStream) {
        // Integer tags 0, 2, 10 and 11 are written every time, even when the value is 0, while
        // each string or nested payload is written only when it is non-null. For example, with
        // message and couponAlertInfo both null, the output holds no tag 1 and no tag 3, and the
        // reader finds those tags absent.
        outputStream.write(this.code, 0);
        if (null != this.message) {
            outputStream.write(this.message, 1);
        }
        outputStream.write(this.alertType, 2);
        if (null != this.couponAlertInfo) {
            outputStream.write(this.couponAlertInfo, 3);
        }
        if (null != this.taskAlertInfo) {
            outputStream.write(this.taskAlertInfo, 4);
        }
        if (null != this.gameCoinAlertInfo) {
            outputStream.write(this.gameCoinAlertInfo, 5);
        }
        if (null != this.operationsAlertInfo) {
            outputStream.write(this.operationsAlertInfo, 6);
        }
        if (null != this.sdkRedPocketAlertInfo) {
            outputStream.write(this.sdkRedPocketAlertInfo, 7);
        }
        if (null != this.gameSDKMsg) {
            outputStream.write(this.gameSDKMsg, 8);
        }
        if (null != this.alertName) {
            outputStream.write(this.alertName, 9);
        }
        outputStream.write(this.alertId, 10);
        outputStream.write(this.alertSubId, 11);
    }

    public String className() {
        // Returns the struct's name qualified by the GameExclusiveAgent module; fullClassName adds
        // the com.duowan prefix to the same name.
        return "GameExclusiveAgent.GetSdkAlertInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.GameExclusiveAgent.GetSdkAlertInfoRsp";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo into a fresh JceOutputStream and stores the resulting bytes as
        // one byte array; flags is not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    public static final Creator<GetSdkAlertInfoRsp> CREATOR = new Creator<GetSdkAlertInfoRsp>() {
        public GetSdkAlertInfoRsp createFromParcel(Parcel source) {
            // Reverses writeToParcel: the byte array is wrapped in a JceInputStream via warp and
            // decoded by readFrom into a new default-constructed instance.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetSdkAlertInfoRsp result = new GetSdkAlertInfoRsp();
            result.readFrom(_is);
            return result;
        }

        public GetSdkAlertInfoRsp[] newArray(int size) {
            return new GetSdkAlertInfoRsp[size];
        }
    };

    /**
     * Templates for decoding the nested structs at tags 3 to 8. They are package-level statics
     * shared by every GetSdkAlertInfoRsp and are set only in readFrom, never by the constructors.
     */
    static CouponAlertInfo cache_couponAlertInfo;
    static TaskAlertInfo cache_taskAlertInfo;
    static GameCoinAlertInfo cache_gameCoinAlertInfo;
    static OperationsAlertInfo cache_operationsAlertInfo;
    static SdkRedPocketAlertInfo cache_sdkRedPocketAlertInfo;
    static GameSDKMsg cache_gameSDKMsg;
}
