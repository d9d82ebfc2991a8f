/*
 * Request struct carrying a UserId at tag 0 and a long gid at tag 1, encoded with the JCE stream
 * classes and passed through Android parcels as the encoded bytes. writeToParcel stores the output
 * of writeTo, and CREATOR feeds those bytes back through readFrom on a fresh instance, so both
 * methods must use the same tags. equals, hashCode and display cover both fields.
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

public class GetMinorRestrictReq
        extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a parcel written by writeToParcel: it wraps the bytes in a stream, then has a new
     * instance read tags 0 and 1.
     */
    public static final Creator<GetMinorRestrictReq> CREATOR = new Creator<GetMinorRestrictReq>() {
        public GetMinorRestrictReq createFromParcel(Parcel p) {
            JceInputStream jis = new JceInputStream();
            jis.warp(p.createByteArray());
            GetMinorRestrictReq resp = new GetMinorRestrictReq();
            resp.readFrom(jis);
            return resp;
        }

        public GetMinorRestrictReq[] newArray(int size) {
            return new GetMinorRestrictReq[size];
        }
    };
    /**
     * A single UserId shared by all instances as the template for decoding tag 0; it is created
     * lazily on the first readFrom.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public long gid = 0L;

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException processCloneNotSupportedException) {}
        return o;
    }

    /**
     * Default state has no tId and a gid of 0.
     */
    public GetMinorRestrictReq() {
        setTId(this.tId);
        setGid(this.gid);
    }

    public GetMinorRestrictReq(UserId tId, long gid)
    {
        setTId(tId);
        setGid(gid);
    }

    public String className()
    {
        return "GamecenterDataServer.GetMinorRestrictReq";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.GetMinorRestrictReq";
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null tId is not written, while gid is always written at tag 1; a request built with
        // the no-argument constructor therefore encodes only gid.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.gid, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.gid, "gid");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (GetMinorRestrictReq.class != o.getClass()) return false;
        GetMinorRestrictReq t = (GetMinorRestrictReq)o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.gid, t.gid));
    }

    public int hashCode()
    {
        // One slot per field, in the same order equals compares them, so equal requests hash
        // alike.
        int[] __result = new int[2];
        __result[0] = JceUtil.hashCode(this.tId);
        __result[1] = JceUtil.hashCode(this.gid);
        return Arrays.hashCode(__result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // Creates the shared template only if no earlier call has done so.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 0, false));
        // The current gid is passed in as the default for tag 1.
        setGid(_is.read(this.gid, 1, false));
    }

    /**
     * Encodes through writeTo and writes the bytes as a single array, the form CREATOR expects to
     * read.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getGid() {
        return this.gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
