/*
 * Message type wrapping a ReqVisitorReg payload, created empty by the constructor, with static
 * members for its id, CGI path and registration URL.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqVisitorReg;
import com.sydarel.util.HuyaUrlUtil;

public class MsgVisitorReg extends MsgBase<ReqVisitorReg>
{
	public static long mMsgId = 0x102A;
	public static String mDomain = HuyaUrlUtil.constUrlReg;
	public static String mDevDomain = HuyaUrlUtil.constUrlRegDev;
	public static String mUrl = "/open/hy/visitorReg";

	public MsgVisitorReg()
	{
		mMsgData = new ReqVisitorReg();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hyvisitorReg";
	}
	
	public static String getUrl()
	{	
		// Picks the registration domain or its developer variant at call time, then appends the
		// fixed path.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+ mUrl;
	}
}
