/*
 * Connects host calls to an event bus: onLogin, logout, queryCertification and pay act through
 * LoginHelper or post events with EventBusUtil, and the answers come back as events to the
 * @Subscribe methods, which run on the main thread. Those methods report outcomes to the host
 * through the BerryEventDispatcher singleton. State is shared in three places: weak references to
 * the host activity and the pay activity, one pending certification callback, and static PayHelper
 * fields set in pay and read by the recharge handlers. The constructor registers with the bus, so
 * uninit is needed to stop delivery. A payment runs as pay, then the channel query, then
 * onQueryChannels, then the pay fragment, then onRechargeSuccess or onRechargeFail.
 */
package com.dallevex.berry.client.live;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.BerryEventDispatcher;
import com.dallevex.berry.client.CertificationInfoCallback;
import com.dallevex.berry.client.CustomUICallback;
import com.dallevex.berry.client.LoginInfoCallback;
import com.dallevex.berry.login.LoginCallback;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.LoginInterface;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseCallback;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.pay.PayCallback;
import com.dallevex.berry.pay.PayHelper;
import com.dallevex.berry.pay.PayInterface;
import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

public class LiveFragmentsManagerImpl implements IFragmentsManager {

    /**
     * Set on every pay call and null before the first one. It is held weakly, so the activity can
     * be collected, and getPayActivity then returns null.
     */
    private WeakReference<Activity> payActivityRef;
    private WeakReference<Activity> activityRef;
    /**
     * Pending answer for queryCertification. It is answered once by onCheckAppGameIdentity and
     * then cleared. A second query made before the answer replaces the first callback, so the
     * first callback is never called.
     */
    private CustomUICallback<BaseCallback> certificationCallback;

    /**
     * Registering here means every subscriber method can receive events from construction until
     * uninit.
     */
    public LiveFragmentsManagerImpl(Activity activity) {
        activityRef = new WeakReference<>(activity);
        EventBusUtil.register(this);
    }

    private Activity getPayActivity() {
        if (payActivityRef != null && payActivityRef.get() != null) {
            return payActivityRef.get();
        }

        MTPApi.LOGGER.error(BerryConfig.berryTag, "mActivityPay is null");

        return null;
    }

    @Override
    public void setAutoLoginEnabled(boolean autoLoginEnabled) {
        Properties.autoLoginEnabled.set(autoLoginEnabled);
    }

