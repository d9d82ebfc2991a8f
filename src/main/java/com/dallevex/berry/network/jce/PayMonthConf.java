/*
 * Holds one month option: a month count, a name, an integer flag and a total, encoded as JCE tags
 * 0 to 3. writeTo and readFrom define the wire format, and PayChannelDetail keeps a list of these
 * entries under its tag 4. Parcel transfer reuses that encoding as a byte array. The three numeric
 * fields are always written, while the name is skipped when null, and equals and hashCode compare
 * all four fields.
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

public class PayMonthConf extends JceStruct implements Cloneable, android.os.Parcelable
{
    public static final Parcelable.Creator<PayMonthConf> CREATOR = new Parcelable.Creator<PayMonthConf>()
    {
        /**
         * 创建一个反序列化实例
         */
        public PayMonthConf createFromParcel(Parcel _oIn)
        {
            byte[] _value = _oIn.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_value);
            PayMonthConf _ref = new PayMonthConf();
            _ref.readFrom(_jis);
            return _ref;
        }

        /**
         * 创建对象
         */
        public PayMonthConf[] newArray(int _nSize)
        {
            return new PayMonthConf[_nSize];
        }
    };
    public int monthNum = 0;
    public String monthName = "";
    public int isCustomMonth = 0;
    public long payTotal = 0L;

    public PayMonthConf()
    {
        setMonthNum(0);
        setMonthName("");
        setIsCustomMonth(0);
        setPayTotal(0L);
    }

    public PayMonthConf(int monthNum, String monthName, int isCustomMonth, long payTotal)
    {
        setMonthNum(monthNum);
        setMonthName(monthName);
        setIsCustomMonth(isCustomMonth);
        setPayTotal(payTotal);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The primitive fields have no null case, so tags 0, 2 and 3 are written unconditionally
        // and only tag 1 can be missing.
        _os.write(monthNum, 0);
        if(null != monthName)
        {
            _os.write(monthName, 1);
        }
        _os.write(isCustomMonth, 2);
        // payTotal is a long and goes through the long overload of write, so its full range is
        // encoded.
        _os.write(payTotal, 3);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the field's current value as the fallback used when the tag is
        // absent. After the default constructor that fallback is 0, so a missing tag 0 leaves
        // monthNum at 0.
        this.setMonthNum((_is.read(monthNum, 0, false)));
        this.setMonthName((_is.readString(1,false)));
        this.setIsCustomMonth((_is.read(isCustomMonth, 2, false)));
        // Calling readFrom on an instance that already holds data keeps the old payTotal when tag
        // 3 is missing, because that old value is the fallback.
        this.setPayTotal((_is.read(payTotal, 3, false)));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp = new JceDisplayer(_os,_level);
        _disp.display(monthNum, "monthNum");
        _disp.display(monthName, "monthName");
        _disp.display(isCustomMonth, "isCustomMonth");
        _disp.display(payTotal, "payTotal");
    }

    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(null == _o)
            return false;
        if(PayMonthConf.class != _o.getClass())
            return false;

        PayMonthConf _t = (PayMonthConf)_o;
        // JceUtil.equals is used for the int and long fields as well as the string, so all four
        // are compared by value.
        return 
            JceUtil.equals(this.monthNum, _t.monthNum) && 
            JceUtil.equals(this.monthName, _t.monthName) && 
            JceUtil.equals(this.isCustomMonth, _t.isCustomMonth) && 
            JceUtil.equals(this.payTotal, _t.payTotal);
    }

    @Override
    public int hashCode()
    {
        // payTotal reaches the int array through JceUtil.hashCode, which yields an int hash for
        // the long before Arrays.hashCode combines the four values.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.monthNum), 
                JceUtil.hashCode(this.monthName), 
                JceUtil.hashCode(this.isCustomMonth), 
                JceUtil.hashCode(this.payTotal) });
    }

    @Override
    public Object clone()
    {
        Object _o = null;
        try
        {
            _o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            ;
        }
        return _o;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _oOut, int _nFlags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _oOut.writeByteArray(_jos.toByteArray());
    }

    public String className()
    {
        return "HUYAWEB.PayMonthConf";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAWEB.PayMonthConf";
    }

    public void setMonthNum(int monthNum)
    {
        this.monthNum = monthNum;
    }

    public int getMonthNum()
    {
        return this.monthNum;
    }

    public void setMonthName(String monthName)
    {
        this.monthName = monthName;
    }

    public String getMonthName()
    {
        return this.monthName;
    }

    public void setIsCustomMonth(int isCustomMonth)
    {
        this.isCustomMonth = isCustomMonth;
    }

    public int getIsCustomMonth()
    {
        return this.isCustomMonth;
    }

    public void setPayTotal(long payTotal)
    {
        this.payTotal = payTotal;
    }

    public long getPayTotal()
    {
        return this.payTotal;
    }
}
