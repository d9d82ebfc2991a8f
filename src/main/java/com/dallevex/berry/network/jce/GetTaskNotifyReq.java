/*
 * Encodes a request that names a user, an activity key string and a game id as Jce tags 0, 1 and
 * 2, and makes it Parcelable by wrapping those same bytes. Encoding goes through writeTo and
 * decoding through readFrom, and the Parcel methods only move the resulting byte array. The nested
 * UserId is decoded against a static template that is created once and shared by all instances.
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

public class GetTaskNotifyReq extends JceStruct implements Cloneable
		, Parcelable {
	public UserId userId = null;
	public String actKey = "";
	public int gameId = 0;

	/**
	 * Keeps the defaults from the initializers: a null userId, an empty actKey and a gameId of 0.
	 */
	public GetTaskNotifyReq() {
		this.setUserId(this.userId);
		this.setActKey(this.actKey);
		this.setGameId(this.gameId);
	}

	/**
	 * Returns null instead of throwing when super.clone() reports CloneNotSupportedException.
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
		_ds.display(this.userId, "userId");
		_ds.display(this.actKey, "actKey");
		_ds.display(this.gameId, "gameId");
	}

	/**
	 * Two requests are equal only when they have the same concrete class and all three fields
	 * match under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (GetTaskNotifyReq.class != o.getClass())
			return false;

		GetTaskNotifyReq t = (GetTaskNotifyReq) o;

		return (JceUtil.equals(this.userId, t.userId) &&
				JceUtil.equals(this.actKey, t.actKey) &&
				JceUtil.equals(this.gameId, t.gameId));
	}

	public String getActKey() {
		return this.actKey;
	}

	public int getGameId() {
		return this.gameId;
	}

	public UserId getUserId() {
		return this.userId;
	}

	/**
	 * Combines the per-field hashes in tag order; with three slots Arrays.hashCode gives 31 * (31
	 * * (31 + a[0]) + a[1]) + a[2].
	 */
	@Override
	public int hashCode() {
		int[] a = new int[3];
		a[0] = JceUtil.hashCode(this.userId);
		a[1] = JceUtil.hashCode(this.actKey);
		a[2] = JceUtil.hashCode(this.gameId);
		return Arrays.hashCode(a);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The UserId template is created lazily on the first decode and reused by every later
		// readFrom call.
		if (null == cache_userId) {
			cache_userId = new UserId();
		}
		this.setUserId((UserId) _is.read(cache_userId, 0, false));
		this.setActKey(_is.readString(1, false));
		// gameId is optional, and its current value is passed as the default for when tag 2 is
		// missing.
		this.setGameId(_is.read(this.gameId, 2, false));
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setUserId(UserId userId) {
		this.userId = userId;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null userId and actKey are skipped, but gameId is always written because it is a
		// primitive.
		if (null != this.userId) {
			_os.write(this.userId, 0);
		}
		if (null != this.actKey) {
			_os.write(this.actKey, 1);
		}
		_os.write(this.gameId, 2);
	}

	/**
	 * Stores the arguments as given, without null checks; null object fields are later left out by
	 * writeTo.
	 */
	public GetTaskNotifyReq(UserId userId, String actKey, int gameId) {
		this.setUserId(userId);
		this.setActKey(actKey);
		this.setGameId(gameId);
	}

	public String className() {
		return "GameRelease.GetTaskNotifyReq";
	}

	public String fullClassName() {
		return "com.duowan.GameRelease.GetTaskNotifyReq";
	}


	public static final Creator<GetTaskNotifyReq> CREATOR = new Creator<GetTaskNotifyReq>() {
		@Override
		public GetTaskNotifyReq createFromParcel(Parcel in) {
			// The Parcel must hold a single byte array produced by writeToParcel, or readFrom will
			// decode the wrong bytes.
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			GetTaskNotifyReq request = new GetTaskNotifyReq();
			request.readFrom(is);
			return request;
		}

		@Override
		public GetTaskNotifyReq[] newArray(int size) {
			return new GetTaskNotifyReq[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel payload is the same Jce encoding that writeTo produces, so the Parcel form
		// and the stream form stay in step.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

	static UserId cache_userId;
}
