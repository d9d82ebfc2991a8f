/*
 * Envelope whose retData holds the answer to sending a mobile login SMS.
 */
package com.sydarel.msg.response;

import com.sydarel.bean.ResLoginMobileSendSms;

public class MsgSendLoginPhoneSms {
    private ResLoginMobileSendSms retData;

    public ResLoginMobileSendSms getRetData() {
        return retData;
    }
}
