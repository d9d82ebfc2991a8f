/*
 * Encodes a response that carries a nested GameCeterResponse, a task count, a jump URL string and
 * a YxjNotifyContent as Jce tags 0 to 3. Like its sibling structs, it makes the encoding
 * Parcelable by writing the writeTo bytes into a Parcel and decoding them with readFrom. Two
 * static templates, one for each nested struct, are created lazily during decoding and shared by
 * all instances. Adding a field means giving it a new tag and adding it to readFrom, writeTo,
 * equals, hashCode and display.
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

public class GetTaskNotifyRsp extends JceStruct implements Cloneable
		, Parcelable {
	public GameCeterResponse response = null;
	public int taskCount = 0;
	public String jumpUrl = "";
	public YxjNotifyContent yxjNotifyContent = null;

	/**
	 * Leaves response and yxjNotifyContent null, taskCount at 0 and jumpUrl empty.
	 */
	public GetTaskNotifyRsp() {
		this.setResponse(this.response);
		this.setTaskCount(this.taskCount);
		this.setJumpUrl(this.jumpUrl);
		this.setYxjNotifyContent(this.yxjNotifyContent);
	}

	/**
	 * A CloneNotSupportedException from super.clone() leads to a null return value rather than an
	 * exception.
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
		_ds.display(this.taskCount, "taskCount");
		_ds.display(this.jumpUrl, "jumpUrl");
		_ds.display(this.yxjNotifyContent, "yxjNotifyContent");
	}

	/**
	 * The exact getClass check keeps subclasses from being equal; all four fields must match under
	 * JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (GetTaskNotifyRsp.class != o.getClass())
			return false;

		GetTaskNotifyRsp t = (GetTaskNotifyRsp) o;

		return (JceUtil.equals(this.response, t.response) &&
				JceUtil.equals(this.taskCount, t.taskCount) &&
				JceUtil.equals(this.jumpUrl, t.jumpUrl) &&
				JceUtil.equals(this.yxjNotifyContent, t.yxjNotifyContent));
	}

	public String getJumpUrl() {
		return this.jumpUrl;
	}

	public GameCeterResponse getResponse() {
		return this.response;
	}

	public int getTaskCount() {
		return this.taskCount;
	}

	public YxjNotifyContent getYxjNotifyContent() {
		return this.yxjNotifyContent;
	}

	/**
	 * Follows the same four fields as equals, so instances that are equal always produce the same
	 * hash.
	 */
	@Override
	public int hashCode() {
		int[] a = new int[4];
		a[0] = JceUtil.hashCode(this.response);
		a[1] = JceUtil.hashCode(this.taskCount);
		a[2] = JceUtil.hashCode(this.jumpUrl);
		a[3] = JceUtil.hashCode(this.yxjNotifyContent);
		return Arrays.hashCode(a);
	}

	/**
	 * All tags are read as optional, in ascending order 0 to 3, matching the order in which
	 * writeTo emits them.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		// Lazily creates the static GameCeterResponse template that the tag 0 read is given.
		if (null == cache_response) {
			cache_response = new GameCeterResponse();
		}
		this.setResponse((GameCeterResponse) _is.read(cache_response, 0, false));
		// The current taskCount is passed as the fallback when tag 1 is absent.
		this.setTaskCount(_is.read(this.taskCount, 1, false));
		this.setJumpUrl(_is.readString(2, false));
		// The second template is created only when the first decode reaches tag 3, after the first
		// three fields have been read.
		if (null == cache_yxjNotifyContent) {
			cache_yxjNotifyContent = new YxjNotifyContent();
		}
		this.setYxjNotifyContent((YxjNotifyContent) _is.read(cache_yxjNotifyContent, 3, false));
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setResponse(GameCeterResponse response) {
		this.response = response;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public void setYxjNotifyContent(YxjNotifyContent yxjNotifyContent) {
		this.yxjNotifyContent = yxjNotifyContent;
	}

	/**
	 * Tag 1 is always written; tags 0, 2 and 3 are left out when they are null, which the optional
	 * reads in readFrom accept.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.response) {
			_os.write(this.response, 0);
		}
		_os.write(this.taskCount, 1);
		if (null != this.jumpUrl) {
			_os.write(this.jumpUrl, 2);
		}
		if (null != this.yxjNotifyContent) {
			_os.write(this.yxjNotifyContent, 3);
		}
	}

	public GetTaskNotifyRsp(GameCeterResponse response, int taskCount, String jumpUrl, YxjNotifyContent yxjNotifyContent) {
		this.setResponse(response);
		this.setTaskCount(taskCount);
		this.setJumpUrl(jumpUrl);
		this.setYxjNotifyContent(yxjNotifyContent);
	}

	/**
	 * Unlike the request and heartbeat structs, this name uses the GameCenter namespace rather
	 * than GameRelease.
	 */
	public String className() {
		return "GameCenter.GetTaskNotifyRsp";
	}

	public String fullClassName() {
		return "com.duowan.GameCenter.GetTaskNotifyRsp";
	}


	public static final Creator<GetTaskNotifyRsp> CREATOR = new Creator<GetTaskNotifyRsp>() {
		@Override
		public GetTaskNotifyRsp createFromParcel(Parcel in) {
			// Reads back the single byte array written by writeToParcel and decodes it into a new
			// instance.
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			GetTaskNotifyRsp request = new GetTaskNotifyRsp();
			request.readFrom(is);
			return request;
		}

		@Override
		public GetTaskNotifyRsp[] newArray(int size) {
			return new GetTaskNotifyRsp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags are ignored, so the encoding is identical whatever write flags the caller passes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

	static GameCeterResponse cache_response;
	static YxjNotifyContent cache_yxjNotifyContent;
}
