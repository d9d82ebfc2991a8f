/*
 * Builds the UserId identity object sent with requests, combining the logged-in uid, the device
 * GUID, the WUP user agent and the default login token.
 */
package com.dallevex.berry.gameeventext;

import com.duowan.MidExtComm.UserId;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;

public class UserIdHelper {


    public static UserId getUserId() {
        UserId userId = new UserId();
        userId.lUid = LoginProperties.uid.get();
        userId.sGuid = UserApi.getGUID();
        userId.sHuYaUA = WupHelper.getUserAgent();

        // With no default token, the token becomes an empty string with type 0, so the request is
        // still built instead of failing.
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        if (tokenInfo == null) {
            L.error("RNInfoProvider", "getUserId ResGetTicket == null...");
            userId.sToken = "";
            userId.iTokenType = 0;
        } else {
            // Token text and type come from the same TokenInfo so they stay consistent.
            userId.sToken = tokenInfo.getToken();
            userId.iTokenType = tokenInfo.getTokenType();
        }
        return userId;
    }
}
