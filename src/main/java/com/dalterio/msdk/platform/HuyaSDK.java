/*
 * Adapts the PlatformCore lifecycle to the HuyaBerry client: each m* hook logs a line and, where
 * needed, forwards to HuyaBerry. Results come back asynchronously through the single mBerryEvent
 * delegate registered in mInit. On a login, tourist entry or account switch event, the returned
 * unionid and accessToken go to loginToServer, and isUserSwitch decides whether the outcome is
 * reported as a login or a switch. Payment parses the channel order JSON from the order bundle
 * into a PayShopData before calling pay, and role create, enter and upgrade all send the same role
 * report. mInit must run first, since the other calls use the Activity it stores.
 */
package com.dalterio.msdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.berry.client.HuyaBerry;
import com.dallevex.berry.client.HuyaBerryConfig;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.berry.report.game_report.ReportInfo;
import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.msdk.platform.api.PlatformCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuyaSDK extends PlatformCore {


    /**
     * 全局上下文对象
     **/
    private Context mContext;

    /**
     * The same object as mContext, cast to Activity in mInit; login, logout, pay and init's
     * Application all come from it.
     */
    private Activity activity;

    /**
     * 是否切换账号
     **/
    private boolean isUserSwitch = false;

    /**
     * SDK名称
     */
    private String CCH_name = "虎牙SDK--";
    /**
     * 登录结果
     */
    private boolean isLogin = false;


    @Override
    public void mInit(Context context) {
        super.mInit(context);
        mContext = context;
        // The context must be an Activity; any other Context throws ClassCastException here,
        // before the delegate or config is set up.
        activity = (Activity) context;
        sendLog(CCH_name + "初始化");
        // The event delegate is set before init, so it is in place for the init result and every
        // later event.
        HuyaBerry.instance().setBerryEventDelegate(mBerryEvent);
        boolean landscapeMode;
        // A game land value of 1 selects landscape; any other value, including 0, selects
        // portrait.
        if (getPlatformConfig().getGameLand() == 1) {
            landscapeMode = true;
        } else {
            landscapeMode = false;
        }
        String gameId = getPlatformConfig().getGameId();
        String loginClientId = getPlatformConfig().getmAppId();
        String loginClientSecret = getPlatformConfig().getmAppKey();
        String payAppId = getPlatformConfig().getmPayId();
        // 密钥不写入日志
        sendLog("渠道参数：\ngameId = " + gameId + "\nloginClientId = " + loginClientId + "\nloginClientSecret = " + (TextUtils.isEmpty(loginClientSecret) ? "" : "***") + "\npayAppId = " + payAppId);
        HuyaBerryConfig config = new HuyaBerryConfig.Builder()
                .gameId(gameId)//<!-- 游戏AppId，由浆果提供 -->
                .loginClientID(loginClientId)//<!-- 登录需要AppId，由开放平台提供 -->
                .loginClientSecret(loginClientSecret)//<!-- 登录需要AppSecret，由开放平台提供 -->
                .payAppId(payAppId)//<!-- 支付需要AppId，由开放平台提供 -->
                .debugMode(false)//<!-- 上线前必改为false -->
                .landscapeMode(landscapeMode)//<!-- 横竖屏设置, 根据手游实际情况设置true：横屏, false: 竖屏 -->
                .build();
        // The init outcome arrives as an "init" event, mapped to onInitSuccess when resultCode is
        // "0" and to onInitFail otherwise.
        HuyaBerry.instance().init(activity.getApplication(), config);
    }

    @Override
    public void mUserLogin(Context context) {
        super.mUserLogin(context);
        sendLog(CCH_name + "登录");
        // Clearing the flag makes the next successful login report as a login, not a switch, even
        // if an earlier switch left it set.
        isUserSwitch = false;
        sendLog(CCH_name + "SdkLogin -->isUserSwitch:" + isUserSwitch);
        HuyaBerry.instance().login(activity);
    }

    @Override
    public void mUserSwitch(Context context) {
        super.mUserSwitch(context);
        sendLog(CCH_name + "换账号");
        // Setting the flag before logout makes the next login that completes through mLogin report
        // as a switch, unless mUserLogin clears it first.
        isUserSwitch = true;
        HuyaBerry.instance().logout(activity);
    }


    @Override
    public void mLogout() {
        super.mLogout();
        sendLog(CCH_name + "sdkLogout");
        HuyaBerry.instance().logout(activity);
    }

    @Override
    public void mUserPay(Context context, HashMap<String, String> orderBundle) {
        super.mUserPay(context, orderBundle);
        sendLog(CCH_name + "支付");
        sdkPay(orderBundle);
    }

    /**
     * Beyond the base call this only logs; HuyaBerry is not called here, and onExitGameSuccess is
     * sent only when a quit event arrives.
     */
    @Override
    public void mExitGame(Context context) {
        super.mExitGame(context);
        sendLog(CCH_name + "退出游戏");
    }

    /**
     * Create, enter and upgrade all send the same register report through submitRoleInfo; nothing
     * in it marks which of the three it was.
     */
    @Override
    public void mRoleCreate(HashMap<String, String> roleInfo) {
        super.mRoleCreate(roleInfo);
        sendLog(CCH_name + "创建角色");
        submitRoleInfo(roleInfo);
    }


    @Override
    public void mRoleEnterGame(HashMap<String, String> roleInfo) {
        super.mRoleEnterGame(roleInfo);
        sendLog(CCH_name + "进入游戏");
        submitRoleInfo(roleInfo);
    }


    @Override
    public void mRoleUpgrade(HashMap<String, String> roleInfo) {
        super.mRoleUpgrade(roleInfo);
        sendLog(CCH_name + "角色升级");
        submitRoleInfo(roleInfo);
    }

    @Override
    public void mOnRestart() {
        super.mOnRestart();
        sendLog(CCH_name + "mOnRestart");
    }

    @Override
    public void mOnResume() {
        super.mOnResume();
        sendLog(CCH_name + "mOnResume");
    }

    @Override
    public void mOnStop() {
        super.mOnStop();
        sendLog(CCH_name + "mOnStop");
    }

    @Override
    public void mOnNewIntent(Intent intent) {
        super.mOnNewIntent(intent);
        sendLog(CCH_name + "mOnNewIntent");
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        sendLog(CCH_name + "mOnDestroy");
        HuyaBerry.instance().uninit();
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultcode, Intent intent) {
        super.mOnActivityResult(requestCode, resultcode, intent);
        sendLog(CCH_name + "mOnActivityResult");
        HuyaBerry.instance().onLoginActivityResult(requestCode, resultcode, intent);
    }

    /**
     * Sends the channel unionId and accessToken to loginToServer. The callback reports a login or
     * a switch according to isUserSwitch as it stands when the callback runs, not when mLogin was
     * called.
     */
    private void mLogin(HashMap<String, String> userData) {
        loginToServer(userData, new RSCLoginCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                sendLog(CCH_name + "登录成功：" + bundle.toString());
                sendLog(CCH_name + " mLogin -->  mLoginSuccess --> onSuccess");
                // 账号切换回调通知框架层
                Bundle oB = new Bundle();
                oB.putString("token", bundle.getString("token"));
                handleLoginAndSwitchCallbackBundle(isUserSwitch, oB);
                // The flag is reset after success so that a later plain login is not reported as a
                // switch.
                isUserSwitch = false;
                isLogin = true;
            }

            @Override
            public void onFail(String s) {
                sendLog(CCH_name + " mLogin -->  mLoginSuccess --> onFail" + s);
                // 账号切换回调通知框架层
                handleLoginAndSwitchCallbackFail(isUserSwitch, s);
                isLogin = false;
            }
        });
    }

    private void sdkPay(HashMap<String, String> paramHashMap) {
        sendLog(CCH_name + " sdkPay -->" + "paramHashMap :" + paramHashMap.toString());
        PayShopData payShopData = initOrderInfo(paramHashMap);
        // A null order means the JSON could not be parsed and onPayFail has already been sent, so
        // pay is skipped.
        if (payShopData == null) return;
        HuyaBerry.instance().pay(activity, payShopData);
    }

    /**
     * Expects the channel data field to hold JSON with trans_no, order_amt_cent, subject and sign;
     * a missing key or an unconvertible value throws JSONException, and the method returns null.
     */
    private PayShopData initOrderInfo(HashMap<String, String> orderBundle) {
        String huyaData = orderBundle.get(MsdkConstant.PAY_ORDER_CCH_DATA);
        PayShopData payInfo = new PayShopData();
        try {
            JSONObject jsonObject = new JSONObject(huyaData);
            String trans_no = jsonObject.getString("trans_no");
            // The amount is copied unchanged as an int, e.g. 600 stays 600; getInt also accepts a
            // numeric string such as "600".
            int order_amt_cent = jsonObject.getInt("order_amt_cent");
            String subject = jsonObject.getString("subject");
            String sign = jsonObject.getString("sign");

            sendLog("支付参数： \ntrans_no = " + trans_no + "\norder_amt_cent = " + order_amt_cent + "\nsubject = " + subject + "\nsign = " + sign);
            payInfo.amount = order_amt_cent;
            payInfo.bizOrderId = trans_no;
            payInfo.prodName = subject;
            payInfo.bizSign = sign;
            sendLog(CCH_name + "渠道支付参数：" + payInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            sendLog("渠道支付参数解析失败");
            getPlatformCallBack().onPayFail("渠道支付参数解析失败");
            return null;
        }
        return payInfo;
    }

    private void submitRoleInfo(HashMap<String, String> roleInfo) {
        String serverId = roleInfo.get(MsdkConstant.SUBMIT_SERVER_ID);
        String serverName = roleInfo.get(MsdkConstant.SUBMIT_SERVER_NAME);
        String roleName = roleInfo.get(MsdkConstant.SUBMIT_ROLE_NAME);
        String roleId = roleInfo.get(MsdkConstant.SUBMIT_ROLE_ID);
        String roleLevel = roleInfo.get(MsdkConstant.SUBMIT_ROLE_LEVEL);
        String vipLevel = roleInfo.get(MsdkConstant.SUBMIT_VIP);

        ReportInfo.Builder reportInfo = new ReportInfo.Builder();
        reportInfo.setRoleId(roleId); // 角色ID
        reportInfo.setRoleName(roleName); // 角色名称
        reportInfo.setRealmId(serverId); // 角色服务器ID
        reportInfo.setRealmName(serverName); // 角色服务器名称
        // Chapter and career are fixed values, and the realm fields and server fields receive the
        // same id and name.
        reportInfo.setChapter(""); // 章节
        // An empty or missing level reports 0; a non-numeric value such as "12a" throws
        // NumberFormatException out of this method, and no report is sent.
        reportInfo.setRoleLevel(TextUtils.isEmpty(roleLevel) ? 0 : Integer.parseInt(roleLevel));  //角色等级
        reportInfo.setCareer("无");  // 职业
        reportInfo.setServerId(serverId); //服务器ID
        reportInfo.setServerName(serverName); // 服务器名称
        HuyaBerry.instance().reportRegisterInfo(reportInfo.build());
    }

    /**
     * Single entry point for HuyaBerry results. Each event map carries eventType, resultCode and
     * msg, and wherever resultCode is checked, "0" is treated as success.
     */
    private final HuyaBerry.BerryEvent mBerryEvent = new HuyaBerry.BerryEvent() {
        @Override
        public void onEventCallback(Map<String, String> data) {
            // A null map or a missing eventType is ignored, and an eventType not listed below
            // matches no case and sends no callback.
            if (data == null) return;

            String eventType = data.get("eventType");
            String resultCode = data.get("resultCode");
            String resultMsg = data.get("msg");

            if (eventType == null) return;

            switch (eventType) {
                case "init": // 初始化
                    if ("0".equals(resultCode)) {
                        getPlatformCallBack().onInitSuccess();
                    } else {
                        getPlatformCallBack().onInitFail(resultMsg);
                    }
                    break;

                case "login": // 登陆
                // Login and tourist entry share one path. On "0", msg must be JSON with unionid
                // and accessToken, which are renamed unionId and accessToken for mLogin. Any parse
                // failure, including a null msg, is reported as a login failure carrying the raw
                // msg.
                case "touristEnterGame": // 游客进入游戏: the tourist account's unionid and accessToken
                    if ("0".equals(resultCode)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultMsg);
                            String unionid = jsonObject.getString("unionid");
                            String accessToken = jsonObject.getString("accessToken");
                            HashMap<String, String> uts = new HashMap<String, String>();
                            uts.put("unionId", unionid);
                            uts.put("accessToken", accessToken);
                            mLogin(uts);
                        } catch (Exception e) {
                            getPlatformCallBack().onLoginFail("渠道登录数据解析失败，非JSON格式数据， " + resultMsg);
                        }
                    } else {
                        getPlatformCallBack().onLoginFail(resultMsg);
                    }
                    break;

                case "logout": // 退出
                    if ("0".equals(resultCode)) {
                        getPlatformCallBack().onLogoutSuccess();
                    } else {
                        getPlatformCallBack().onLogoutFail(resultMsg);
                    }
                    break;

                case "pay": // 支付
                    if ("0".equals(resultCode)) {
                        getPlatformCallBack().onPaySuccess(new Bundle());
                    } else if ("-2".equals(resultCode)) {
                        // "-2" is reported as pay_cancel, the same string as
                        // MsdkConstant.CALLBACK_PAY_CANCEL; other non-zero codes pass on the
                        // channel message.
                        getPlatformCallBack().onPayFail("pay_cancel");
                    } else {
                        getPlatformCallBack().onPayFail(resultMsg);
                    }
                    break;

                case "quit": // 退出游戏
                    getPlatformCallBack().onExitGameSuccess();
                    break;
                // Closing login is reported through onLoginFail with login_cancel, matching
                // CALLBACK_LOGIN_CANCEL, not through a separate cancel callback.
                case "closeLogin": // 取消登陆
                    getPlatformCallBack().onLoginFail("login_cancel");
                    break;
                case "switch_account": // 切换账号
                    if ("0".equals(resultCode)) {
                        // Setting the flag here makes this login report as a switch even when
                        // mUserSwitch was not called first.
                        isUserSwitch = true;
                        try {
                            JSONObject jsonObject = new JSONObject(resultMsg);
                            String unionid = jsonObject.getString("unionid");
                            String accessToken = jsonObject.getString("accessToken");
                            HashMap<String, String> uts = new HashMap<String, String>();
                            uts.put("unionId", unionid);
                            uts.put("accessToken", accessToken);
                            mLogin(uts);
                        } catch (Exception e) {
                            getPlatformCallBack().onUserSwitchFail("渠道登录数据解析失败，非JSON格式数据， " + resultMsg);
                        }
                    } else if ("-2".equals(resultCode)) {
                        // A cancelled switch is reported through onUserSwitchFail with
                        // login_cancel, the same string used for a closed login.
                        getPlatformCallBack().onUserSwitchFail("login_cancel");
                    } else {
                        getPlatformCallBack().onUserSwitchFail(resultMsg);
                    }
                    break;

            }
        }
    };


}
