/*
 * Holds a JCE struct of thirteen fields, tagged 0 to 12 in this order: a UserId, a long gid, ten
 * strings and an int roleLevel. writeTo and readFrom must give each field the same tag.
 * writeToParcel and CREATOR.createFromParcel carry those same JCE bytes through an Android Parcel,
 * so parcel transport and stream encoding share one format. The static cache_tId is shared by all
 * instances and used only while decoding. equals, hashCode and display all walk the same fields in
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
import com.dallevex.mtp.hyns.api.UserId;

import java.util.Arrays;

public class UserReportReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template for the nested UserId at tag 0. It is created on the first readFrom call and
     * then reused by every instance of the class.
     */
    static UserId cache_tId;
    /**
     * Rebuilds an instance by taking the single byte array that writeToParcel stored and decoding
     * it with readFrom. The parcel must hold that array at its current read position, or decoding
     * sees the wrong bytes.
     */
    public static final Creator<UserReportReq> CREATOR = new Creator<UserReportReq>() {
        @Override
        public UserReportReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            UserReportReq req = new UserReportReq();
            req.readFrom(jceInputStream);
            return req;
        }

        @Override
        public UserReportReq[] newArray(int size) {
            return new UserReportReq[size];
        }
    };
    /**
     * Fields start as empty strings, zero numbers and a null tId. Because tId is null, tag 0 is
     * left out of writeTo until a UserId is set.
     */
    public String career = "";
    public String chapter = "";
    public long gid = 0;
    public String realmId = "";
    public String realmName = "";
    public String roleId = "";
    public int roleLevel = 0;
    public String roleName = "";
    public String sdkchannelId = "";
    public String serverId = "";
    public String serverName = "";
    public UserId tId = null;
    public String unionId = "";

    /**
     * Leaves every field at its declared default, because each setter is handed the field's own
     * current value: tId stays null and the strings stay empty.
     */
    public UserReportReq() {
        setTId(this.tId);
        setGid(this.gid);
        setRoleId(this.roleId);
        setUnionId(this.unionId);
        setRoleName(this.roleName);
        setRealmId(this.realmId);
        setRealmName(this.realmName);
        setChapter(this.chapter);
        setRoleLevel(this.roleLevel);
        setCareer(this.career);
        setServerId(this.serverId);
        setServerName(this.serverName);
        setSdkchannelId(this.sdkchannelId);
    }

    /**
     * Arguments come in tag order 0 to 12. Strings and tId are stored as given, so a null argument
     * is kept as null and later skipped by writeTo.
     */
    public UserReportReq(UserId tId, long gid, String roleId, String unionId, String roleName, String realmId, String realmName, String chapter, int roleLevel, String career, String serverId, String serverName, String sdkchannelId) {
        setTId(tId);
        setGid(gid);
        setRoleId(roleId);
        setUnionId(unionId);
        setRoleName(roleName);
        setRealmId(realmId);
        setRealmName(realmName);
        setChapter(chapter);
        setRoleLevel(roleLevel);
        setCareer(career);
        setServerId(serverId);
        setServerName(serverName);
        setSdkchannelId(sdkchannelId);
    }

    /**
     * Fixed type-name string, the same for every instance and separate from the Java package name;
     * fullClassName below returns the prefixed form.
     */
    public String className() {
        return "GamecenterDataServer.UserReportReq";
    }

    /**
     * Delegates to super.clone(). If cloning is refused, the caller gets null instead of an
     * exception, so callers must check for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel content is a single byte array with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Appends each field with its label at the given indent level, in tag order, as readable debug
     * text.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.gid, "gid");
        jceDisplayer.display(this.roleId, "roleId");
        jceDisplayer.display(this.unionId, "unionId");
        jceDisplayer.display(this.roleName, "roleName");
        jceDisplayer.display(this.realmId, "realmId");
        jceDisplayer.display(this.realmName, "realmName");
        jceDisplayer.display(this.chapter, "chapter");
        jceDisplayer.display(this.roleLevel, "roleLevel");
        jceDisplayer.display(this.career, "career");
        jceDisplayer.display(this.serverId, "serverId");
        jceDisplayer.display(this.serverName, "serverName");
        jceDisplayer.display(this.sdkchannelId, "sdkchannelId");
    }

    /**
     * Equal only to an object of exactly this class, so a subclass never matches. All thirteen
     * fields must also compare equal through JceUtil.equals, and the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != UserReportReq.class) {
            return false;
        }
        UserReportReq userReportReq = (UserReportReq) obj;
        if (!JceUtil.equals(this.tId, userReportReq.tId) || !JceUtil.equals(this.gid, userReportReq.gid) || !JceUtil.equals(this.roleId, userReportReq.roleId) || !JceUtil.equals(this.unionId, userReportReq.unionId) || !JceUtil.equals(this.roleName, userReportReq.roleName) || !JceUtil.equals(this.realmId, userReportReq.realmId) || !JceUtil.equals(this.realmName, userReportReq.realmName) || !JceUtil.equals(this.chapter, userReportReq.chapter) || !JceUtil.equals(this.roleLevel, userReportReq.roleLevel) || !JceUtil.equals(this.career, userReportReq.career) || !JceUtil.equals(this.serverId, userReportReq.serverId) || !JceUtil.equals(this.serverName, userReportReq.serverName) || !JceUtil.equals(this.sdkchannelId, userReportReq.sdkchannelId)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.duowan.GamecenterDataServer.UserReportReq";
    }

    public String getCareer() {
        return this.career;
    }

    public String getChapter() {
        return this.chapter;
    }

    public long getGid() {
        return this.gid;
    }

    public String getRealmId() {
        return this.realmId;
    }

    public String getRealmName() {
        return this.realmName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public String getSdkchannelId() {
        return this.sdkchannelId;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public UserId getTId() {
        return this.tId;
    }

    public String getUnionId() {
        return this.unionId;
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal requests give equal hashes.
     * Arrays.hashCode folds the per-field hashes in tag order, so reordering the array changes
     * every hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.gid), JceUtil.hashCode(this.roleId), JceUtil.hashCode(this.unionId), JceUtil.hashCode(this.roleName), JceUtil.hashCode(this.realmId), JceUtil.hashCode(this.realmName), JceUtil.hashCode(this.chapter), JceUtil.hashCode(this.roleLevel), JceUtil.hashCode(this.career), JceUtil.hashCode(this.serverId), JceUtil.hashCode(this.serverName), JceUtil.hashCode(this.sdkchannelId)});
    }

    /**
     * Decodes tags 0 to 12 in the same order writeTo emits them; the false flag marks each tag as
     * not required. For gid and roleLevel, the current field value is passed in as the fallback
     * used when the tag is absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        // The UserId instance only tells the stream which struct type to build for tag 0. It is
        // made once and shared across all instances.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setGid(jceInputStream.read(this.gid, 1, false));
        setRoleId(jceInputStream.readString(2, false));
        setUnionId(jceInputStream.readString(3, false));
        setRoleName(jceInputStream.readString(4, false));
        setRealmId(jceInputStream.readString(5, false));
        setRealmName(jceInputStream.readString(6, false));
        setChapter(jceInputStream.readString(7, false));
        setRoleLevel(jceInputStream.read(this.roleLevel, 8, false));
        setCareer(jceInputStream.readString(9, false));
        setServerId(jceInputStream.readString(10, false));
        setServerName(jceInputStream.readString(11, false));
        setSdkchannelId(jceInputStream.readString(12, false));
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSdkchannelId(String sdkchannelId) {
        this.sdkchannelId = sdkchannelId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Emits tags 0 to 12 in order and skips any null object field. For example, a new instance
     * given only gid 5 emits tag 1 with 5, tag 8 with 0 and the ten empty strings, but no tag 0,
     * because tId is still null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // gid and roleLevel are primitives, so they are written on every call, even when they are
        // zero.
        jceOutputStream.write(this.gid, 1);
        if (this.roleId != null) {
            jceOutputStream.write(this.roleId, 2);
        }
        if (this.unionId != null) {
            jceOutputStream.write(this.unionId, 3);
        }
        if (this.roleName != null) {
            jceOutputStream.write(this.roleName, 4);
        }
        if (this.realmId != null) {
            jceOutputStream.write(this.realmId, 5);
        }
        if (this.realmName != null) {
            jceOutputStream.write(this.realmName, 6);
        }
        if (this.chapter != null) {
            jceOutputStream.write(this.chapter, 7);
        }
        jceOutputStream.write(this.roleLevel, 8);
        if (this.career != null) {
            jceOutputStream.write(this.career, 9);
        }
        if (this.serverId != null) {
            jceOutputStream.write(this.serverId, 10);
        }
        if (this.serverName != null) {
            jceOutputStream.write(this.serverName, 11);
        }
        if (this.sdkchannelId != null) {
            jceOutputStream.write(this.sdkchannelId, 12);
        }
    }

    /**
     * Encodes through writeTo into a fresh JceOutputStream and stores the result as one byte
     * array, which CREATOR reads back. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
