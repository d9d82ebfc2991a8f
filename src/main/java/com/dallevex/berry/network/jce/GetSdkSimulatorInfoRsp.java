/*
 * Defines a Jce-encoded response that carries a nested GameCeterResponse at tag 0 and an int login
 * flag at tag 1, and lets it cross Android process boundaries as a Parcelable. writeTo and
 * readFrom must use the same tag numbers. The Parcel path reuses them: writeToParcel stores the
 * writeTo bytes, and CREATOR feeds those bytes back through readFrom. Decoding lazily fills a
 * static template that every instance shares.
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

public class GetSdkSimulatorInfoRsp extends JceStruct implements Cloneable, Parcelable
{
	public GameCeterResponse response = null;
	public int isSimulatorLogin = 0;

	/**
	 * Runs the field initializers through the setters, so a new object holds a null response and a
	 * flag of 0.
	 */
	public GetSdkSimulatorInfoRsp()
	{
		this.setResponse(this.response);
		this.setIsSimulatorLogin(this.isSimulatorLogin);
	}

	/**
	 * If super.clone() throws CloneNotSupportedException, the exception is swallowed and null is
	 * returned, so callers must handle a null result.
	 */
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.response, "response");
		_ds.display(this.isSimulatorLogin, "isSimulatorLogin");
	}

	/**
	 * The exact class comparison means a subclass instance is never equal, even when its fields
	 * match; fields are compared through JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o)
			return false;

		if (GetSdkSimulatorInfoRsp.class != o.getClass())
			return false;

		GetSdkSimulatorInfoRsp t = (GetSdkSimulatorInfoRsp) o;

		return (JceUtil.equals(this.response, t.response) && JceUtil.equals(this.isSimulatorLogin, t.isSimulatorLogin));
	}

	public int getIsSimulatorLogin()
	{
		return this.isSimulatorLogin;
	}

	public GameCeterResponse getResponse()
	{
		return this.response;
	}

	/**
	 * Arrays.hashCode over two slots yields 31 * (31 + a[0]) + a[1], so objects that are equal
	 * field by field hash alike.
	 */
	@Override
	public int hashCode()
	{
		int[] a = new int[2];
		a[0] = JceUtil.hashCode(this.response);
		a[1] = JceUtil.hashCode(this.isSimulatorLogin);
		return Arrays.hashCode(a);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The template is created on the first decode and then kept in the static field for all
		// later reads.
		if (null == cache_response)
		{
			cache_response = new GameCeterResponse();
		}
		this.setResponse((GameCeterResponse) _is.read(cache_response, 0, false));
		// Tag 1 is optional; the current field value is passed as the fallback for when it is
		// absent.
		this.setIsSimulatorLogin(_is.read(this.isSimulatorLogin, 1, false));
	}

	public void setIsSimulatorLogin(int isSimulatorLogin)
	{
		this.isSimulatorLogin = isSimulatorLogin;
	}

	public void setResponse(GameCeterResponse response)
	{
		this.response = response;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null response is simply omitted; readFrom treats tag 0 as optional, so the round trip
		// still works.
		if (null != this.response)
		{
			_os.write(this.response, 0);
		}
		_os.write(this.isSimulatorLogin, 1);
	}

	public GetSdkSimulatorInfoRsp(GameCeterResponse response, int isSimulatorLogin)
	{
		this.setResponse(response);
		this.setIsSimulatorLogin(isSimulatorLogin);
	}

	public String className()
	{
		return "GameRelease.GetSdkSimulatorInfoRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.GameRelease.GetSdkSimulatorInfoRsp";
	}


	public static final Creator<GetSdkSimulatorInfoRsp> CREATOR = new Creator<GetSdkSimulatorInfoRsp>()
	{
		@Override
		public GetSdkSimulatorInfoRsp createFromParcel(Parcel in)
		{
			// Expects one byte array, which is exactly what writeToParcel emits.
			byte[] buf = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(buf);
			GetSdkSimulatorInfoRsp request = new GetSdkSimulatorInfoRsp();
			request.readFrom(is);
			return request;
		}

		@Override
		public GetSdkSimulatorInfoRsp[] newArray(int size)
		{
			return new GetSdkSimulatorInfoRsp[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		byte[] buf = os.toByteArray();
		dest.writeByteArray(buf);
	}

	static GameCeterResponse cache_response;
}
