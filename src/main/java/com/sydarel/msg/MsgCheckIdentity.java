/*
 * Message type holding a ReqCheckIdentity payload that the constructor creates empty; the static
 * fields and getters supply its id, CGI path and endpoint URL.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqCheckIdentity;
import com.sydarel.util.HuyaUrlUtil;

public class MsgCheckIdentity extends MsgBase<ReqCheckIdentity>
{
	public static long mMsgId = 0x102D;
	public static String mDomain = HuyaUrlUtil.constUrlRealName;
	public static String mDevDomain = HuyaUrlUtil.constUrlRealNameDev;
	public static String mUrl = "/open/hy/rname/setIdentity";

	public MsgCheckIdentity()
	{
		mMsgData = new ReqCheckIdentity();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hyquerygamerealnamestatus";
	}
	
	public static String getUrl()
	{		
		// Reads the developer flag at call time, so the returned URL follows whichever mode is
		// current.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain) + mUrl;
	}
}
