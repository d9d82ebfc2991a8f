/*
 * Envelope whose retData holds the ResLoginCred answer to a credential login.
 */
package com.sydarel.msg.response;

import com.sydarel.bean.ResLoginCred;

public class MsgLoginCredRes {
    private ResLoginCred retData;

    public ResLoginCred getRetData() {
        return retData;
    }
}
