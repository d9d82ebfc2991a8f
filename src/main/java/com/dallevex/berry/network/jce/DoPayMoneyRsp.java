/*
 * Holds a payment response: a status code, a message, the order id, a pay url and a check url. The
 * five fields use Jce tags 0 to 4 in both readFrom and writeTo. writeToParcel and CREATOR pass the
 * same encoding through a Parcel as one byte array. equals, hashCode and display all cover the
 * same five fields in tag order.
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

public class DoPayMoneyRsp extends JceStruct implements Cloneable, Parcelable {


    //状态
    public int status = 0;

    //提示信息
    public String msg = "";

    //订单号
    public String orderId = "";

    //充值链接
    public String payUrl = "";

    //检查链接地址
    public String checkUrl = "";

    /**
     * Feeds each initializer back through its setter, so a fresh instance has status 0 and empty
     * strings. CREATOR relies on this before calling readFrom.
     */
    public DoPayMoneyRsp() {
        this.setStatus(status);
        this.setMsg(msg);
        this.setOrderId(orderId);
        this.setPayUrl(payUrl);
        this.setCheckUrl(checkUrl);
    }

    @Override
    public Object clone() {
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and the
        // method returns null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(status, "status");
        _ds.display(msg, "msg");
        _ds.display(orderId, "orderId");
        _ds.display(payUrl, "payUrl");
        _ds.display(checkUrl, "checkUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Uses exact class equality, so a subclass instance never compares equal to this type.
        if (DoPayMoneyRsp.class != o.getClass()) {
            return false;
        }

        DoPayMoneyRsp t = (DoPayMoneyRsp) o;
        return (JceUtil.equals(this.status, t.status)
                && JceUtil.equals(this.msg, t.msg)
                && JceUtil.equals(this.orderId, t.orderId)
                && JceUtil.equals(this.payUrl, t.payUrl)
                && JceUtil.equals(this.checkUrl, t.checkUrl));
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // One slot per field in tag order, the same five fields that equals checks, so equal
        // responses produce equal hashes.
        int[] _data = new int[5];
        _data[0] = JceUtil.hashCode(status);
        _data[1] = JceUtil.hashCode(msg);
        _data[2] = JceUtil.hashCode(orderId);
        _data[3] = JceUtil.hashCode(payUrl);
        _data[4] = JceUtil.hashCode(checkUrl);
        return Arrays.hashCode(_data);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional (false). The current status, 0 on a fresh instance, is
        // passed as the default for tag 0.
        this.setStatus(_is.read(status, 0, false));

        this.setMsg(_is.readString(1, false));

        this.setOrderId(_is.readString(2, false));

        this.setPayUrl(_is.readString(3, false));

        this.setCheckUrl(_is.readString(4, false));
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // status is always written, while strings are written only when non-null. For example, new
        // DoPayMoneyRsp(1, null, "A", "", null) writes tag 0, tag 2 and tag 3 as an empty string,
        // and leaves out tags 1 and 4.
        _os.write(status, 0);

        if (null != msg) {
            _os.write(msg, 1);
        }

        if (null != orderId) {
            _os.write(orderId, 2);
        }

        if (null != payUrl) {
            _os.write(payUrl, 3);
        }

        if (null != checkUrl) {
            _os.write(checkUrl, 4);
        }
    }

    public String className() {
        return "HUYAWEB.DoPayMoneyRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYAWEB.DoPayMoneyRsp";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores the flags argument and stores the whole Jce encoding as a single byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<DoPayMoneyRsp> CREATOR = new Parcelable.Creator<DoPayMoneyRsp>() {
        public DoPayMoneyRsp createFromParcel(Parcel parcel) {
            byte[] _bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp loads the parcel's bytes into the stream, and readFrom fills a fresh default
            // instance, reversing writeToParcel.
            _is.warp(_bytes);
            DoPayMoneyRsp _t = new DoPayMoneyRsp();
            _t.readFrom(_is);
            return _t;
        }

        public DoPayMoneyRsp[] newArray(int i) {
            return new DoPayMoneyRsp[i];
        }
    };

    /**
     * Takes the fields in tag order. Null strings are accepted and are later skipped by writeTo.
     */
    public DoPayMoneyRsp(int status, String msg, String orderId, String payUrl, String checkUrl) {
        this.setStatus(status);
        this.setMsg(msg);
        this.setOrderId(orderId);
        this.setPayUrl(payUrl);
        this.setCheckUrl(checkUrl);
    }
}
