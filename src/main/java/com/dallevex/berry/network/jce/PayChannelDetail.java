/*
 * Describes one payment channel: four strings under JCE tags 0 to 3 and a list of PayMonthConf
 * entries under tag 4. writeTo encodes each non-null field, and readFrom decodes the same tags,
 * with list elements handled as PayMonthConf structs. Decoding the list needs a sample list that
 * tells the stream which element type to build. That sample is a static field shared by every
 * instance and created on the first readFrom. Parcel transfer wraps the same JCE encoding in a
 * byte array, and equals and hashCode cover all five fields.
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

public class PayChannelDetail extends JceStruct implements Cloneable, android.os.Parcelable
{
    public static final Parcelable.Creator<PayChannelDetail> CREATOR = new Parcelable.Creator<PayChannelDetail>()
    {
        /**
         * 创建一个反序列化实例
         */
        public PayChannelDetail createFromParcel(Parcel _oIn)
        {
            byte[] _value = _oIn.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(_value);
            PayChannelDetail _ref = new PayChannelDetail();
            _ref.readFrom(_jis);
            return _ref;
        }

        /**
         * 创建对象
         */
        public PayChannelDetail[] newArray(int _nSize)
        {
            return new PayChannelDetail[_nSize];
        }
    };
    public String payChannel = "";
    public String payDesc = "";
    public String channelPic = "";
    public String channelTips = "";
    /**
     * Starts as null and stays null after the default constructor, so callers must check it before
     * iterating.
     */
    public ArrayList<PayMonthConf> vPayMonthConf = null;

    public PayChannelDetail()
    {
        setPayChannel("");
        setPayDesc("");
        setChannelPic("");
        setChannelTips("");
        // Passes the field to its own setter, so the list stays null here, while the four strings
        // become empty.
        setVPayMonthConf(vPayMonthConf);
    }

    public PayChannelDetail(String payChannel, String payDesc, String channelPic, String channelTips, ArrayList<PayMonthConf> vPayMonthConf)
    {
        setPayChannel(payChannel);
        setPayDesc(payDesc);
        setChannelPic(channelPic);
        setChannelTips(channelTips);
        setVPayMonthConf(vPayMonthConf);
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != payChannel)
        {
            _os.write(payChannel, 0);
        }
        if(null != payDesc)
        {
            _os.write(payDesc, 1);
        }
        if(null != channelPic)
        {
            _os.write(channelPic, 2);
        }
        if(null != channelTips)
        {
            _os.write(channelTips, 3);
        }
        // A null list is skipped, leaving tag 4 absent, whereas an empty list is not null and is
        // still written.
        if(null != vPayMonthConf)
        {
            _os.write(vPayMonthConf, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setPayChannel((_is.readString(0,false)));
        this.setPayDesc((_is.readString(1,false)));
        this.setChannelPic((_is.readString(2,false)));
        this.setChannelTips((_is.readString(3,false)));
        // The sample list holds one default PayMonthConf, and the stream uses that element as the
        // template for decoding each entry of tag 4.
        if(null == cache_vPayMonthConf)
        {
            cache_vPayMonthConf = new ArrayList<PayMonthConf>();
            PayMonthConf _ref = new PayMonthConf();
            cache_vPayMonthConf.add(_ref);
        }
        this.setVPayMonthConf((ArrayList<PayMonthConf>)_is.read(cache_vPayMonthConf,4,false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _disp = new JceDisplayer(_os,_level);
        _disp.display(payChannel, "payChannel");
        _disp.display(payDesc, "payDesc");
        _disp.display(channelPic, "channelPic");
        _disp.display(channelTips, "channelTips");
        _disp.display(vPayMonthConf, "vPayMonthConf");
    }

    @Override
    public boolean equals(Object _o)
    {
        if(this == _o)
            return true;
        if(null == _o)
            return false;
        if(PayChannelDetail.class != _o.getClass())
            return false;

        PayChannelDetail _t = (PayChannelDetail)_o;
        // List equality is delegated to JceUtil.equals, so two details are equal only when their
        // month configuration lists also match.
        return 
            JceUtil.equals(this.payChannel, _t.payChannel) && 
            JceUtil.equals(this.payDesc, _t.payDesc) && 
            JceUtil.equals(this.channelPic, _t.channelPic) && 
            JceUtil.equals(this.channelTips, _t.channelTips) && 
            JceUtil.equals(this.vPayMonthConf, _t.vPayMonthConf);
    }

    @Override
    public int hashCode()
    {
        // Arrays.hashCode folds the five hashes as ((((31 + h0)*31 + h1)*31 + h2)*31 + h3)*31 +
        // h4, so all-zero field hashes would give 31^5 = 28629151.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.payChannel), 
                JceUtil.hashCode(this.payDesc), 
                JceUtil.hashCode(this.channelPic), 
                JceUtil.hashCode(this.channelTips), 
                JceUtil.hashCode(this.vPayMonthConf) });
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
        // writeTo runs into a fresh stream, so the list elements are encoded into the same byte
        // array that goes into the parcel.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        _oOut.writeByteArray(_jos.toByteArray());
    }

    public String className()
    {
        return "HUYAWEB.PayChannelDetail";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYAWEB.PayChannelDetail";
    }

    public void setPayChannel(String payChannel)
    {
        this.payChannel = payChannel;
    }

    public String getPayChannel()
    {
        return this.payChannel;
    }

    public void setPayDesc(String payDesc)
    {
        this.payDesc = payDesc;
    }

    public String getPayDesc()
    {
        return this.payDesc;
    }

    public void setChannelPic(String channelPic)
    {
        this.channelPic = channelPic;
    }

    public String getChannelPic()
    {
        return this.channelPic;
    }

    public void setChannelTips(String channelTips)
    {
        this.channelTips = channelTips;
    }

    public String getChannelTips()
    {
        return this.channelTips;
    }

    public void setVPayMonthConf(ArrayList<PayMonthConf> vPayMonthConf)
    {
        this.vPayMonthConf = vPayMonthConf;
    }

    public ArrayList<PayMonthConf> getVPayMonthConf()
    {
        return this.vPayMonthConf;
    }

    /**
     * Shared across all PayChannelDetail instances and filled lazily by readFrom as a decoding
     * template.
     */
    static ArrayList<PayMonthConf> cache_vPayMonthConf;
}
