/*
 * Runs the SDK's own account platform on top of PlatformCore. doInit leads to mInit, which keeps
 * the Activity, sets up SdkCore, the login helper and SdkInitializer, and reports init success
 * only from the initializer's success. Login and switch share one callback builder that copies the
 * session token and routes results through PlatformCore's handlers. Pay bypasses the base class's
 * order step, role events go both to the backend and to tracking, and lifecycle events reach the
 * float manager when one exists. mInit must run before any other call, since every call that needs
 * the Activity reads the field it sets.
 */
package com.dalterio.msdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.init.SdkInitializer;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.pay.PayManager;
import com.dalterio.module.trackcore.RastarEventType;
import com.dalterio.module.trackcore.RastarTrackHelper;
import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.config.TrackConstants;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.msdk.platform.api.PlatformCore;
import com.dalterio.sdk.SdkCore;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.util.HashMap;

/**
 * The SDK's own account platform: login and switch through LoginManager's screens, pay through
 * the web pay of PayManager (which creates its own order), the float ball and account centre
 * through SdkCore, role and task reports to the SDK backend and tracking. Exit is PlatformCore's
 * exit dialog.
 */
public class RaStarSDK extends PlatformCore {

    /**
     * Set only in mInit and null until then, so login, pay, logout and role reports depend on init
     * having run.
     */
    private Activity activity;