    @Override
    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }

        MTPApi.LOGGER.error(BerryConfig.berryTag, "activity is null");

        return null;
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLoggedIn() {
        // Both checks must pass. A LoggedIn state with uid 0 still counts as not logged in for
        // queryLoginInfo, queryCertification and pay.
        return Properties.loginState.get() == Properties.LoginState.LoggedIn
                && Properties.uid.get() != 0;
    }

    /**
     * 检查实名认证的返回结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCertification(LoginCallback.Certification event) {
        // Success needs a response, a header and ret equal to 0. Any missing piece or any other
        // ret sends false.
        if (event.rsp != null && event.rsp.getHeader() != null && event.rsp.getHeader().getRet() == 0) {
            MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  Certification... true");
            BerryEventDispatcher.getInstance().sendQueryCertificationResult(true);
        } else {
            MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  Certification... false");
            //实名认证失败
            BerryEventDispatcher.getInstance().sendQueryCertificationResult(false);
        }
    }

    /**
     * 检查实名认证跳转结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCertificationJump(LoginInterface.CertificationJump event) {
        // This event always reports a failed certification result, whatever it carries.
        MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  CertificationJump...");
        //实名认证失败
        BerryEventDispatcher.getInstance().sendQueryCertificationResult(false);
    }

    /**
     * 实名认证查询结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckAppGameIdentity(LoginCallback.CheckAppGameIdentity event) {

        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onCheckAppGameIdentity  event:%s", event);

        // An event that arrives with no pending query is ignored. A null rsp leaves the callback
        // pending for a later event.
        if (certificationCallback != null && event.rsp != null) {
            CertificationInfoCallback info = new CertificationInfoCallback();
            info.age = event.rsp.getAge();
            info.state = event.rsp.getStatus();
            info.isLogin = true;

            MTPApi.LOGGER.info(BerryConfig.loginTag, "queryCertifical age:%s", info);

            // Result code 0 with isLogin true, because the query is only posted when the user is
            // logged in.
            certificationCallback.onResultCallback(0, info);
            certificationCallback = null;
        }
    }

    /**
     * 关闭登录页面
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCloseLoginFragment(LoginInterface.CloseLoginFragment event) {

        MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  CloseLoginFragment...");
        BerryEventDispatcher.getInstance().sendCloseLoginEvent();
    }

    /**
     * 跳转到实名认证
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCheckAppGameIdentity(LoginCallback.GotoCertification event) {
        // The activity passed on comes from getActivity, which returns null if the host activity
        // has been collected.
        MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  GotoCertification...");
        //需要实名认证，拉起实名认证页面
        LoginHelper.showCertification(getActivity(), event.countCertificationFailed);
    }

    /**
     * 进入游戏
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEnterGame(LoginCallback.EnterGame event) {

        MTPApi.LOGGER.info(BerryConfig.loginTag , "Subscribe  onEnterGame...");
        // Tourist credentials are read with "" as the default, so the JSON can carry empty strings
        // if nothing is stored.
        JSONObject object = new JSONObject();
        object.put("unionid", Config.getInstance(BaseApplicationLike.application).getString("unionID_Tourist", ""));
        object.put("accessToken", Config.getInstance(BaseApplicationLike.application).getString("accessToken_Tourist", ""));

        BerryEventDispatcher.getInstance().sendTouristEnterGameResult(object.toJSONString());
    }

    /**
     * 登录结束回调
     * [登录]登录成功返回
     * [登录]登录失败
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginFinished(LoginCallback.LoginFinished event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onLoginFinished...");
        if (event.success) {

            //登录成功
            JSONObject object = new JSONObject();
            // Success reads the non-tourist keys, unlike onEnterGame, which reads the tourist
            // keys.
            String unionID = Config.getInstance(BaseApplicationLike.application).getString("unionID", "");
            String accessToken = Config.getInstance(BaseApplicationLike.application).getString("accessToken", "");
            // Both values must be non-empty. If either is empty, only an error is logged and no
            // login or switch result reaches the host.
            if (!TextUtils.isEmpty(unionID) && !TextUtils.isEmpty(accessToken)) {
                object.put("unionid", unionID);
                object.put("accessToken", accessToken);

                MTPApi.LOGGER.info(BerryConfig.loginTag, "callbackLogin unionid: %s", unionID);

                //是切换账号
                if (event.isSwitchAccount) {
                    // A switch-account success goes through its own dispatcher call instead of
                    // sendLoginResult.
                    BerryEventDispatcher.getInstance().sendSwitchAccountResult(true, object.toJSONString());
                } else {
                    BerryEventDispatcher.getInstance().sendLoginResult(true, object.toJSONString());
                }
            } else {
                MTPApi.LOGGER.error(BerryConfig.loginTag, "callbackLogin:unionid is null %b,accessToken is null %b", TextUtils.isEmpty(unionID), TextUtils.isEmpty(accessToken));
            }

        } else {
            // Re-login shows the description as a toast and calls onLogin again, which auto-logs
            // in or shows the login UI. No failure result is sent in this case.
            if (event.needReLogin) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "LoginFinished needReLogin");
                ToastUtil.showToast(event.desc);
                //需要重新登录
                onLogin();
            } else {
                MTPApi.LOGGER.error(BerryConfig.loginTag, "callbackLogin  LoginFinished login failed: %s", event.desc == null ? "" : event.desc);
                // A null description becomes "", so the host always receives a string.
                BerryEventDispatcher.getInstance().sendLoginResult(false, event.desc == null ? "" : event.desc);
            }
        }
    }

    /**
     * 游客登录回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginVisitor(LoginCallback.LoginVisitor event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onLoginVisitor...");

        if (event.rsp != null) {
            // An empty or missing unionId counts as failure even when a response is present. A
            // null response only logs and shows no toast.
            if (!StringUtils.isEmpty(event.rsp.getUnionId())) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "ResLoginVisitor unionId:%s;  openId:%s", event.rsp.getUnionId(), event.rsp.getOpenId());
                // 游客登录成功
                LoginHelper.handleVisitorLogin(getActivity());

            } else {
                MTPApi.LOGGER.error(BerryConfig.loginTag, "LoginVisitor failed");
                //游客登录失败
                ToastUtil.showToast("游客登录失败");
            }
        } else {
            MTPApi.LOGGER.error(BerryConfig.loginTag, "LoginVisitor failed, res is null");
        }
    }

    /**
     * 登出回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogoutFinished(LoginCallback.LogoutFinished event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onLogoutFinished...");

        // If the host activity is gone, the event does nothing, even when isAutoShowLoginUI is
        // set.
        if (activityRef != null && activityRef.get() != null) {
            if (event.isAutoShowLoginUI) {
                LoginHelper.showLogin(activityRef.get());
            }
        }
    }

    /**
     * 支付方式查询结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQueryChannels(PayCallback.QueryChannels event) {
        MTPApi.LOGGER.info(BerryConfig.payTag, "PayCallback QueryChannels...");

        // An empty list is handled like a null one. Each failure posts OnRechargeFail(-2), which
        // this class receives in onRechargeFail and reports as a failed payment, because -2 is not
        // the cancel status.
        if (event != null && event.payChannelDatas != null && event.payChannelDatas.size() > 0) {

            int count = event.payChannelDatas.size();
            MTPApi.LOGGER.info(BerryConfig.payTag, "PayCallback QueryChannels payChannelData size" + count);
            // 最多保留 3 个支付渠道
            if (count < 3) {
                // Example: 2 channels give an array of 2, and 5 channels give an array of 3
                // holding the first three tokens in list order.
                PayHelper.payChannels = new String[count];
            } else {
                PayHelper.payChannels = new String[3];
            }
            // j advances with i, so each token goes to the same index it has in the list.
            for (int i = 0, j = 0; i < PayHelper.payChannels.length; i++) {
                PayHelper.payChannels[j++] = event.payChannelDatas.get(i).token;
            }

            // The fragment opens on the activity stored by the latest pay call.
            PayHelper.showPayFragment(getPayActivity());
        } else {
            if (event == null) {
                MTPApi.LOGGER.error(BerryConfig.payTag, "PayCallback queryChannels data is null");
            } else if (event.payChannelDatas == null) {
                MTPApi.LOGGER.error(BerryConfig.payTag, "PayCallback QueryChannels.payChannelData is null");
            } else {
                MTPApi.LOGGER.error(BerryConfig.payTag, "PayCallback QueryChannels.payChannelData size: " + event.payChannelDatas.size());
            }
            EventBusUtil.post(new PayCallback.OnRechargeFail(-2, "QueryChannels fail"));
        }
    }


    /**
     * 充值成功回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeSuccess(PayCallback.OnRechargeSuccess event) {
        // orderId and extra come from the PayHelper statics filled in by pay. extra falls back to
        // "" when no shop data is stored.
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onRechargeSuccess... PayHelper.mOrderId:" + PayHelper.orderId);

        JSONObject object = new JSONObject();
        object.put("orderId", PayHelper.orderId);
        object.put("extra", PayHelper.payShopData == null ? "" : PayHelper.payShopData.extra);

        BerryEventDispatcher.getInstance().sendPayResult(true, object.toJSONString());
    }

    /**
     * 支付失败回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeFail(PayCallback.OnRechargeFail event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onRechargeFail..."
                + "PayHelper.mOrderId:" + PayHelper.orderId + "  state:" + event.getStatus());
        // Status -5 means cancellation: the host gets sendPayCancelled and a toast. Any other
        // status, including -2 from a failed channel query, is sent as a failed payment.
        JSONObject object = new JSONObject();
        object.put("orderId", PayHelper.orderId);
        object.put("extra", PayHelper.payShopData == null ? "" : PayHelper.payShopData.extra);
        //取消支付
        if (event.getStatus() == -5) {
            BerryEventDispatcher.getInstance().sendPayCancelled(object.toJSONString());
            //取消支付toast提示
            ToastUtil.showToast("您已取消支付");
        } else {
            BerryEventDispatcher.getInstance().sendPayResult(false, object.toJSONString());
        }
    }

    @Override
    public void uninit() {
        MTPApi.LOGGER.info(BerryConfig.berryTag, "unInit");
        // After unregistering, no subscriber runs, so a pending certification callback is never
        // answered.
        EventBusUtil.unregister(this);
    }

    /**
     * 调用登录方法
     */
    @Override
    public void onLogin() {

        // activityRef is assigned in the constructor, so only the activity itself can be null
        // here.
        if (activityRef.get() == null) {
            MTPApi.LOGGER.error(BerryConfig.loginTag, "activity is null");
            return;
        }

        // canAutoLogin chooses between a silent auto-login and showing the login UI.
        if (LoginHelper.canAutoLogin()) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "autoLogin...");
            LoginHelper.autoLogin();
        } else {
            //未登录，显示登录框
            MTPApi.LOGGER.info(BerryConfig.loginTag, "login..");
            LoginHelper.showLogin(activityRef.get());
        }
    }

    @Override
    public void logout() {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "onLogout");
        LoginHelper.logout();
    }

    @Override
    public void queryLoginInfo(CustomUICallback<BaseCallback> callback) {

        // The callback is answered at once, always with code 0. Only isLogin changes, from the
        // isLoggedIn check.
        LoginInfoCallback infoCallback = new LoginInfoCallback();
        infoCallback.isLogin = true;
        if (!isLoggedIn()) {
            infoCallback.isLogin = false;
        }

        MTPApi.LOGGER.info(BerryConfig.loginTag, "queryLoginInfo isLogin: %s", infoCallback.isLogin);
        callback.onResultCallback(0, infoCallback);
    }

    @Override
    public void queryCertification(CustomUICallback<BaseCallback> callback) {
        CertificationInfoCallback infoCallback = new CertificationInfoCallback();

        //判断是否已经登录
        if (!isLoggedIn()) {
            // When not logged in, the answer is given at once with code 1, age 0 and isLogin
            // false.
            infoCallback.age = 0;
            infoCallback.isLogin = false;
            MTPApi.LOGGER.error(BerryConfig.loginTag, "no login : %s", infoCallback);
            callback.onResultCallback(1, infoCallback);
        } else {
            //已经登录
            MTPApi.LOGGER.info(BerryConfig.loginTag, "queryCertifical.....");
            // When logged in, the answer is deferred: the callback is kept until
            // onCheckAppGameIdentity receives the identity check result for the current uid.
            certificationCallback = callback;
            //进行实名认证
            EventBusUtil.post(new LoginInterface.HyCheckIdentity(Properties.uid.get()));
        }
    }

    @Override
    public void pay(Activity activity, PayShopData shopData) {

        MTPApi.LOGGER.info(BerryConfig.payTag, "pay......");
        // The pay activity is stored before any check, so login or certification screens opened
        // below appear on it.
        payActivityRef = new WeakReference<>(activity);
        if (getPayActivity() == null) {
            return;
        }

        if (!isLoggedIn()) {
            //判断，如果在游客登录的时候，一定要让用户切换一次账号，再支付
            if (StringUtils.isEmpty(Config.getInstance(getActivity()).getString("unionID_Tourist", ""))) {//未登录
                // With no stored tourist unionID, the user counts as fully logged out and is sent
                // to the login UI.
                MTPApi.LOGGER.info(BerryConfig.payTag, "pay login 未登录");
                LoginHelper.showLogin(getPayActivity());
            } else {//登录中,且是游客
                // A tourist id with hasTouristLogin set shows the guest-payment tip and no login
                // UI. Without that flag, the login UI opens.
                if (Config.getInstance(BaseApplicationLike.application).getBoolean("hasTouristLogin", false)) {
                    ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_guest_tips"));
                    MTPApi.LOGGER.info(BerryConfig.payTag, "Visitor logining.. 游客账号暂不支持支付");
                } else {
                    MTPApi.LOGGER.info(BerryConfig.payTag, "pay login 未登录");
                    LoginHelper.showLogin(getPayActivity());
                }
            }

            // Every not-logged-in path stops here, so the host must call pay again after login
            // succeeds.
            return;
        }

        //先实名验证
        if (Properties.certificationAge.get() <= 0) {
            // A certification age of zero or below blocks payment, shows a tip and starts
            // certification on the pay activity.
            MTPApi.LOGGER.info(BerryConfig.payTag, "pay......  loginCertification  未实名暂不支持支付");
            ToastUtil.showToast(ResourceUtils.getStringId("hyberry_recharge_age_tips"));
            LoginHelper.startCertification(getPayActivity());
            return;
        }

        // These statics must be set before the channel query is posted, because onRechargeSuccess
        // and onRechargeFail read them later to build the host result.
        PayHelper.payShopData = shopData;
        PayHelper.orderId = PayHelper.payShopData.bizOrderId;

        //查询渠道
        MTPApi.LOGGER.info(BerryConfig.payTag, "pay QueryChannels...");
        // The answer arrives in onQueryChannels, which fills PayHelper.payChannels and opens the
        // pay fragment.
        EventBusUtil.post(new PayInterface.QueryChannels());
    }
}
