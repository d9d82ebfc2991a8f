/*
 * Sends a byte payload by POST on a new thread, choosing the endpoint by developer mode, and hands
 * back the reply bytes.
 */
package com.sydarel.request;

import com.sydarel.HuyaAuth;
import com.sydarel.inter.IIHttpCallBack;

public class HuyaWupNetRequestUtil
{
	static String url = "https://wup.service.example";
	static String urlDev = "http://203.0.113.10:8084";
	
	public static void sendWup(final byte[] data,final IIHttpCallBack callBack)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] rs = HuyaWupUrlRequestUtil.post(HuyaAuth.getInstance().isDeveloper()?urlDev:url, data);
				if(null != callBack)
				{
					// Runs on the worker thread, not the caller's; the three trailing arguments
					// are fixed at zero.
					callBack.onResponse(rs, 0,0,0);
				}
			}
		}).start();
	}
}
