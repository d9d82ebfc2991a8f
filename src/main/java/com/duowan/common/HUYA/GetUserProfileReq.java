/*
 * Carries a UserId and a long uid as a JCE struct. writeTo puts tId at tag 0 and lUid at tag 1,
 * and readFrom reads those tags back through the setters. equals checks both fields, display
 * renders them, and className and fullClassName return fixed names.
 */
package com.duowan.common.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserProfileReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public long lUid = 0;

    public GetUserProfileReq() {
        setTId(tId);
        setLUid(lUid);
    }

    public GetUserProfileReq(UserId tId, long lUid) {
        setTId(tId);
        setLUid(lUid);
    }

    @Override
    public Object clone() {
        try {
            // Null is returned only when the clone is refused.
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Prints a stack trace and then always returns 0, so all instances share one hash code and
        // equal ones stay consistent.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (GetUserProfileReq.class != obj.getClass()) {
            return false;
        }
        GetUserProfileReq other = (GetUserProfileReq)obj;
        return (JceUtil.equals(this.tId, other.tId))
            && (JceUtil.equals(this.lUid, other.lUid));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.tId, "tId");
        _jd.display(this.lUid, "lUid");
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    static UserId cache_tId = null;
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The static cache_tId is made on first read and reused by all instances as the template
        // for decoding tag 0; neither tag is required.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Passing the existing lUid as the default keeps it when tag 1 is absent.
        this.setLUid(jceInputStream.read(this.lUid, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // When tId is null, nothing is written for tag 0 and only lUid is encoded.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
    }

    public String className() {
        return "HUYA.GetUserProfileReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserProfileReq";
    }
}
