/*
 * Wraps a single HeartBeatEvent as Jce tag 0 and makes it Parcelable by carrying the writeTo bytes
 * inside a Parcel. writeTo, readFrom and the Parcel methods all use that one encoding. Decoding
 * uses a static HeartBeatEvent template that is created on the first readFrom call and shared by
 * all instances.
 */
package com.dallevex.berry.network.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.berry.utils.heartbeat.HeartBeatEvent;

import java.util.Arrays;

public class HeartBeatReq extends JceStruct implements Cloneable
		, Parcelable {
	public HeartBeatEvent tEvent = null;

	/**
	 * Starts with a null tEvent, so encoding a fresh instance writes no fields.
	 */
	public HeartBeatReq() {
		this.setTEvent(this.tEvent);
	}

	/**
	 * Swallows CloneNotSupportedException and returns null in that case.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tEvent, "tEvent");
	}

	/**
	 * Equal only for the exact same class with tEvent values that match under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (HeartBeatReq.class != o.getClass())
			return false;

		HeartBeatReq t = (HeartBeatReq) o;

		return (JceUtil.equals(this.tEvent, t.tEvent));
	}

	public HeartBeatEvent getTEvent() {
		return this.tEvent;
	}

	/**
	 * With one slot, Arrays.hashCode gives 31 + the tEvent hash, which stays consistent with
	 * equals.
	 */
	@Override
	public int hashCode() {
		int[] a = new int[1];
		a[0] = JceUtil.hashCode(this.tEvent);
		return Arrays.hashCode(a);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template is built once and then reused by every later decode.
		if (null == cache_tEvent) {
			cache_tEvent = new HeartBeatEvent();
		}
		this.setTEvent((HeartBeatEvent) _is.read(cache_tEvent, 0, false));
	}

	public void setTEvent(HeartBeatEvent tEvent) {
		this.tEvent = tEvent;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// When tEvent is null the output holds no tags at all, and readFrom reads tag 0 as
		// optional.
		if (null != this.tEvent) {
			_os.write(this.tEvent, 0);
		}
	}

	public HeartBeatReq(HeartBeatEvent tEvent) {
		this.setTEvent(tEvent);
	}

	/**
	 * Returns the bare struct name without a namespace, unlike fullClassName.
	 */
	public String className() {
		return "HeartBeatReq";
	}

	public String fullClassName() {
		return "com.duowan.GameRelease.HeartBeatReq";
	}


	public static final Creator<HeartBeatReq> CREATOR = new Creator<HeartBeatReq>() {
		@Override
		public HeartBeatReq createFromParcel(Parcel in) {
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			HeartBeatReq request = new HeartBeatReq();
			request.readFrom(is);
			return request;
		}

		@Override
		public HeartBeatReq[] newArray(int size) {
			return new HeartBeatReq[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Stores the Jce bytes as one byte array, which CREATOR reads back with createByteArray.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

	static HeartBeatEvent cache_tEvent;
}
