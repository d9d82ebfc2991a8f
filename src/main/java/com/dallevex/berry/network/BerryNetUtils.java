/*
 * Builds the identity fields attached to network requests: user id, device GUID, a user-agent
 * string and, on request, a ticket token with its type. The GUID is read from the running network
 * module, which receives it through a callback, so its value depends on whether that module exists
 * and has been given one yet.
 */
package com.dallevex.berry.network;

import com.duowan.ark.AppEnvironment;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.util.AppUtils2;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.mtp.hyns.api.UserId;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.util.HuyaDeveloperUtils;

public class BerryNetUtils {

    /**
     * Token fields are set only when needToken is true; otherwise they stay at the UserId
     * defaults.
     */
    public static UserId createUserId(boolean needToken) {
        UserId userId = new UserId();
        //获取虎牙Id
        userId.setLUid(Properties.userId.get());
        //获取用户GUID
        userId.setSGuid(getDeviceGuid());
        //获取用户Agent
        userId.setSHuYaUA(getUserAgent());
        // Token and type each fetch the ticket separately, so this makes two ticket lookups.
        if (needToken) {
            userId.setSToken(getTicketToken());
            userId.setITokenType(getTicketTokenType());
        }
        return userId;
    }

    /**
     * 获取设备GUID
     */
    public static String getDeviceGuid() {
        BerryNetWorkModule berryNetWorkModule = (BerryNetWorkModule) ArkModuleLocator.getModule(BerryNetWorkModule.class);
        // Yields "" when the module is not located; if it is located but onGuid has not yet run,
        // its guid is still null and that null is returned.
        return berryNetWorkModule != null ? berryNetWorkModule.getGuid() : "";
    }

    /**
     * 获取User agent
     */
    public static String getUserAgent() {
        // Joins client type, version and account with '&', for example
        // "adr_game_sdk&<version>&<account>".
        return String.format("%s&%s&%s", BerryNetUtils.getClientType(), BerryNetUtils.getPlatformInfo(), Properties.account.get());
    }

    /**
     * 构造UserId对象，带有Ticket Token
     */
    public static UserId getUserIdWithToken() {
        return createUserId(true);
    }

    /**
     * 获取平台版本信息
     */
    public static String getPlatformInfo() {
        return AppUtils2.getVersion();
    }

    /**
     * 获取虎牙服务器域名地址
     */
    public static String getWupUrl() {
        // Debuggable builds use the test host over plain HTTP, while release builds use HTTPS.
        return AppEnvironment.isDebuggable ? "http://testwup.live.example" : "https://wup.live.example";
    }

    public static String getTicketToken() {
        ResGetTicket ticket = HuyaAuth.getInstance().getTicket(Properties.userId.get(), HuyaDeveloperUtils.getInstance().getAppId());
        // A null ticket maps to an empty token here and to type 0 below.
        return ticket == null ? "" : ticket.getToken();
    }

    public static int getTicketTokenType() {
        ResGetTicket ticket = HuyaAuth.getInstance().getTicket(Properties.userId.get(), HuyaDeveloperUtils.getInstance().getAppId());
        return ticket == null ? 0 : ticket.getTokenType();
    }

    public static String getClientType() {
        return "adr_game_sdk";
    }

}
