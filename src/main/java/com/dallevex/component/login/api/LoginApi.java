package com.dallevex.component.login.api;

import com.dallevex.berry.login.common.Properties;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.util.HuyaDeveloperUtils;

/** Login state for the live pages, read from the SDK's login and its account session. */
public class LoginApi {

    public static boolean isLogined() {
        return getUid() != 0;
    }

    public static long getUid() {
        Long uid = Properties.uid.get();
        return uid == null ? 0 : uid;
    }

    public static String getUdbAppId() {
        return HuyaDeveloperUtils.getInstance().getAppId();
    }

    /** The session token of the logged-in user, or null when nobody is logged in. */
    public static TokenInfo getDefaultToken() {
        ResGetTicket ticket = HuyaAuth.getInstance().getTicket(getUid(), getUdbAppId());
        return ticket == null ? null : new TokenInfo(ticket.getToken(), ticket.getTokenType());
    }
}
