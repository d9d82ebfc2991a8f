/*
 * Controls the floating ball and the side-menu dialog shown over a game activity. The ball is
 * attached on resume and detached on pause, and tapping it opens the side menu on a page chosen
 * from the message flags in FloatBallView. The dialog, the screen orientation, the enabled switch
 * and the last constructed manager are static, so all instances share one dialog and show() acts
 * on the newest manager. loadUserInfo starts a bind-info request and a profile-then-state chain
 * through ProfileCallback and StateCallback. Except for a non-200 profile response, that chain
 * ends in refreshDelayed, which reattaches the ball on the main thread after 500 ms.
 */
package com.dalterio.module.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.common.NoticeConfig;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.SlideEnter.SlideLeftEnter;
import com.dalterio.framework.view.dialog.SlideExit.SlideLeftExit;
import com.dalterio.module.account.ui.BindPhonePage;
import com.dalterio.module.account.view.AccountCenterView;
import com.dalterio.module.account.view.FloatBallView;
import com.dalterio.module.account.view.SideMenuDialog;
import com.dalterio.module.floatwindow.data.GiftState;
import com.dalterio.module.floatwindow.data.MessageFlags;
import com.dalterio.module.floatwindow.data.NormalState;
import com.dalterio.module.floatwindow.data.ProfileApi;
import com.dalterio.module.floatwindow.data.ServiceState;
import com.dalterio.module.floatwindow.data.SessionState;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.permission.state.PermissionFlag;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatManager {
    private static final String TAG = "FWManager";

    /**
     * The orientation the dialog was last built for; showDialog compares it with the activity's
     * current orientation and rebuilds the dialog when they differ.
     */
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * A global switch set through setEnabled; while it is false, showBall, autoShowBall and
     * refreshDelayed leave the ball detached.
     */
    private static boolean enabled = true;
    Activity activity;
    private FloatBallView ballManager;
    /**
     * Shared by all instances. It is null after dismissAll, dismissDialog or destroy, which makes
     * the next show method build a new SideMenuDialog.
     */
    private static SideMenuDialog dialog;

    /**
     * Runs when the ball is tapped: it records a tracking event, then opens the side menu on at
     * most one page. The priority is service, gift, normal, then hidden icons, and that message's
     * flags are cleared first. If hasNewMessage is set but none of the four flags is, no dialog
     * opens.
     */
    private FloatBallView.BallCallback listener = new FloatBallView.BallCallback() {
        @Override
        public void onBallHide() {

            EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                    "sdkDot", "sdkDot", "ball_button",
                    "", DotConfig.dotChannel, true,
                    EventNames.Page.descriptions.get("ball_button"));

            if (FloatBallView.hasNewMessage) {
                if (FloatBallView.hasServiceMessage) {
                    MessageFlags.serviceFlag = false;
                    ServiceState.value = false;
                    showFourthDialog();
                } else if (FloatBallView.hasGiftMessage) {
                    MessageFlags.giftFlag = false;
                    GiftState.value = false;
                    showFifthDialog();
                } else if (FloatBallView.hasNormalMessage) {
                    MessageFlags.normalFlag = false;
                    NormalState.value = false;
                    showThirdDialog();
                } else if (FloatBallView.hideMessageIcons) {
                    MessageFlags.hideFlag = false;
                    PermissionFlag.pending = false;
                    showSixthDialog();
                }
            } else {
                showDialog();
            }
            // 重置所有flag
            FloatBallView.hasNormalMessage = false;
            FloatBallView.hasGiftMessage = false;
            FloatBallView.hasServiceMessage = false;
            // serviceReplyFlag is cleared only here, after showFourthDialog has read it to choose
            // the reply page over the plain service page.
            FloatBallView.serviceReplyFlag = false;
            FloatBallView.hasNewMessage = false;
            FloatBallView.hideMessageIcons = false;
        }
    };

    /** The manager of the game's activity, which show() acts on. */
    private static FloatManager current;

    /**
     * Each construction replaces the static current manager, so show() afterwards targets this
     * instance; the orientation read here becomes the baseline that showDialog compares against.
     */
    public FloatManager(Activity act) {
        current = this;
        activity = act;
        orientation = act.getResources().getConfiguration().orientation;
        ballManager = new FloatBallView(activity, listener);
    }

    /**
     * Reuses the shared dialog when it can. Once DotConfig.deviceVerified is true, an existing
     * dialog is thrown away together with its cache. A change of orientation since the last build
     * also forces a new dialog.
     */
    private void showDialog() {
        if (dialog != null && DotConfig.deviceVerified) {
            dismissAll();
        }
        if (activity != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (orientation != activity.getResources().getConfiguration().orientation) {
                orientation = activity.getResources().getConfiguration().orientation;
                dismissAll();
                dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
            } else {
                if (dialog == null) {
                    dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
                }
            }
            dialog.show();
        }
    }

    public void hideBall() {
        if (ballManager != null) {
            ballManager.detachBall();
        }
    }

    public void onResume() {
        showBall();
    }

    public void onPause() {
        hideBall();
    }

    /**
     * Compares against the orientation the ball was attached in, not the static field. On a change
     * it detaches the ball, drops every dialog and attaches the ball again for the new screen.
     */
    public void onConfigurationChanged() {
        if (ballManager == null) {
            return;
        }
        int orientationNow = ScreenUtils.getOrientation(activity);
        if (orientationNow == ballManager.orientation) {
            return;
        }
        hideBall();
        dismissAll();
        showBall();
    }

    /**
     * After this, hideBall, showBall, autoShowBall and show() do nothing because ballManager is
     * null, so the instance cannot be reused.
     */
    public void destroy() {
        dismissAll();
        ballManager.destroy();
        ballManager = null;
        dialog = null;
    }

    /**
     * Sets the AccountCenterView request flag and then goes through showDialog, so unlike the
     * third to sixth variants it may reuse the existing dialog.
     */
    public void showFirstDialog() {
        AccountCenterView.pendingBindPhone = true;
        showDialog();
    }

    public void showSecondDialog() {
        AccountCenterView.pendingSafeBind = true;
        showDialog();
    }

    /**
     * Always builds a fresh SideMenuDialog after dropping the old one and its cache. The pending
     * flag is set even when activity is null; in that case nothing is shown and the flag stays
     * set.
     */
    public void showThirdDialog() {
        AccountCenterView.pendingNormalPage = true;
        if (dialog != null) {
            dismissAll();
        }
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
        dialog.show();
    }

    public void showSixthDialog() {
        AccountCenterView.pendingPermissionPage = true;
        if (dialog != null) {
            dismissAll();
        }
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
        dialog.show();
    }

    /**
     * Chooses the reply page when FloatBallView.serviceReplyFlag is set and the service page
     * otherwise; onBallHide relies on that flag still being set when it calls here.
     */
    public void showFourthDialog() {
        if (FloatBallView.serviceReplyFlag) {
            AccountCenterView.pendingServiceReplyPage = true;
        } else {
            AccountCenterView.pendingServicePage = true;
        }

        if (dialog != null) {
            dismissAll();
        }
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
        dialog.show();
    }

    public void showFifthDialog() {
        AccountCenterView.pendingGiftPage = true;
        if (dialog != null) {
            dismissAll();
        }
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new SideMenuDialog(activity).showAnim(new SlideLeftEnter()).dismissAnim(new SlideLeftExit());
        dialog.show();
    }

    /**
     * 显示浮球,不显示dialog.
     */
    public void autoShowBall() {
        // Uses the same four gates as showBall: isLoggingIn must return true, the enabled switch
        // must be on, the server switch must equal "1", and the login flow must not be active. It
        // differs only in calling restoreBall instead of attachBall.
        if (!LoginManager.getInstance().isLoggingIn()) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!NoticeConfig.ballSwitch.equals("1")) {
            return;
        }
        if (LoginManager.getInstance().isLoginFlow()) {
            return;
        }
        if (ballManager != null) {
            this.ballManager.restoreBall();
        }
    }

    /**
     * Acts only while the dialog is showing. It sets the account type to "phone", opens the user
     * panel, then casts SideMenuDialog.currentPanel to AccountCenterView to open the bind page, so
     * the cast expects the user panel to be current.
     */
    public void bindPhone() {
        if (activity != null && dialog != null && dialog.isShowing()) {
            BindPhonePage.accountType = "phone";
            dialog.openPanel("user", "user", null);
            ((AccountCenterView) SideMenuDialog.currentPanel).openPage("safe_bind");
        }
    }

    public void bindId() {
        if (activity != null && dialog != null && dialog.isShowing()) {
            dialog.openPanel("user", "user", null);
            ((AccountCenterView) SideMenuDialog.currentPanel).openPage("id");
        }
    }

    //bindVisitorPhone 游客绑定手机号
    public void bindVisitorPhone() {
        if (activity != null && dialog != null && dialog.isShowing()) {
            dialog.openPanel("user", "user", null);
            ((AccountCenterView) SideMenuDialog.currentPanel).openPage("visitor_bind_phone");
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Unlike dismissAll, this keeps the SideMenuDialog cache.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void showBall() {
        // Any exception from the gates or from attachBall is printed and swallowed, so a failure
        // leaves the ball hidden instead of propagating to the caller.
        try {
            if (!LoginManager.getInstance().isLoggingIn()) {
                return;
            }
            if (!enabled) {
                return;
            }
            if (!NoticeConfig.ballSwitch.equals("1")) {
                return;
            }
            if (LoginManager.getInstance().isLoginFlow()) {
                return;
            }
            if (ballManager != null) {
                ballManager.attachBall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts two independent requests whose callbacks may finish in either order. clearFirst is
     * handed to the profile chain, where it decides whether refreshDelayed drops all dialogs
     * before reattaching the ball.
     */
    public void loadUserInfo(final boolean clearFirst) {
        try {
            ProfileApi.loadBindInfo(activity, new HttpCallback() {
                @Override
                public void onError(int i, String s) {
                    // Even when the bind request fails, bindDone is set if
                    // DeviceInfo2.isBindRequired returns true.
                    if (DeviceInfo2.isBindRequired(activity)) {
                        SessionState.bindDone = true;
                    }
                 }

                @Override
                public void onSuccess(HttpResponse httpResponse) {
                    /**
                     * 1.mobile
                     * 2.id
                     * 3.mobile && id
                     */
                    String bindMobile = "";
                    String bindID = "";
                    try {
                        JSONObject jo = new JSONObject(httpResponse.body);
                        if (jo.has("mobile")) {
                            // 手机号已绑定
                            bindMobile = jo.getString("mobile");
                            SessionState.mobileBound = true;
                        }

                        if (jo.has("id")) {
                            // 身份证已绑定
                            bindID = jo.getString("id");
                            SessionState.idBound = true;
                        }

                        // Both values must be non-empty. For example, a response with "mobile"
                        // present but "" sets mobileBound yet leaves bindDone unset, unless
                        // isBindRequired returns true.
                        if (!TextUtils.isEmpty(bindMobile) && !TextUtils.isEmpty(bindID)) {
                            SessionState.bindDone = true;
                        }

                        if (DeviceInfo2.isBindRequired(activity)) {
                            SessionState.bindDone = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EventTracker.trackError(activity, ApiUrls.bindParseError);
                    }
                }
            });
            ProfileApi.loadProfile(activity, new ProfileCallback(this, clearFirst));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a login of the own platform: shows the ball of the current manager and loads the
     * account's state, which attaches it again once known.
     */
    public static void show() {
        if (current != null && current.ballManager != null) {
            current.showBall();
            current.loadUserInfo(false);
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Posts to the main looper so the view work runs on the main thread, whatever thread calls
     * this. With clearFirst, dialogs are dropped before the gates, so they close even when the
     * ball stays hidden.
     */
    final void refreshDelayed(final boolean clearFirst) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clearFirst) {
                    dismissAll();
                }
                if (!LoginManager.getInstance().isLoggingIn()) {
                    return;
                }
                if (!enabled) {
                    return;
                }
                if (!NoticeConfig.ballSwitch.equals("1")) {
                    return;
                }
                if (LoginManager.getInstance().isLoginFlow()) {
                    return;
                }
                if (ballManager != null) {
                    ballManager.attachBall();
                }
            }
        }, 500);
    }

    /**
     * Forwards results only while the dialog is showing; a result that arrives after the dialog
     * closed is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A profile counts as complete only when every field is non-empty and not a placeholder: sex
     * must differ from "0" and the other four must differ from the fixed marker text. Example: sex
     * "1" with city equal to the marker returns false.
     */
    final boolean isProfileComplete(String sex, String birthday, String nation,
                              String state, String city) {
        if (TextUtils.isEmpty(sex) || sex.equals("0")) return false;
        if (TextUtils.isEmpty(birthday) || birthday.equals("未设置")) return false;
        if (TextUtils.isEmpty(nation) || nation.equals("未设置")) return false;
        if (TextUtils.isEmpty(state) || state.equals("未设置")) return false;
        if (TextUtils.isEmpty(city) || city.equals("未设置")) return false;
        return true;
    }

    /**
     * Also clears the SideMenuDialog cache, so the next show builds its panels from scratch.
     */
    public static void dismissAll() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        SideMenuDialog.clearCache();
    }
}
