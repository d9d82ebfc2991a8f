/*
 * Message type for a ReqLoginInterAuth payload, built empty by the constructor, exposing a static
 * id, CGI path and URL in the same shape as the other message types.
 */
package com.sydarel.msg;

import com.sydarel.BuildConfig;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginInterAuth;
import com.sydarel.util.HuyaUrlUtil;

public class MsgInterAuth extends MsgBase<ReqLoginInterAuth>
{
	public static long mMsgId = 0x102C;
	public static String mDomain = HuyaUrlUtil.constUrlLgn;
	public static String mDevDomain = HuyaUrlUtil.constUrlLgnDev;
	public static String mUrl = BuildConfig.IS_HUYA_ACCOUNT ? "/open/oauth/bizToken" : "/open/oauth/bizToken";

	public MsgInterAuth()
	{
		mMsgData = new ReqLoginInterAuth();
	}
	
	public static String getCgi()
	{
		// Unlike the sibling messages, the service segment comes from the shared constServName
		// constant rather than a literal.
		return "/" + HuyaUrlUtil.constServName + "/" + "hyInterAuth";
	}
	
	public static String getUrl()
	{		
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+mUrl;
	}
}
