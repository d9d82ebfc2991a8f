/*
 * Message type wrapping a ReqLoginVisitor payload, created empty on construction, with static
 * getters that build its CGI path and the full request URL.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginVisitor;
import com.sydarel.util.HuyaUrlUtil;

public class MsgLoginVisitor extends MsgBase<ReqLoginVisitor>
{
	public static long mMsgId = 0x1026;
	public static String mDomain = HuyaUrlUtil.constUrlLgn;
	public static String mDevDomain = HuyaUrlUtil.constUrlLgnDev;
	public static String mUrl = "/open/hy/visitorLogin";

	public MsgLoginVisitor()
	{
		mMsgData = new ReqLoginVisitor();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hyvisitorLogin";
	}
	
	public static String getUrl()
	{		
		// The developer check happens per call, so the login domain or its developer counterpart
		// is picked fresh each time.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+mUrl;
	}
}
