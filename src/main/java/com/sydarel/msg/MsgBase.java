/*
 * Wraps one request payload; toString renders it as Gson JSON, or empty when null.
 */
package com.sydarel.msg;

import com.google.gson.Gson;

public class MsgBase<T>
{
	protected T mMsgData = null;
	
	public T getData()
	{
		return mMsgData;
	}
	
	@Override
	public String toString()
	{		
		if(mMsgData == null)
		{
			return "";
		}
		
		return new Gson().toJson(mMsgData);
	}
}
