/*
 * Message type carrying a ReqCertification payload, created empty by the constructor so callers
 * can fill it before serializing it through toString.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqCertification;
import com.sydarel.util.HuyaUrlUtil;

public class MsgCertification extends MsgBase<ReqCertification>
{
	public static long mMsgId = 0x1027;
	public static String mDomain = HuyaUrlUtil.constUrlRealName;
	public static String mDevDomain = HuyaUrlUtil.constUrlRealNameDev;
	public static String mUrl = "/open/hy/rname/setIdentity";

	public MsgCertification()
	{
		mMsgData = new ReqCertification();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hygamerealnamereport";
	}
	
	public static String getUrl()
	{		
		// The domain is chosen on each call from isDeveloper(), so a later mode switch changes the
		// URL without rebuilding anything.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+ mUrl;
	}
}
