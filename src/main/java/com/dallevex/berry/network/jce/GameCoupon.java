/*
 * Holds one game coupon record as a Jce struct of 25 tagged fields, and moves it between Jce
 * bytes, Android Parcels and a text dump. writeTo emits each field under a fixed tag from 0 to 24,
 * and readFrom reads the same tags back, so the two methods together define one wire layout. The
 * Parcel path wraps that layout: writeToParcel encodes the whole struct into one byte array, and
 * CREATOR decodes such an array into a freshly built default instance. equals and hashCode compare
 * and hash the same 25 fields through JceUtil, in the same order.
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
 * 游戏优惠券
 */
public class GameCoupon extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a coupon from the single byte array written by writeToParcel. The instance is built
     * with the no-argument constructor before readFrom runs, so every primitive field holds zero
     * at that point; readFrom passes each current primitive value to the stream as the fallback
     * for its tag.
     */
    public static final Parcelable.Creator<GameCoupon> CREATOR = new Creator<GameCoupon>() {
        @Override
        public GameCoupon createFromParcel(Parcel parcel) {
            // createByteArray reads back the one array that writeToParcel wrote with
            // writeByteArray; the two sides must stay paired, since any other value written
            // between them would shift what is read here.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GameCoupon coupon = new GameCoupon();
            coupon.readFrom(stream);
            return coupon;
        }

        @Override
        public GameCoupon[] newArray(int size) {
            return new GameCoupon[size];
        }
    };

    /**
     * Each field maps to a Jce tag equal to its position in this list, from couponId at tag 0 to
     * canotUseReason at tag 24, as readFrom and writeTo show. The fields are public, so callers
     * can also set them directly without going through the setters.
     */
    public long couponId;
    public long recordId;
    public int gameId;
    public String couponName;
    public String couponDesc;
    public String couponUsePreCondition;
    public String couponUuid;
    public String couponCode;
    public String serial;
    public int couponType;
    public int couponMinPrice;
    public int couponFavour;
    public long winTime;
    public long startTime;
    public long endTime;
    public long effectiveStartTime;
    public long effectiveEndTime;
    public int useStatus;
    public int ifCanUse;
    public String location;
    public int totalCount;
    public int leavingCount;
    public int useLifespane;
    public String gameName;
    public String canotUseReason;

    /**
     * Assigns every field its default, zero for numbers and an empty string for text, then passes
     * each one through its setter, so any logic later placed in a setter also runs at
     * construction. CREATOR relies on these zero values being in place before readFrom runs.
     */
    public GameCoupon() {
        this.couponId = 0;
        this.recordId = 0;
        this.gameId = 0;
        this.couponName = "";
        this.couponDesc = "";
        this.couponUsePreCondition = "";
        this.couponUuid = "";
        this.couponCode = "";
        this.serial = "";
        this.couponType = 0;
        this.couponMinPrice = 0;
        this.couponFavour = 0;
        this.winTime = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.effectiveStartTime = 0;
        this.effectiveEndTime = 0;
        this.useStatus = 0;
        this.ifCanUse = 0;
        this.location = "";
        this.totalCount = 0;
        this.leavingCount = 0;
        this.useLifespane = 0;
        this.gameName = "";
        this.canotUseReason = "";
        this.setCouponId(this.couponId);
        this.setRecordId(this.recordId);
        this.setGameId(this.gameId);
        this.setCouponName(this.couponName);
        this.setCouponDesc(this.couponDesc);
        this.setCouponUsePreCondition(this.couponUsePreCondition);
        this.setCouponUuid(this.couponUuid);
        this.setCouponCode(this.couponCode);
        this.setSerial(this.serial);
        this.setCouponType(this.couponType);
        this.setCouponMinPrice(this.couponMinPrice);
        this.setCouponFavour(this.couponFavour);
        this.setWinTime(this.winTime);
        this.setStartTime(this.startTime);
        this.setEndTime(this.endTime);
        this.setEffectiveStartTime(this.effectiveStartTime);
        this.setEffectiveEndTime(this.effectiveEndTime);
        this.setUseStatus(this.useStatus);
        this.setIfCanUse(this.ifCanUse);
        this.setLocation(this.location);
        this.setTotalCount(this.totalCount);
        this.setLeavingCount(this.leavingCount);
        this.setUseLifespane(this.useLifespane);
        this.setGameName(this.gameName);
        this.setCanotUseReason(this.canotUseReason);
    }

    /**
     * Sets the same defaults as the no-argument constructor, then overwrites each with its
     * argument through the setter. Arguments are stored as given, with no checks: a null string
     * stays null, and writeTo then leaves that tag out of the encoding, while numbers keep any
     * value, including negatives.
     */
    public GameCoupon(long couponId, long recordId, int gameId, String couponName,
                      String couponDesc, String couponUsePreCondition, String couponUuid,
                      String couponCode, String serial, int couponType, int couponMinPrice,
                      int couponFavour, long winTime, long startTime, long endTime,
                      long effectiveStartTime, long effectiveEndTime, int useStatus, int ifCanUse,
                      String location, int totalCount, int leavingCount, int useLifespane,
                      String gameName, String canotUseReason) {
        this.couponId = 0;
        this.recordId = 0;
        this.gameId = 0;
        this.couponName = "";
        this.couponDesc = "";
        this.couponUsePreCondition = "";
        this.couponUuid = "";
        this.couponCode = "";
        this.serial = "";
        this.couponType = 0;
        this.couponMinPrice = 0;
        this.couponFavour = 0;
        this.winTime = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.effectiveStartTime = 0;
        this.effectiveEndTime = 0;
        this.useStatus = 0;
        this.ifCanUse = 0;
        this.location = "";
        this.totalCount = 0;
        this.leavingCount = 0;
        this.useLifespane = 0;
        this.gameName = "";
        this.canotUseReason = "";
        this.setCouponId(couponId);
        this.setRecordId(recordId);
        this.setGameId(gameId);
        this.setCouponName(couponName);
        this.setCouponDesc(couponDesc);
        this.setCouponUsePreCondition(couponUsePreCondition);
        this.setCouponUuid(couponUuid);
        this.setCouponCode(couponCode);
        this.setSerial(serial);
        this.setCouponType(couponType);
        this.setCouponMinPrice(couponMinPrice);
        this.setCouponFavour(couponFavour);
        this.setWinTime(winTime);
        this.setStartTime(startTime);
        this.setEndTime(endTime);
        this.setEffectiveStartTime(effectiveStartTime);
        this.setEffectiveEndTime(effectiveEndTime);
        this.setUseStatus(useStatus);
        this.setIfCanUse(ifCanUse);
        this.setLocation(location);
        this.setTotalCount(totalCount);
        this.setLeavingCount(leavingCount);
        this.setUseLifespane(useLifespane);
        this.setGameName(gameName);
        this.setCanotUseReason(canotUseReason);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
            //should not happen
            return null;
        }
    }

    /**
     * Returns a fixed struct name that does not follow the Java package path, so moving or
     * renaming this class leaves the returned value unchanged.
     */
    public String className() {
        return "GameRelease.GameCoupon";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder localStringBuilder, int indent) {
        JceDisplayer displayer = new JceDisplayer(localStringBuilder, indent);
        displayer.display(this.couponId, "couponId");
        displayer.display(this.recordId, "recordId");
        displayer.display(this.gameId, "gameId");
        displayer.display(this.couponName, "couponName");
        displayer.display(this.couponDesc, "couponDesc");
        displayer.display(this.couponUsePreCondition, "couponUsePreCondition");
        displayer.display(this.couponUuid, "couponUuid");
        displayer.display(this.couponCode, "couponCode");
        displayer.display(this.serial, "serial");
        displayer.display(this.couponType, "couponType");
        displayer.display(this.couponMinPrice, "couponMinPrice");
        displayer.display(this.couponFavour, "couponFavour");
        displayer.display(this.winTime, "winTime");
        displayer.display(this.startTime, "startTime");
        displayer.display(this.endTime, "endTime");
        displayer.display(this.effectiveStartTime, "effectiveStartTime");
        displayer.display(this.effectiveEndTime, "effectiveEndTime");
        displayer.display(this.useStatus, "useStatus");
        displayer.display(this.ifCanUse, "ifCanUse");
        displayer.display(this.location, "location");
        displayer.display(this.totalCount, "totalCount");
        displayer.display(this.leavingCount, "leavingCount");
        displayer.display(this.useLifespane, "useLifespane");
        displayer.display(this.gameName, "gameName");
        displayer.display(this.canotUseReason, "canotUseReason");
    }

    /**
     * Two coupons are equal only when the argument is exactly GameCoupon, not a subclass, and all
     * 25 fields match through JceUtil.equals. The chain stops at the first mismatch, and a null
     * argument falls through to false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            if (GameCoupon.class != obj.getClass()) {
                return false;
            }

            GameCoupon other = (GameCoupon) obj;
            if ((JceUtil.equals(this.couponId, other.couponId)) && (JceUtil.equals(this.recordId, other.recordId)) && (JceUtil.equals(this.gameId, other.gameId)) && (JceUtil.equals(this.couponName, other.couponName)) && (JceUtil.equals(this.couponDesc, other.couponDesc)) && (JceUtil.equals(this.couponUsePreCondition, other.couponUsePreCondition)) && (JceUtil.equals(this.couponUuid, other.couponUuid)) && (JceUtil.equals(this.couponCode, other.couponCode)) && (JceUtil.equals(this.serial, other.serial)) && (JceUtil.equals(this.couponType, other.couponType)) && (JceUtil.equals(this.couponMinPrice, other.couponMinPrice)) && (JceUtil.equals(this.couponFavour, other.couponFavour)) && (JceUtil.equals(this.winTime, other.winTime)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.effectiveStartTime, other.effectiveStartTime)) && (JceUtil.equals(this.effectiveEndTime, other.effectiveEndTime)) && (JceUtil.equals(this.useStatus, other.useStatus)) && (JceUtil.equals(this.ifCanUse, other.ifCanUse)) && (JceUtil.equals(this.location, other.location)) && (JceUtil.equals(this.totalCount, other.totalCount)) && (JceUtil.equals(this.leavingCount, other.leavingCount)) && (JceUtil.equals(this.useLifespane, other.useLifespane)) && (JceUtil.equals(this.gameName, other.gameName)) && (JceUtil.equals(this.canotUseReason, other.canotUseReason))) {
                return true;
            }
        }

        return false;
    }

    /**
     * The getters and setters below are plain reads and writes of the public fields, with no
     * validation or conversion.
     */
    public String getCanotUseReason() {
        return this.canotUseReason;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getCouponDesc() {
        return this.couponDesc;
    }

    public int getCouponFavour() {
        return this.couponFavour;
    }

    public long getCouponId() {
        return this.couponId;
    }

    public int getCouponMinPrice() {
        return this.couponMinPrice;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public int getCouponType() {
        return this.couponType;
    }

    public String getCouponUsePreCondition() {
        return this.couponUsePreCondition;
    }

    public String getCouponUuid() {
        return this.couponUuid;
    }

    public long getEffectiveEndTime() {
        return this.effectiveEndTime;
    }

    public long getEffectiveStartTime() {
        return this.effectiveStartTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getGameId() {
        return this.gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public int getIfCanUse() {
        return this.ifCanUse;
    }

    public int getLeavingCount() {
        return this.leavingCount;
    }

    public String getLocation() {
        return this.location;
    }

    public long getRecordId() {
        return this.recordId;
    }

    public String getSerial() {
        return this.serial;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getUseLifespane() {
        return this.useLifespane;
    }

    public int getUseStatus() {
        return this.useStatus;
    }

    public long getWinTime() {
        return this.winTime;
    }

    public int hashCode() {
        // Hashes each field with JceUtil.hashCode, boxes the 25 results and combines them with
        // Arrays.hashCode, so the result depends on field order. It covers the same fields as
        // equals, which keeps equal coupons producing equal hashes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.couponId)), Integer.valueOf(JceUtil.hashCode(this.recordId)), Integer.valueOf(JceUtil.hashCode(this.gameId)), Integer.valueOf(JceUtil.hashCode(this.couponName)), Integer.valueOf(JceUtil.hashCode(this.couponDesc)), Integer.valueOf(JceUtil.hashCode(this.couponUsePreCondition)), Integer.valueOf(JceUtil.hashCode(this.couponUuid)), Integer.valueOf(JceUtil.hashCode(this.couponCode)), Integer.valueOf(JceUtil.hashCode(this.serial)), Integer.valueOf(JceUtil.hashCode(this.couponType)), Integer.valueOf(JceUtil.hashCode(this.couponMinPrice)), Integer.valueOf(JceUtil.hashCode(this.couponFavour)), Integer.valueOf(JceUtil.hashCode(this.winTime)), Integer.valueOf(JceUtil.hashCode(this.startTime)), Integer.valueOf(JceUtil.hashCode(this.endTime)), Integer.valueOf(JceUtil.hashCode(this.effectiveStartTime)), Integer.valueOf(JceUtil.hashCode(this.effectiveEndTime)), Integer.valueOf(JceUtil.hashCode(this.useStatus)), Integer.valueOf(JceUtil.hashCode(this.ifCanUse)), Integer.valueOf(JceUtil.hashCode(this.location)), Integer.valueOf(JceUtil.hashCode(this.totalCount)), Integer.valueOf(JceUtil.hashCode(this.leavingCount)), Integer.valueOf(JceUtil.hashCode(this.useLifespane)), Integer.valueOf(JceUtil.hashCode(this.gameName)), Integer.valueOf(JceUtil.hashCode(this.canotUseReason))});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // For example, if the input carries tag 1 but not tag 0, recordId takes the decoded value
        // and couponId keeps whatever it held before the call, which is zero on an instance fresh
        // from the no-argument constructor.
        this.setCouponId(jceInputStream.read(this.couponId, 0, false));
        this.setRecordId(jceInputStream.read(this.recordId, 1, false));
        this.setGameId(jceInputStream.read(this.gameId, 2, false));
        this.setCouponName(jceInputStream.readString(3, false));
        this.setCouponDesc(jceInputStream.readString(4, false));
        this.setCouponUsePreCondition(jceInputStream.readString(5, false));
        this.setCouponUuid(jceInputStream.readString(6, false));
        this.setCouponCode(jceInputStream.readString(7, false));
        this.setSerial(jceInputStream.readString(8, false));
        this.setCouponType(jceInputStream.read(this.couponType, 9, false));
        this.setCouponMinPrice(jceInputStream.read(this.couponMinPrice, 10, false));
        this.setCouponFavour(jceInputStream.read(this.couponFavour, 11, false));
        this.setWinTime(jceInputStream.read(this.winTime, 12, false));
        this.setStartTime(jceInputStream.read(this.startTime, 13, false));
        this.setEndTime(jceInputStream.read(this.endTime, 14, false));
        this.setEffectiveStartTime(jceInputStream.read(this.effectiveStartTime, 15, false));
        this.setEffectiveEndTime(jceInputStream.read(this.effectiveEndTime, 16, false));
        this.setUseStatus(jceInputStream.read(this.useStatus, 17, false));
        this.setIfCanUse(jceInputStream.read(this.ifCanUse, 18, false));
        this.setLocation(jceInputStream.readString(19, false));
        this.setTotalCount(jceInputStream.read(this.totalCount, 20, false));
        this.setLeavingCount(jceInputStream.read(this.leavingCount, 21, false));
        this.setUseLifespane(jceInputStream.read(this.useLifespane, 22, false));
        this.setGameName(jceInputStream.readString(23, false));
        this.setCanotUseReason(jceInputStream.readString(24, false));
    }

    /**
     * Setters store the argument unchanged, with no range or null checks; a null string passed to
     * any of them is later skipped by writeTo.
     */
    public void setCanotUseReason(String canotUseReason) {
        this.canotUseReason = canotUseReason;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setCouponFavour(int couponFavour) {
        this.couponFavour = couponFavour;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponMinPrice(int couponMinPrice) {
        this.couponMinPrice = couponMinPrice;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUsePreCondition(String couponUsePreCondition) {
        this.couponUsePreCondition = couponUsePreCondition;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIfCanUse(int ifCanUse) {
        this.ifCanUse = ifCanUse;
    }

    public void setLeavingCount(int leavingCount) {
        this.leavingCount = leavingCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUseLifespane(int useLifespane) {
        this.useLifespane = useLifespane;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setWinTime(long winTime) {
        this.winTime = winTime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.couponId, 0);
        jceOutputStream.write(this.recordId, 1);
        jceOutputStream.write(this.gameId, 2);
        // An empty string is not null and is still written under tag 3; only null omits it.
        if (this.couponName != null) {
            jceOutputStream.write(this.couponName, 3);
        }

        if (this.couponDesc != null) {
            jceOutputStream.write(this.couponDesc, 4);
        }

        if (this.couponUsePreCondition != null) {
            jceOutputStream.write(this.couponUsePreCondition, 5);
        }

        if (this.couponUuid != null) {
            jceOutputStream.write(this.couponUuid, 6);
        }

        if (this.couponCode != null) {
            jceOutputStream.write(this.couponCode, 7);
        }

        if (this.serial != null) {
            jceOutputStream.write(this.serial, 8);
        }

        // Tags 9 through 18 are all numbers and carry no null check, so they are written on every
        // call.
        jceOutputStream.write(this.couponType, 9);
        jceOutputStream.write(this.couponMinPrice, 10);
        jceOutputStream.write(this.couponFavour, 11);
        jceOutputStream.write(this.winTime, 12);
        jceOutputStream.write(this.startTime, 13);
        jceOutputStream.write(this.endTime, 14);
        jceOutputStream.write(this.effectiveStartTime, 15);
        jceOutputStream.write(this.effectiveEndTime, 16);
        jceOutputStream.write(this.useStatus, 17);
        jceOutputStream.write(this.ifCanUse, 18);
        // Tag 19 is the only string between numeric tags 18 and 20, so when location is null, tag
        // 20 follows tag 18 directly in the output.
        if (this.location != null) {
            jceOutputStream.write(this.location, 19);
        }

        jceOutputStream.write(this.totalCount, 20);
        jceOutputStream.write(this.leavingCount, 21);
        jceOutputStream.write(this.useLifespane, 22);
        if (this.gameName != null) {
            jceOutputStream.write(this.gameName, 23);
        }

        if (this.canotUseReason != null) {
            jceOutputStream.write(this.canotUseReason, 24);
        }
    }

    /**
     * Encodes the struct with writeTo into a new stream and writes the bytes to the parcel as one
     * array. The flags argument is not read, and CREATOR reverses this by reading the same array
     * back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
