/*
 * Wraps a single GameCeterResponse as Jce tag 0 and carries it across processes as a Parcelable
 * byte array. Encoding goes through writeTo and decoding through readFrom, and the Parcel methods
 * reuse both unchanged. A static GameCeterResponse template, created lazily on the first decode,
 * is shared by all instances.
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

public class HeartBeatRsp extends JceStruct implements Cloneable
		, Parcelable {
	public GameCeterResponse response = null;

	/**
	 * Begins with a null response, for which writeTo emits nothing.
	 */
	public HeartBeatRsp() {
		this.setResponse(this.response);
	}

	/**
	 * Any CloneNotSupportedException from super.clone() ends in a null return value.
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
		_ds.display(this.response, "response");
	}

	/**
	 * Compares the exact class and then the one response field through JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (HeartBeatRsp.class != o.getClass())
			return false;

		HeartBeatRsp t = (HeartBeatRsp) o;

		return (JceUtil.equals(this.response, t.response));
	}

	public GameCeterResponse getResponse() {
		return this.response;
	}

	/**
	 * A one-slot Arrays.hashCode equals 31 + the response hash, matching the field used by equals.
	 */
	@Override
	public int hashCode() {
		int[] a = new int[1];
		a[0] = JceUtil.hashCode(this.response);
		return Arrays.hashCode(a);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Creates the template only on the first decode; later reads reuse the static instance.
		if (null == cache_response) {
			cache_response = new GameCeterResponse();
		}
		this.setResponse((GameCeterResponse) _is.read(cache_response, 0, false));
	}

	public void setResponse(GameCeterResponse response) {
		this.response = response;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null response is left out of the stream; readFrom reads tag 0 as optional, so the
		// missing tag is tolerated.
		if (null != this.response) {
			_os.write(this.response, 0);
		}
	}

	public HeartBeatRsp(GameCeterResponse response) {
		this.setResponse(response);
	}

	/**
	 * Returns the name without a namespace prefix, while fullClassName includes one.
	 */
	public String className() {
		return "HeartBeatRsp";
	}

	public String fullClassName() {
		return "com.duowan.GameRelease.HeartBeatRsp";
	}


	public static final Creator<HeartBeatRsp> CREATOR = new Creator<HeartBeatRsp>() {
		@Override
		public HeartBeatRsp createFromParcel(Parcel in) {
			// Decodes the single byte array that writeToParcel wrote into a fresh HeartBeatRsp.
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			HeartBeatRsp request = new HeartBeatRsp();
			request.readFrom(is);
			return request;
		}

		@Override
		public HeartBeatRsp[] newArray(int size) {
			return new HeartBeatRsp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

	static GameCeterResponse cache_response;
}
