/*
 * Request message that carries one optional user id, tId, in the Jce tag-based binary format.
 * writeTo puts tId under tag 0 only when it is set. readFrom reads tag 0 back as an optional
 * field, using a static UserId prototype that is created on the first read and shared by all
 * instances.
 */
package com.duowan.common.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 获取媒体认证信息请求。
 * 
 */
public final class GetMediaAuthInfoReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    public GetMediaAuthInfoReq() {
        // A request built this way writes no fields until tId is set.
        this.setTId(null);
    }

    public GetMediaAuthInfoReq(UserId tId) {
        this.setTId(tId);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the copy holds the same UserId object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Won't happen
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || GetMediaAuthInfoReq.class != obj.getClass()) {
            return false;
        }

        GetMediaAuthInfoReq _o = (GetMediaAuthInfoReq) obj;
        return JceUtil.equals(this.tId, _o.tId);
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0 after printing a stack trace, which still agrees with
            // equals.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // This shared prototype tells the stream which type to build for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When tId is null, tag 0 is left out of the output.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
    }

    static UserId cache_tId;

    public String className() {
        return "HUYA.GetMediaAuthInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoReq";
    }
}
