/*
 * Message type carrying a ReqVisitorRegSendSMS payload, built empty on construction; it shares the
 * registration domains with the visitor registration message but uses its own path and CGI name.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqVisitorRegSendSMS;
import com.sydarel.util.HuyaUrlUtil;

public class MsgVisitorRegSendSMS extends MsgBase<ReqVisitorRegSendSMS>
{
	public static long mMsgId = 0x1029;
	public static String mDomain = HuyaUrlUtil.constUrlReg;
	public static String mDevDomain = HuyaUrlUtil.constUrlRegDev;
	public static String mUrl = "/open/hy/sendVisitorRegSms";

	public MsgVisitorRegSendSMS()
	{
		mMsgData = new ReqVisitorRegSendSMS();
	}
	
	public static String getCgi()
	{
		return "/" + "huyaudbwebui" + "/" + "hyvisitorRegSendSMS";
	}
	
	public static String getUrl()
	{	
		// Evaluated per call, so the chosen domain tracks the current developer mode.
		return (HuyaAuth.getInstance().isDeveloper()?mDevDomain:mDomain)+ mUrl;
	}	
}