    @Override
    public void mInit(Context context) {
        super.mInit(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        SdkCore.getInstance().init(activity, this);
        // the carrier one-click login that the login starts with, set up with the init answer's keys
        LoginManager.getInstance().initAuthHelper(activity);
        // Only the success path is overridden, so the game hears onInitSuccess when the
        // initializer succeeds and nothing from this override otherwise.
        SdkInitializer.getInstance().init(activity, new RSResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                getPlatformCallBack().onInitSuccess();
            }
        });
    }

    @Override
    public void mUserLogin(Context context) {
        super.mUserLogin(context);
        LoginManager.getInstance().startLogin(activity, loginCallback(false));
    }

    @Override
    public void mUserSwitch(Context context) {
        super.mUserSwitch(context);
        LoginManager.getInstance().startSwitchLogin(activity, loginCallback(true));
    }

    /**
     * Builds the one callback used by both login and switch; isSwitch picks which game callback
     * PlatformCore's handlers call.
     */
    private RSActionCallback loginCallback(final boolean isSwitch) {
        return new RSActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The own login keeps its session token as DotConfig.token; the pay reads it as
                // DotConfig.accessToken, where the channel's login (LoginHandler) puts it.
                DotConfig.accessToken = DotConfig.token;
                handleLoginAndSwitchCallbackBundle(isSwitch, bundle);
            }

            @Override
            public void onFailed(String msg) {
                // A null or empty message is replaced in PlatformCore by the default login or
                // switch failure text.
                handleLoginAndSwitchCallbackFail(isSwitch, msg);
            }

            @Override
            public void onCancel(String msg) {
                // A cancel reaches the game as a failure carrying the fixed cancel constant, not
                // the SDK's own message.
                handleLoginAndSwitchCallbackFail(isSwitch,
                        isSwitch ? MsdkConstant.CALLBACK_SWITCH_CANCEL : MsdkConstant.CALLBACK_LOGIN_CANCEL);
            }
        };
    }

    @Override
    public void mLogout() {
        super.mLogout();
        // The float manager may be null, so each use here and in the lifecycle hooks checks it
        // first.
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().hideBall();
        }
        // Logout is local: the ball is hidden, the device is marked logged out and success is
        // always reported, with no server call in this method.
        DeviceInfo2.setLoggedOut(activity, true);
        getPlatformCallBack().onLogoutSuccess();
    }

    /**
     * PayManager creates the SDK's own order, so the channel order step of PlatformCore is left
     * out.
     */
    @Override
    public void userPay(Context context, HashMap<String, String> infos) {
        // Copies ten fields of the game's map into the pay bean; a missing key gives null, since
        // HashMap.get returns null.
        PayInfoBean bean = new PayInfoBean();
        bean.setMoney(infos.get(MsdkConstant.PAY_MONEY));
        bean.setOrderNo(infos.get(MsdkConstant.PAY_ORDER_NO));
        bean.setOrderName(infos.get(MsdkConstant.PAY_ORDER_NAME));
        bean.setOrderExt(infos.get(MsdkConstant.PAY_ORDER_EXTRA));
        bean.setRoleId(infos.get(MsdkConstant.PAY_ROLE_ID));
        bean.setRoleName(infos.get(MsdkConstant.PAY_ROLE_NAME));
        bean.setRoleLevel(infos.get(MsdkConstant.PAY_ROLE_LEVEL));
        bean.setServerId(infos.get(MsdkConstant.PAY_SERVER_ID));
        bean.setServerName(infos.get(MsdkConstant.PAY_SERVER_NAME));
        bean.setPrepareId(infos.get(MsdkConstant.PAY_PREPARE_ID));
        // Unlike PlatformCore.userPay, this adds no PAY_ORDER_NO_M or PAY_ORDER_CCH_DATA; the bean
        // carries the game's own order number.
        PayManager.getInstance().pay(activity, bean, new RSActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                getPlatformCallBack().onPaySuccess(bundle);
            }

            @Override
            public void onFailed(String msg) {
                getPlatformCallBack().onPayFail(msg);
            }

            @Override
            public void onCancel(String msg) {
                // A cancel is reported as a pay failure with CALLBACK_PAY_CANCEL, so the game can
                // tell it apart only by that text.
                getPlatformCallBack().onPayFail(MsdkConstant.CALLBACK_PAY_CANCEL);
            }
        });
    }

    /**
     * mRoleUpdate is not overridden, so role updates only replace the role kept in PlatformCore
     * and are not reported from here.
     */
    @Override
    public void mRoleCreate(HashMap<String, String> roleInfo) {
        super.mRoleCreate(roleInfo);
        reportRole(roleInfo, RastarEventType.CREATE);
    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> roleInfo) {
        super.mRoleEnterGame(roleInfo);
        reportRole(roleInfo, RastarEventType.ENTER);
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> roleInfo) {
        super.mRoleUpgrade(roleInfo);
        reportRole(roleInfo, RastarEventType.UPGRADE);
    }

    @Override
    public void submitRoleTask(HashMap<String, String> infos) {
        super.submitRoleTask(infos);
        // PlatformCore's version only logs; here the task goes to tracking with the same role
        // fields as the role reports, plus SUBMIT_GAME_TASK_ID.
        RastarTrackHelper.onEventRoleTask(roleParams(infos), infos.get(MsdkConstant.SUBMIT_GAME_TASK_ID));
    }

    /**
     * The role goes to the SDK backend's role report and to tracking.
     */
    private void reportRole(HashMap<String, String> roleInfo, RastarEventType eventType) {
        // The backend report is sent with the current timestamp and AppMetaUtils.randomString(12);
        // only its failure is handled, by logging the code and message.
        AccountApi.reportRoleInfo(activity, String.valueOf(TimeUtils.getTimestamp()), AppMetaUtils.randomString(12),
                roleInfo, new HttpCallback() {
                    @Override
                    public void onFailHandle(int code, String msg) {
                        sendLog("role report failed: " + code + " " + msg);
                    }
                });
        // Tracking is sent right after the request is started, without waiting for its answer, so
        // it happens whatever the backend returns.
        RastarTrackHelper.onEventGameRole(roleParams(roleInfo), TrackConstants.EVENT_ROLE, eventType);
    }

    private static RoleParams roleParams(HashMap<String, String> infos) {
        // The uid is read from DotConfig.uid at call time; the other fields come from the SUBMIT_
        // keys, and a missing key gives null.
        return new RoleParams().setUid(DotConfig.uid).setRoleId(infos.get(MsdkConstant.SUBMIT_ROLE_ID))
                .setRoleName(infos.get(MsdkConstant.SUBMIT_ROLE_NAME)).setRoleLevel(infos.get(MsdkConstant.SUBMIT_ROLE_LEVEL))
                .setServerId(infos.get(MsdkConstant.SUBMIT_SERVER_ID)).setServerName(infos.get(MsdkConstant.SUBMIT_SERVER_NAME))
                .setVip(infos.get(MsdkConstant.SUBMIT_VIP));
    }

    @Override
    public void openSdkCustomerService(Context context) {
        // Replaces PlatformCore's signed web page with SdkCore's service page; the context
        // argument is not used.
        SdkCore.getInstance().showServicePage();
    }

    @Override
    public void mOnResume() {
        // Each lifecycle override calls the empty base hook first, then forwards the event to the
        // float manager if SdkCore has one.
        super.mOnResume();
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().onResume();
        }
    }

    @Override
    public void mOnPause() {
        super.mOnPause();
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().onPause();
        }
    }

    @Override
    public void mOnConfigurationChanged(Configuration newConfig) {
        super.mOnConfigurationChanged(newConfig);
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().onConfigurationChanged();
        }
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent intent) {
        super.mOnActivityResult(requestCode, resultCode, intent);
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        if (SdkCore.getInstance().getFloatManager() != null) {
            SdkCore.getInstance().getFloatManager().destroy();
        }
    }
}
