/*
 * Request struct carrying a UserId at tag 0, an int gameId at tag 1 and an int price at tag 2,
 * encoded with the JCE stream classes and moved through Android parcels as the encoded bytes.
 * writeToParcel stores the output of writeTo, and CREATOR runs readFrom over those bytes on a new
 * instance, so both methods must agree on the tags. equals, hashCode and display cover all three
 * fields.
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

public class GetMyPickedGameCouponReq
        extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a parcel produced by writeToParcel by wrapping its bytes in a stream and having a
     * fresh instance read tags 0 to 2.
     */
    public static final Creator<GetMyPickedGameCouponReq> CREATOR = new Creator<GetMyPickedGameCouponReq>() {
        public GetMyPickedGameCouponReq createFromParcel(Parcel p) {
            JceInputStream jis = new JceInputStream();
            jis.warp(p.createByteArray());
            GetMyPickedGameCouponReq resp = new GetMyPickedGameCouponReq();
            resp.readFrom(jis);
            return resp;
        }

        public GetMyPickedGameCouponReq[] newArray(int size) {
            return new GetMyPickedGameCouponReq[size];
        }
    };
    /**
     * A shared UserId template used when decoding tag 0; it is created on the first readFrom and
     * reused afterwards by every instance.
     */
    static UserId cache_tId;
    public UserId tId = null;
    /**
     * gameId is encoded at tag 1 and price at tag 2; both start at 0.
     */
    public int gameId = 0;

    public int price = 0;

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
     * Default state has no tId and a gameId and price of 0.
     */
    public GetMyPickedGameCouponReq() {
        setTId(this.tId);
        setGameId(this.gameId);
        setPrice(this.price);
    }

    public GetMyPickedGameCouponReq(UserId tId, int gameId, int price)
    {
        setTId(tId);
        setGameId(gameId);
        setPrice(price);
    }

    public String className()
    {
        return "GameRelease.GetMyPickedGameCouponReq";
    }

    public String fullClassName()
    {
        return "com.duowan.GameRelease.GetMyPickedGameCouponReq";
    }

    public void writeTo(JceOutputStream _os)
    {
        // tId is omitted when null, but gameId and price are always written; a default request
        // therefore encodes only tags 1 and 2.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.gameId, 1);
        _os.write(this.price, 2);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.gameId, "gameId");
        _ds.display(this.price, "price");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Only an object of exactly this class can be equal; after that check the three fields are
        // compared in tag order.
        if (GetMyPickedGameCouponReq.class != o.getClass()) return false;
        GetMyPickedGameCouponReq t = (GetMyPickedGameCouponReq)o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.gameId, t.gameId)) && (JceUtil.equals(this.price, t.price));
    }

    public int hashCode()
    {
        // Three slots, one per field, combined with Arrays.hashCode so that equal requests produce
        // equal hashes.
        int[] __result = new int[3];
        __result[0] = JceUtil.hashCode(this.tId);
        __result[1] = JceUtil.hashCode(this.gameId);
        __result[2] = JceUtil.hashCode(this.price);
        return Arrays.hashCode(__result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // The template has to exist before tag 0 is read; the int reads then pass their current
        // values as defaults.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId)_is.read(cache_tId, 0, false));
        setGameId(_is.read(this.gameId, 1, false));
        setPrice(_is.read(this.price, 2, false));
    }

    /**
     * Encodes through writeTo and writes the bytes as one array, the layout that CREATOR reads
     * back.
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

    public int getGameId() {
        return this.gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
