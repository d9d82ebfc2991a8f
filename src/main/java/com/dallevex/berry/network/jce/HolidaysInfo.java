/*
 * Encodes a record of an int id, a long timestamp and a description string as Jce tags 0, 1 and 2,
 * and makes it Parcelable by wrapping those bytes. It holds no nested structs, so unlike its
 * sibling types it keeps no static templates and readFrom reads every field directly. writeTo and
 * readFrom must keep the same tag numbers and types, and the Parcel path depends on both.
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

public class HolidaysInfo extends JceStruct implements Cloneable
		, Parcelable{
	public int id = 0;
	public long timestamp = 0L;
	public String description = "";

	/**
	 * Defaults to an id of 0, a timestamp of 0L and an empty description.
	 */
	public HolidaysInfo() {
		this.setId(this.id);
		this.setTimestamp(this.timestamp);
		this.setDescription(this.description);
	}

	/**
	 * Returns null if super.clone() throws CloneNotSupportedException.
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
		_ds.display(this.id, "id");
		_ds.display(this.timestamp, "timestamp");
		_ds.display(this.description, "description");
	}

	/**
	 * Two records are equal only when they share the exact class and their id, timestamp and
	 * description all match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (HolidaysInfo.class != o.getClass())
			return false;

		HolidaysInfo t = (HolidaysInfo) o;

		return (JceUtil.equals(this.id, t.id) &&
				JceUtil.equals(this.timestamp, t.timestamp) &&
				JceUtil.equals(this.description, t.description));
	}

	public String getDescription() {
		return this.description;
	}

	public int getId() {
		return this.id;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * The three hashes are mixed as 31 * (31 * (31 + a[0]) + a[1]) + a[2], so equal records hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		int[] a = new int[3];
		a[0] = JceUtil.hashCode(this.id);
		a[1] = JceUtil.hashCode(this.timestamp);
		a[2] = JceUtil.hashCode(this.description);
		return Arrays.hashCode(a);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// id and timestamp pass their current values as defaults for absent tags; the long
		// overload keeps timestamp at 64 bits.
		this.setId(_is.read(this.id, 0, false));
		this.setTimestamp(_is.read(this.timestamp, 1, false));
		this.setDescription(_is.readString(2, false));
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// id and timestamp are primitives and are always written; only a null description is left
		// out.
		_os.write(this.id, 0);
		_os.write(this.timestamp, 1);
		if (null != this.description) {
			_os.write(this.description, 2);
		}
	}

	/**
	 * Stores the arguments as given; a null description is allowed and is simply not encoded.
	 */
	public HolidaysInfo(int id, long timestamp, String description) {
		this.setId(id);
		this.setTimestamp(timestamp);
		this.setDescription(description);
	}

	public String className() {
		return "GamecenterDataServer.HolidaysInfo";
	}

	public String fullClassName() {
		return "com.duowan.GamecenterDataServer.HolidaysInfo";
	}


	public static final Creator<HolidaysInfo> CREATOR = new Creator<HolidaysInfo>() {
		@Override
		public HolidaysInfo createFromParcel(Parcel in) {
			// The Parcel must contain the single byte array written by writeToParcel.
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			HolidaysInfo request = new HolidaysInfo();
			request.readFrom(is);
			return request;
		}

		@Override
		public HolidaysInfo[] newArray(int size) {
			return new HolidaysInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags are ignored; the Parcel always receives the same Jce bytes that writeTo produces.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

}
