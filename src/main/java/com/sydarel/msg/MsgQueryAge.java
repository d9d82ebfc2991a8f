/*
 * Message type for a ReqQueryAge payload, allocated empty in the constructor, whose static members
 * give the message id, CGI path and request URL.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqQueryAge;
import com.sydarel.util.HuyaUrlUtil;

public class MsgQueryAge extends MsgBase<ReqQueryAge>
{
	public static long mMsgId = 0x1028;
	public static String mDomain = HuyaUrlUtil.constUrlRealName;
	public static String mDevDomain = HuyaUrlUtil.constUrlRealNameDev;
	public static String mUrl = "/open/hy/rname/getAge";

	public MsgQueryAge()
	{
		mMsgData = new ReqQueryAge();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hyqueryage";
	}
	
	public static String getUrl()
	{		
		// The domain is resolved anew on every call from the developer flag, then the fixed path
		// is appended.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+ mUrl;
	}
}
