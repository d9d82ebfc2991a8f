/*
 * Opens and closes a game-center web page and shows server-driven pop-up dialogs for it, driven by
 * event-bus handlers that run on the main thread. Opening builds a URL from the current account, a
 * password-unset flag, a fixed SDK version and optional extra parameters, then hands it to
 * WebLauncher. After a successful login the module asks the server for an alert: a type of -1
 * falls through to a red-point request, and other types pick one dialog kind to show. The field
 * mBaseGameDialog holds the current dialog, and both paths that create a new dialog dismiss the
 * old one first. Red-point state lives in FloatingCouponManager and is read back when a float-view
 * event arrives.
 */
package com.dallevex.berry.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.gamecenter.view.BaseGameDialog;
import com.dallevex.berry.gamecenter.view.BerryMsgTipsDialog;
import com.dallevex.berry.gamecenter.view.BerryOperationDialog;
import com.dallevex.berry.gamecenter.view.BerryRedPocketDialog;
import com.dallevex.berry.gamecenter.view.BerryTaskTipsDialog;
import com.dallevex.berry.gamecenter.view.BerryWebActivity;
import com.dallevex.berry.gamecenter.view.BerryYxjDialog;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.WebLauncher;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.CouponAlertInfo;
import com.dallevex.berry.network.jce.GetSdkAlertInfoReq;
import com.dallevex.berry.network.jce.GetSdkAlertInfoRsp;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoReq;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoRsp;
import com.dallevex.berry.network.jce.SdkRedPocketAlertInfo;
import com.dallevex.berry.network.jce.SdkRedPointInfo;
import com.dallevex.berry.network.request.GetSdkAlertInfoFunction;
import com.dallevex.berry.network.request.GetSdkRedPointInfoFunction;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.DateUtil;
import com.dallevex.berry.utils.activity.ActivityEvent;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class BerryGameCenterManager extends BaseModule {

    /**
     * Dialog most recently created for display, or null. In the alert path it is cleared before
     * the switch, so it stays null when the response lacks usable data for its type; showDialog
     * then does nothing.
     */
    private BaseGameDialog mBaseGameDialog;

    /**
     * 今天是否已经展示过，只展一次
     */
    private boolean gameCenterTaskDialogShowedToday() {
        // A stored time of 0 (the default when the key was never written) means it was never
        // shown, so it returns false without comparing days; otherwise it compares the stored
        // millis with now using DateUtil.isSameDay.
        Config config = Config.getInstance(BaseApplicationLike.application);
        long lastShowTime = config.getLong("game_center_task_last_show_time", 0L);
        if (lastShowTime == 0) {
            return false;
        }
        MTPApi.LOGGER.info(BerryConfig.couponTag, "gameCenterTaskDialogShowedToday lastShowTime." + lastShowTime);
        return DateUtil.isSameDay(lastShowTime, System.currentTimeMillis());
    }

    /**
     * Same check as the task dialog but under its own preference key, so the two dialogs are
     * limited independently; the log text reuses the task message with a yyj suffix.
     */
    private boolean gameCenterYxjDialogShowedToday() {
        Config config = Config.getInstance(BaseApplicationLike.application);
        long lastShowTime = config.getLong("game_center_yyj_last_show_time",
                0L);
        if (lastShowTime == 0) {
            return false;
        }
        MTPApi.LOGGER.info(BerryConfig.couponTag, "gameCenterTaskDialogShowedToday lastShowTime.yyj " + lastShowTime);
        return DateUtil.isSameDay(lastShowTime, System.currentTimeMillis());
    }

    /**
     * Example: passwordSet false and param {tab=gift} gives base + account + "&" +
     * passwordUnsetParam + "&sdkVersion=1.3.6&tab=gift". Null values are skipped, and keys and
     * values are appended through toString without URL encoding.
     */
    private String getGameCenterUrl(Map param) {
        MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "getGameCenterUrl " + Properties.account.get());

        // Every suffix piece starts with "&" because the whole suffix is appended directly after
        // the account value.
        String suffix = !Properties.passwordSet.get() ? "&" + BerryConfig.passwordUnsetParam : "";

        suffix += "&sdkVersion=1.3.6";

        if (null != param && !param.isEmpty()) {
            try {
                MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "getGameCenterUrl param: " + param.toString());
                for (Object key : param.keySet()) {
                    Object value = param.get(key);
                    if (null != value) {
                        suffix += "&" + key.toString() + "=" + value.toString();
                    }
                }
                MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "suffix " + suffix);
            } catch (Exception e) {
                // On an exception mid-loop, the pairs already appended stay in the suffix and the
                // URL is still built.
                MTPApi.LOGGER.error(BerryConfig.gameCenterTag, "getGameCenterUrl param error: " + param.toString());
            }
        }
        // The debug flag only switches the base URL; the account and suffix are appended the same
        // way.
        if (AppEnvironment.isDebug) {
            return BerryConfig.gameCenterDebugUrl + Properties.account.get() + suffix;
        }
        return BerryConfig.gameCenterUrl + Properties.account.get() + suffix;
    }

    public void openGameCenter() {
        // Passing null skips the parameter loop, so the URL carries only the password flag and
        // sdkVersion.
        openGameCenter(null);
    }

    public void openGameCenter(Map param) {
        String url = getGameCenterUrl(param);
        openGameCenterByUrl(url);
    }


    /**
     * Opens the given URL as-is, skipping account and suffix building; used when the server
     * supplies its own jump URL.
     */
    public void openGameCenterByUrl(String url) {
        WebLauncher.openBerryWebPage(url);
    }

    /**
     * Finishes the current activity only when it is usable and its simple class name is
     * BerryWebActivity; any other foreground activity is left open.
     */
    public void closeGameCenter() {
        Activity activity = ActivityUtil.getInstance().getCurActivity();
        if (ActivityUtil.isActivityUsable(activity)) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("BerryWebActivity")) {
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished loginFinished) {
        MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "Subscribe  onLoginFinished...");
        // A failed login does nothing here, so no alert is requested.
        if (loginFinished.success) {
            // After an account switch from certification, the page is reopened for the new account
            // and the step is reset so a later login does not reopen it again.
            if (Properties.loginStep.get() == Properties.LoginStep.Certification_Switch_Account) {
                reloadWebviewActivity();
                Properties.loginStep.reset();
            }
            reqAlertInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveStateChangeEvent(ReportInterface.LiveStateChangeEvent liveStateChangeEvent) {
        // Starting a live stream closes the game-center page; other live-state changes are
        // ignored.
        if (liveStateChangeEvent.isStartLive()) {
            closeGameCenter();
        }
    }

    /**
     * 重新打开游戏中心webview
     */
    private void reloadWebviewActivity() {
        // Does nothing unless logged in. errorCode is reset after reopening because
        // onActivityLifecycleChanged reloads whenever it reads 4 on resume.
        if (LoginHelper.isLogined()) {
            MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "SWITCH_ACCOUNT reload");
            openGameCenter();

            Properties.errorCode.reset();
            MTPApi.LOGGER.info(BerryConfig.gameCenterTag, "LOGIN TYPE " + Properties.errorCode.get());
        }
    }

    private void reqAlertInfo() {
        GetSdkAlertInfoReq req = new GetSdkAlertInfoReq();
        // gameId falls back to 0 when the account is not a number; for account "123" the actKey
        // becomes "sdktask-123".
        req.userId = BerryNetUtils.getUserIdWithToken();
        req.gameId = SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0);
        req.actKey = "sdktask-" + req.gameId;
        // The request is sent network-only, so cached alerts are never shown.
        new GetSdkAlertInfoFunction(req) {
            @Override
            public void onResponse(GetSdkAlertInfoRsp response, boolean fromCache) {
                MTPApi.LOGGER.info(BerryConfig.berryTag, "reqAlertInfo onResponse: " + response);
                if (null != response) {

                    // -1 means no alert, and only then is red-point info fetched; no dialog is
                    // touched in that case.
                    if (response.alertType == -1) {
                        reqRedPointInfo();
                        return;
                    }

                    // The old dialog is dismissed before the switch, even if the new response ends
                    // up creating none.
                    if (mBaseGameDialog != null) {
                        mBaseGameDialog.dismiss();
                        mBaseGameDialog = null;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("dialog_id", response.alertId);
                    bundle.putString("dialog_name", response.alertName);
                    bundle.putInt("dialog_sub_id", response.alertSubId);
                    // Types 0, 2 and 4 also need a non-empty image before a dialog is created.
                    // Type 3 goes to FloatingCouponManager instead, and unknown types create
                    // nothing; in both cases showDialog below is a no-op.
                    switch (response.alertType) {
                        case 0:
                            if (null != response.operationsAlertInfo && !TextUtils.isEmpty(response.operationsAlertInfo.alertImg)) {
                                bundle.putSerializable("dialog_data_key", response.operationsAlertInfo);
                                bundle.putSerializable("dialog_jump_url", response.operationsAlertInfo.jumpUrl);
                                mBaseGameDialog = new BerryOperationDialog();
                            }
                            break;
                        case 1:
                            if (null != response.sdkRedPocketAlertInfo) {
                                bundle.putSerializable("dialog_data_key", response.sdkRedPocketAlertInfo);
                                bundle.putSerializable("dialog_jump_url", response.sdkRedPocketAlertInfo.jumpUrl);
                                mBaseGameDialog = new BerryRedPocketDialog();
                            }
                            break;
                        case 2:
                            if (null != response.taskAlertInfo && !TextUtils.isEmpty(response.taskAlertInfo.alertImg)) {
                                bundle.putSerializable("dialog_data_key", response.taskAlertInfo);
                                bundle.putSerializable("dialog_jump_url", response.taskAlertInfo.jumpUrl);
                                mBaseGameDialog = new BerryTaskTipsDialog();
                            }
                            break;
                        case 3:
                            if (null != response.couponAlertInfo) {
                                tryShowCouponAlertInfo(response.couponAlertInfo);
                            }
                            break;
                        case 4:
                            if (null != response.gameSDKMsg && !TextUtils.isEmpty(response.gameSDKMsg.sMsgImg)) {
                                bundle.putSerializable("dialog_data_key", response.gameSDKMsg);
                                bundle.putSerializable("dialog_jump_url", response.gameSDKMsg.sJumpUrl);
                                mBaseGameDialog = new BerryMsgTipsDialog();
                            }
                            break;
                        case 5:
                            if (null != response.gameCoinAlertInfo) {
                                bundle.putSerializable("dialog_data_key", response.gameCoinAlertInfo);
                                bundle.putSerializable("dialog_jump_url", response.gameCoinAlertInfo.jumpUrl);
                                mBaseGameDialog = new BerryYxjDialog();
                            }
                            break;
                    }

                    // Shows the dialog only if one of the cases assigned one; the bundle always
                    // carries id, name and sub id.
                    showDialog(bundle);
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> cancellable) {
                MTPApi.LOGGER.info(BerryConfig.berryTag, "reqAlertInfo onError: " + e);
                // After logging, failure handling is left to the base function; no dialog or red
                // point changes.
                super.onError(e, cancellable);
            }
        }.execute(CacheType.NetOnly);
    }

    private void reqRedPointInfo() {
        GetSdkRedPointInfoReq req = new GetSdkRedPointInfoReq();
        req.userId = BerryNetUtils.getUserIdWithToken();
        req.gameId = SafeNumberParser.parseIntOrDefault(Properties.account.get(), 0);

        new GetSdkRedPointInfoFunction(req) {
            @Override
            public void onResponse(GetSdkRedPointInfoRsp response, boolean fromCache) {
                MTPApi.LOGGER.info(BerryConfig.berryTag, "GetSdkRedPointInfo : " + response);
                // An empty SdkRedPointInfo is pushed first, so an error code or null response
                // clears the earlier red point instead of leaving stale data.
                SdkRedPointInfo sdkRedPointInfo = new SdkRedPointInfo();
                FloatingCouponManager.getInstance().updateRedPointInfo(sdkRedPointInfo);
                // Only code 0 counts as success; its redPointInfo then replaces the empty one.
                if (null != response && response.code == 0) {
                    FloatingCouponManager.getInstance().updateRedPointInfo(response.redPointInfo);
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> cancellable) {
                MTPApi.LOGGER.info(BerryConfig.berryTag, "reqAlertInfo onError: " + e);
                super.onError(e, cancellable);
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * 显示弹窗
     *
     * @param bundle 参数
     */
    private void showDialog(Bundle bundle) {
        // Arguments are set before show so the dialog can read id, name and data when it displays.
        if (null != mBaseGameDialog) {
            mBaseGameDialog.setArguments(bundle);
            mBaseGameDialog.show();
        }
    }

    private void tryShowCouponAlertInfo(CouponAlertInfo couponAlertInfo) {
        // Coupon alerts are not shown through mBaseGameDialog, so they never replace or dismiss
        // it.
        FloatingCouponManager.getInstance().openAlertLink(couponAlertInfo);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSdkRedPocketAlertInfo(SdkRedPocketAlertInfo sdkRedPocketAlertInfo) {
        MTPApi.LOGGER.info(BerryConfig.berryTag, "onSdkRedPocketAlertInfo..." + sdkRedPocketAlertInfo);
        // Same replace-then-show order as the alert path, but the bundle holds only id, name and
        // data, with no sub id or jump URL.
        if (mBaseGameDialog != null) {
            mBaseGameDialog.dismiss();
            mBaseGameDialog = null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_id", sdkRedPocketAlertInfo.alertId);
        bundle.putString("dialog_name", sdkRedPocketAlertInfo.alertName);
        bundle.putSerializable("dialog_data_key", sdkRedPocketAlertInfo);
        mBaseGameDialog = new BerryRedPocketDialog();
        showDialog(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSdkRedPointInfo(SdkRedPointInfo sdkRedPointInfo) {
        MTPApi.LOGGER.info(BerryConfig.couponTag, "onSdkRedPointInfo : " + sdkRedPointInfo);
        // Pushed red-point info goes straight to FloatingCouponManager, which reportFloatViewEvent
        // later reads.
        FloatingCouponManager.getInstance().updateRedPointInfo(sdkRedPointInfo);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSecondFloatViewEvent(ReportInterface.SecondFloatViewClickEvent floatViewClickEvent) {
        // Only a click on the "home" area opens the game center; other areas are ignored.
        if ("home".equals(floatViewClickEvent.area)) {
            openGameCenter();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onActivityLifecycleChanged(ActivityEvent activityEvent) {
        // 5: activity resumed; 4: account switched
        if (activityEvent.event == 5 && BerryWebActivity.isBerryWebActivity(activityEvent.activity)) {
            // Reloading only when the resumed activity is the berry web page means a switched
            // account refreshes that page when the user returns to it.
            if (Properties.errorCode.get().intValue() == 4) {
                reloadWebviewActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reportFloatViewEvent(ReportInterface.FloatViewEvent floatViewEvent) {

        // Only event code 2 is handled; any other code does nothing.
        if (floatViewEvent.getEvent() == 2) {
            SdkRedPointInfo sdkRedPointInfo = FloatingCouponManager.getInstance().getRedPointInfo();
            if (sdkRedPointInfo != null) {
                String jumpUrl = sdkRedPointInfo.jumpUrl;
                // A server jumpUrl takes priority. Without one, type 1 adds tab=gift and type 2
                // adds tab=redpacket; other types leave params empty, which getGameCenterUrl
                // treats like null.
                if (TextUtils.isEmpty(jumpUrl)) {
                    Map params = new HashMap();
                    if (sdkRedPointInfo.type == 1) {
                        params.put("tab", "gift");
                    } else if (sdkRedPointInfo.type == 2) {
                        params.put("tab", "redpacket");
                    }
                    openGameCenter(params);
                } else {
                    openGameCenterByUrl(jumpUrl);
                }
            } else {
                // With no stored red point, the plain game-center page opens.
                openGameCenter();
            }
        }

    }
}
