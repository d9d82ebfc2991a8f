/*
 * Holds a holiday query result (an int status, a message string and a list of HolidaysInfo
 * entries) as a JCE struct with tags 0, 1 and 2, and moves it across Android parcels as the
 * encoded bytes. writeToParcel runs writeTo and stores the resulting byte array. CREATOR wraps
 * that array in a JceInputStream and runs readFrom on a new instance, so writeTo and readFrom must
 * keep the same tag numbers. display, equals and hashCode all cover the same three fields.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetHolidaysResp
        extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel filled by writeToParcel; the byte array has to be wrapped
     * into the stream before readFrom reads tags 0, 1 and 2 from it.
     */
    public static final Creator<GetHolidaysResp> CREATOR = new Creator<GetHolidaysResp>() {
        public GetHolidaysResp createFromParcel(Parcel p) {
            JceInputStream jis = new JceInputStream();
            jis.warp(p.createByteArray());
            GetHolidaysResp resp = new GetHolidaysResp();
            resp.readFrom(jis);
            return resp;
        }

        public GetHolidaysResp[] newArray(int size) {
            return new GetHolidaysResp[size];
        }
    };
    /**
     * Template list with one empty HolidaysInfo, created on the first readFrom and then shared by
     * every instance; it is what gets passed to the stream when tag 2 is decoded.
     */
    static ArrayList<HolidaysInfo> cache_holidays;
    public int status = 0;
    public String msg = "";
    public ArrayList<HolidaysInfo> holidays = null;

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
     * Routes each field's initial value through its setter, so a new object has status 0, an empty
     * msg and a null holidays list.
     */
    public GetHolidaysResp() {
        setStatus(this.status);
        setMsg(this.msg);
        setHolidays(this.holidays);
    }

    public GetHolidaysResp(int status, String msg, ArrayList<HolidaysInfo> holidays)
    {
        setStatus(status);
        setMsg(msg);
        setHolidays(holidays);
    }

    public String className()
    {
        return "GamecenterDataServer.GetHolidaysResp";
    }

    public String fullClassName()
    {
        return "com.duowan.GamecenterDataServer.GetHolidaysResp";
    }

    /**
     * Status is written at tag 0 every time, but msg and holidays are left out of the stream when
     * null, so a reader finds tags 1 or 2 absent.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.status, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
        if (this.holidays != null) {
            _os.write(this.holidays, 2);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.status, "status");
        _ds.display(this.msg, "msg");
        _ds.display(this.holidays, "holidays");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Demands the exact same runtime class, so an instance of a subclass never equals a
        // GetHolidaysResp.
        if (GetHolidaysResp.class != o.getClass()) return false;
        GetHolidaysResp t = (GetHolidaysResp)o;
        return (JceUtil.equals(this.status, t.status)) && (JceUtil.equals(this.msg, t.msg)) && (JceUtil.equals(this.holidays, t.holidays));
    }

    public int hashCode()
    {
        // Hashes the same three fields that equals compares and combines them with
        // Arrays.hashCode, so objects that are equal get the same hash.
        int[] __result = new int[3];
        __result[0] = JceUtil.hashCode(this.status);
        __result[1] = JceUtil.hashCode(this.msg);
        __result[2] = JceUtil.hashCode(this.holidays);
        return Arrays.hashCode(__result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // Every read here is optional (false); the current status is passed in as the default
        // value for tag 0.
        setStatus(_is.read(this.status, 0, false));
        setMsg(_is.readString(1, false));
        // The template must exist before the list read below; it is built only once and reused on
        // later calls.
        if (cache_holidays == null) {
            cache_holidays = new ArrayList();
            HolidaysInfo info = new HolidaysInfo();
            cache_holidays.add(info);
        }
        setHolidays((ArrayList)_is.read(cache_holidays, 2, false));
    }

    /**
     * Serializes through writeTo into a fresh stream and writes the bytes as one array, the exact
     * form CREATOR reads back; flags are not used.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        p.writeByteArray(jos.toByteArray());
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<HolidaysInfo> getHolidays() {
        return this.holidays;
    }

    public void setHolidays(ArrayList<HolidaysInfo> holidays) {
        this.holidays = holidays;
    }
}
