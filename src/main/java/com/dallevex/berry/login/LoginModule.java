/*
 * Runs the client's account login paths as an event-bus subscriber: password, anti-violent and
 * second-auth account logins, phone SMS, credential re-login, visitor login and registration, app
 * authorization, H5 data and common-data logins. Each successful auth response goes to
 * doLoginSuccessAfterToQuestIdentity, which checks identity status and then calls checkCanLogin.
 * When the restriction reply allows entry, loginSuccessInner stores uid, passport and history and
 * starts the signal module and heartbeat. Failures go through loginFail, which clears stored login
 * state, and outcomes reach the UI as LoginCallback events posted on the bus. When the identity
 * check asks for certification, the pending credentials wait in the mTemp fields until
 * onHyCertification completes the login or the over-limit handler drops them.
 */
package com.dallevex.berry.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.client.BerryEventDispatcher;
import com.dallevex.berry.globalconfig.GlobalConfigManager;
import com.dallevex.berry.limit.LimitFragment;
import com.dallevex.berry.login.account.HyBerryAccount;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.login.common.module.HySignalServiceModule;
import com.dallevex.berry.login.common.util.AppUtils2;
import com.dallevex.berry.login.common.util.ConfigHolder;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.BerryNetWorkModule;
import com.dallevex.berry.network.jce.GetMinorRestrictReq;
import com.dallevex.berry.network.jce.GetMinorRestrictRsp;
import com.dallevex.berry.network.jce.KickOutNotice;
import com.dallevex.berry.network.request.GetMinorRestrictFunction;
import com.dallevex.berry.report.ReportInterface;
import com.dallevex.berry.utils.ToastUtil;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.berry.utils.heartbeat.HeartBeatManager;
import com.dallevex.berry.utils.safe.SafeNumberParser;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.AppLoginData;
import com.sydarel.bean.LoginData;
import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResGetCred;
import com.sydarel.bean.ResInit;
import com.sydarel.bean.ResLogin;
import com.sydarel.bean.ResLoginAntiViolent;
import com.sydarel.bean.ResLoginCred;
import com.sydarel.bean.ResLoginMobileSendSms;
import com.sydarel.bean.ResLoginPhoneSms;
import com.sydarel.bean.ResLoginRefreshPic;
import com.sydarel.bean.ResLoginSecondAuth;
import com.sydarel.bean.ResLoginSessionSendSms;
import com.sydarel.bean.ResLoginVisitor;
import com.sydarel.bean.ResRegisterPhoneCode;
import com.sydarel.bean.ResRegisterSendSms;
import com.sydarel.bean.ResVisitorReg;
import com.sydarel.bean.ResVisitorRegSendSMS;
import com.sydarel.inter.HuyaAuthCallBack;
import com.sydarel.inter.IIRegTrustInfoCallBack;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAccessTokenRes;
import com.sydarel.msg.response.MsgAuthLoginCodeRes;
import com.sydarel.msg.response.MsgLoginCredRes;
import com.sydarel.msg.response.MsgSendLoginPhoneSms;
import com.hysdkproxy.LoginProxy;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginModule extends BaseModule {
    /**
     * Result codes read by onAuthResult for request code 100. Only RESULT_CODE_SUCCESS continues
     * the login; each negative code shows a toast and ends through thirdLoginLoginFail.
     */
    private static final int RESULT_CODE_NETWORK_ERROR = -5;
    private static final int RESULT_CODE_REQUEST_ERROR = -4;
    private static final int RESULT_CODE_SIGN_ERROR = -2;
    private static final int RESULT_CODE_SUCCESS = 1;
    private static final int RESULT_CODE_UNDEFINE_ERROR = -3;
    private static final int RESULT_CODE_USER_CANCEL = -1;
    private static final String TAG = "LoginModule";
    public static String mLoginType = "history";
    /**
     * Credentials of a login held back by an S0X identity status. The three-argument
     * onCheckIdentitySuccess sets them and onHyCertification consumes them. loginSuccessInner and
     * the over-limit handler reset them to these empty values. onHyCertification treats an empty
     * mTempAccessToken as meaning no login is pending.
     */
    private long mTempHyOpenId = 0;
    private String mTempUnionId = "";
    private String mTempPassport = "";
    private String mTempAccessToken = "";
    /**
     * Report event for a deferred login. It is posted only in loginSuccessInner, so the login
     * report follows a finished certification rather than the first identity check.
     */
    private ReportInterface.BaseReportEvent mTempLoginEvent = null;
    /**
     * Passed to the signal service module's login on each successful login; the same instance is
     * reused every time.
     */
    private LoginInfo mLoginInfo = new LoginInfo() {};

    /**
     * Guards initUa so the device guid and user agent are pushed to LoginProxy only once per
     * module instance.
     */
    private boolean mIsSetUa = false;

    public interface LoginChannel {
    }

    /**
     * Maps the age from an identity response by its status string. With status S0S, age 16 and the
     * minor switch off, the result is 18; with the switch on it stays 16. Statuses not listed
     * leave the age unchanged. The 255 check runs last, so an S0A response with age 255 returns
     * -1, and so does an S0S response with age 255 because 255 is not below 18. S0X never reaches
     * -1 because its age is already 0.
     */
    private int adjustAge(int age, String status) {
        if ("S0A".equals(status)) {
            //S0A 不调整年龄
        } else if ("S0S".equals(status) || "S0I".equals(status)) {
            if(!GlobalConfigManager.getInstance().isMinorSwitchOn() && age < 18) {
                age = 18;
            }
        } else if ("S0X".equals(status)) {
            //S0X 视为未成年
            age = 0;
        }

        if (age == 255) {
            age = -1;
        }

        return age;
    }

    // 日志中不输出凭证原文
    private static String maskSecret(String secret) {
        // Returns empty for null or empty input and a fixed mask otherwise. Logs therefore show
        // only whether a secret was present, never its length or content.
        return TextUtils.isEmpty(secret) ? "" : "***";
    }

    /**
     * Queries identity status for uid using the stored token type, token and app id, and turns
     * each reply into exactly one callback call. A nonzero ret is reported with the server
     * description. A zero ret with an empty status still counts as a failure and is passed ret 0.
     * S0A, S0S and S0I succeed with adjustAge applied. S0X goes to the three-argument success with
     * failTimes and type 0, and any other status fails. A null response or header is reported as
     * ret -1.
     */
    private void checkAppGameIdentity(final long uid, final LoginCallback.CheckIdentityCallBack callback) {
        HuyaAuth.getInstance().checkAppGameIdentity(uid,
                LoginHelper.getTokenType(),
                LoginHelper.getToken2(),
                Properties.appId.get(),
                new HuyaAuthCallBack<ResCheckIdentity>(ResCheckIdentity.class) {
                    @Override
                    public void hyCallBack(ResCheckIdentity resp) {
                        if (resp != null && resp.getHeader() != null) {
                            LogApi logApi = MTPApi.LOGGER;
                            String tag = BerryConfig.loginTag;
                            logApi.info(tag, "ret:" + resp.toString());
                            int ret = resp.getHeader().getRet();
                            if (ret != 0) {
                                callback.onCheckIdentityFailed(ret, uid, resp.getHeader().getDescription());

                                return;
                            }
                            if (TextUtils.isEmpty(resp.getStatus())) {
                                callback.onCheckIdentityFailed(ret ,uid, "data state is null");
                            } else if ("S0A".equals(resp.getStatus())) {
                                callback.onCheckIdentitySuccess(uid, adjustAge(resp.getAge(), resp.getStatus()));
                            } else if ("S0S".equals(resp.getStatus())) {
                                callback.onCheckIdentitySuccess(uid, adjustAge(resp.getAge(), resp.getStatus()));
                            } else if ("S0I".equals(resp.getStatus())) {
                                callback.onCheckIdentitySuccess(uid, adjustAge(resp.getAge(), resp.getStatus()));
                            } else if ("S0X".equals(resp.getStatus())) {
                                callback.onCheckIdentitySuccess(uid, resp.getFailTimes(),0);
                            } else {
                                callback.onCheckIdentityFailed(ret,uid, "data state is error: " + resp.getStatus());
                            }
                        } else {
                            LogApi logApi = MTPApi.LOGGER;
                            String tag = BerryConfig.loginTag;
                            logApi.error(tag, "checkAppGameIdentity return null");
                            callback.onCheckIdentityFailed(-1, uid, "data is null");
                        }
                    }
                }
        );
    }

    /**
     * Asks the server whether uid may enter the game and, if it may, completes the login through
     * loginSuccessInner. The request uses the token-bearing user id with lUid overwritten by uid.
     * The game id comes from Properties.gameId and becomes 0 if it is not a number. With no game
     * id nothing is sent and loginSuccessInner never runs. Exceptions raised while building or
     * executing the request are only logged.
     */
    private void checkCanLogin(final boolean isToast, final long uid, final String passport) {
        GetMinorRestrictReq req = new GetMinorRestrictReq();
        req.tId = BerryNetUtils.getUserIdWithToken();
        req.tId.lUid = uid;
        LogApi logApi = MTPApi.LOGGER;
        String tag = BerryConfig.loginTag;
        logApi.info(tag, "uid " + uid + " tempuid " + Properties.tempUid.get());

        String gid = Properties.gameId.get();
        try {
            if (!TextUtils.isEmpty(gid)) {
                req.gid = SafeNumberParser.parseLongOrDefault(gid, 0);
                new GetMinorRestrictFunction(req) {
                    @Override
                    public void onResponse(final GetMinorRestrictRsp getMinorRestrictRsp, boolean fromCache) {
                        String tag = BerryConfig.loginTag;
                        MTPApi.LOGGER.info(tag, "getMinorRestrictRsp" + getMinorRestrictRsp.toString());
                        // A nonzero res is ignored: there is no login, no failure event and no
                        // dialog.
                        if (getMinorRestrictRsp.res == 0) {
                            if (getMinorRestrictRsp.canLogin == 1) {
                                loginSuccessInner(uid, passport, getMinorRestrictRsp.nick, getMinorRestrictRsp.avatarUrl, getMinorRestrictRsp.huyaId);
                                // The login went through but time remains and a message exists, so
                                // the limit dialog opens without its logout option. A refused
                                // login shows the dialog with the logout option through the
                                // one-argument overload.
                                if (getMinorRestrictRsp.remainTime > 0 && !TextUtils.isEmpty(getMinorRestrictRsp.msg)) {
                                    showLimitFragment(getMinorRestrictRsp.msg, false);
                                }

                                // isToast is true only for credential logins (loginCred), so every
                                // other path enters without the welcome toast.
                                if (isToast) {
                                    ToastUtil.showToast("亲爱的 " + getMinorRestrictRsp.nick + " ，欢迎进入游戏~ ");
                                }
                            } else {
                                if (!TextUtils.isEmpty(getMinorRestrictRsp.msg)) {
                                    showLimitFragment(getMinorRestrictRsp.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(final DataException e, boolean fromCache) {
                        // Errors reach the base handler only; no LoginFinished is posted from
                        // here.
                        super.onError(e, fromCache);
                    }
                }.execute();
            }
        } catch (Exception e){
            MTPApi.LOGGER.error(BerryConfig.loginTag, "checkCanLogin exception");
        }
    }

    /**
     * Unpacks an SDK LoginData into uid, passport, open id and the thirdParams entries unionid and
     * accessToken, then starts the identity check. If the data or its thirdParams map is missing,
     * only an error is logged and no LoginFinished is posted.
     */
    private void doLoginSuccessAfterToQuestIdentity(final LoginData loginData, boolean isToast) {
        if (loginData != null) {
            AppLoginData data = loginData.getApploginData();
            if (data != null && data.thirdParams != null) {
                doLoginSuccessAfterToQuestIdentity(data.getUid(), data.getPassport(), data.hyOpenId, data.thirdParams.get("unionid"), data.thirdParams.get("accessToken"), isToast);
            } else{
                MTPApi.LOGGER.error(BerryConfig.loginTag, "doLoginSuccessAfterToQuestIdentity appLoginData is null");
            }
        } else {
            MTPApi.LOGGER.error(BerryConfig.loginTag, "doLoginSuccessAfterToQuestIdentity loginData is null");
        }
    }

    private int getLoginChannel() {
        return Properties.loginChannel.get();
    }

    /**
     * onLogin calls this at entry, and the registration callbacks call it when their response
     * arrives, so LoginProxy has guid and user agent before logging in.
     */
    private void initUa() {
        if (mIsSetUa) {
            return;
        }

        LoginProxy.getInstance().setGuid(BerryNetUtils.getDeviceGuid());
        LoginProxy.getInstance().setHuyaua(BerryNetUtils.getUserAgent());
        LogApi logApi = MTPApi.LOGGER;
        String tag = BerryConfig.loginTag;
        logApi.info(tag, "setOpenAppid=%s; setGuid= %s", BerryNetUtils.getUserAgent(), BerryNetUtils.getDeviceGuid());

        mIsSetUa = true;
    }

    /**
     * Account and password login. Ret 0 continues to the identity check and returns without
     * posting. Ret 10030 posts LoginNextVerify with the strategy and uid from the response, then
     * still posts LoginFinished with the server description; loginFail is not called, so login
     * state stays Logining. Any other ret calls loginFail before the post.
     */
    private void login(final LoginInterface.Login event) {
        Properties.loginState.set(Properties.LoginState.Logining);
        MTPApi.LOGGER.info(BerryConfig.loginTag, "passwordlogin");

        HuyaAuth.getInstance().login(event.account, event.password, false, new HuyaAuthCallBack<ResLogin>(ResLogin.class) {
            @Override
            public void hyCallBack(ResLogin resLogin) {

                if (resLogin == null || resLogin.getHeader() == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "login return null");
                    LoginCallback.LoginFinished failCb = new LoginCallback.LoginFinished();
                    loginFail(failCb);
                    EventBusUtil.post(failCb);
                    return;
                }
                MTPApi.LOGGER.info(BerryConfig.loginTag, "passwordlogin result:%s", resLogin.toString());
                LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                if (resLogin.getHeader() != null) {
                    if (resLogin.getHeader().getRet() == 0) {
                        MTPApi.LOGGER.info(BerryConfig.loginTag, "login account-pwd Success");
                        doLoginSuccessAfterToQuestIdentity(resLogin.getLoginData(), false);
                        return;
                    } else if(resLogin.getHeader().getRet() == 10030) {
                        MTPApi.LOGGER.error(BerryConfig.loginTag, "login module: onLoginNextVerify");
                        // The uid is read from the response's login data, so this branch expects
                        // login data to come with ret 10030.
                        EventBusUtil.post(new LoginCallback.LoginNextVerify(resLogin.getLoginStrategy(), resLogin.getLoginData().getApploginData().getUid()));
                    } else {
                        loginFail(cb);
                    }
                }
                if (resLogin.getHeader() != null) {
                    cb.desc = resLogin.getHeader().getDescription();
                }

                EventBusUtil.post(cb);
            }
        });
    }

    /**
     * Continues an account login with the uid and token from the event and follows the same
     * branches as login. For ret 10030, the description carried by LoginFinished is the localized
     * string looked up as hyberry_verify_code_error instead of the server text.
     */
    private void loginAntiViolent(final LoginInterface.Login event) {
        Properties.loginState.set(Properties.LoginState.Logining);
        HuyaAuth.getInstance().loginAntiViolent(event.uid, event.token, null, new HuyaAuthCallBack<ResLoginAntiViolent>(ResLoginAntiViolent.class) {
            @Override
            public void hyCallBack(ResLoginAntiViolent resLogin) {
                if (resLogin == null || resLogin.getHeader() == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "login return null");
                    LoginCallback.LoginFinished failCb = new LoginCallback.LoginFinished();
                    loginFail(failCb);
                    EventBusUtil.post(failCb);
                    return;
                }
                LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();

                if (resLogin.getHeader() != null) {
                    if (resLogin.getHeader().getRet() == 0) {
                        MTPApi.LOGGER.info(BerryConfig.loginTag, "loginAntiViolent Success");
                        doLoginSuccessAfterToQuestIdentity(resLogin.getLoginData(), false);
                        return;
                    } else if (resLogin.getHeader().getRet() == 10030) {
                        EventBusUtil.post(new LoginCallback.LoginNextVerify(resLogin.getLoginStrategy(), resLogin.getLoginData().getApploginData().getUid()));
                    } else {
                        loginFail(cb);
                    }
                }

                if (resLogin.getHeader() != null) {
                    if (resLogin.getHeader().getRet() == 10030){
                        cb.desc = BaseApplicationLike.application.getString(
                            ResourceUtils.getStringId("hyberry_verify_code_error"));
                    } else {
                        cb.desc = resLogin.getHeader().getDescription();
                    }
                }

                EventBusUtil.post(cb);
            }
        });
    }

    /**
     * Turns an authorization code into a login in two asynchronous steps. First the code, app id
     * and secret are exchanged for access token, open id and union id. These go to getInterAuth,
     * and the uid in its response goes to loginCred. A missing token response shows a toast and
     * calls loginFail with null, so no LoginFinished is posted on that path. A missing credential
     * response posts a failed LoginFinished and logs which level was null.
     */
    private void loginByAuthCode(String code) {
        LoginProxy.getInstance().getAuthAccessToken(Properties.appId.get(),
                Properties.appSecret.get(),
                code, new
                        IResponseCallBack<MsgAuthAccessTokenRes>(MsgAuthAccessTokenRes.class) {
                            @Override
                            public void onResponse(MsgAuthAccessTokenRes retData) {
                                if (retData == null || retData.getData() == null) {
                                    MTPApi.LOGGER.error(BerryConfig.loginTag, "result data is null");
                                    ToastUtil.showToast("授权异常，请重试");
                                    loginFail(null);

                                    return;
                                }

                                MTPApi.LOGGER.info(BerryConfig.loginTag, "auth getToken result, unionId:%s; token:%s; openId:%s",
                                        retData.getData().getUnion_id(),
                                        maskSecret(retData.getData().getAccess_token()),
                                        retData.getData().getOpen_id());

                                LoginProxy.getInstance().getInterAuth(
                                        Properties.appId.get(),
                                        Properties.appSecret.get(),
                                        retData.getData().getAccess_token(),
                                        retData.getData().getOpen_id(),
                                        retData.getData().getUnion_id(),
                                        new IResponseCallBack<ResLoginCred>(ResLoginCred.class) {
                                            @Override
                                            public void onResponse(ResLoginCred resLoginCred) {
                                                final LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                                                if (resLoginCred == null || resLoginCred.getLoginData() == null || resLoginCred.getLoginData().getApploginData() == null) {
                                                    String text = "error:";
                                                    if (resLoginCred == null) {
                                                        text += "res is null";
                                                    } else if (resLoginCred.getLoginData() == null) {
                                                        text += "LoginData is null";
                                                    } else if (resLoginCred.getLoginData().getApploginData() == null) {
                                                        text += "ApploginData is null";
                                                    }

                                                    MTPApi.LOGGER.error(BerryConfig.loginTag, text);
                                                    loginFail(cb);
                                                    EventBusUtil.post(cb);

                                                    return;
                                                }

                                                loginCred(resLoginCred.getLoginData().getApploginData().getUid());
                                            }
                                        });
                            }
                        });
    }

    /**
     * Called only from loginFail when the channel is 5; it falls back to the saved account list on
     * the current activity.
     */
    private void loginByHistoryAccount() {
        LoginHelper.trySwitchAccountInner(ActivityUtil.getInstance().getCurActivity(), false);
    }

    /**
     * Logs in with the credential the SDK already holds for uid. getCred is read only for the
     * masked log line, and the login call passes empty strings. The prepared LoginFinished is
     * marked isLoginCred and needReLogin. A success continues with isToast true, so the welcome
     * toast appears once the restriction check allows entry.
     */
    private void loginCred(final long uid) {
        ResGetCred resGetCred = HuyaAuth.getInstance().getCred(uid);
        MTPApi.LOGGER.info(BerryConfig.loginTag, "uid:%s;  cred:%s", uid, resGetCred == null ? " " : maskSecret(resGetCred.getHyCred()));
        Properties.loginState.set(Properties.LoginState.Logining);
        HuyaAuth.getInstance().loginCred(uid, "", "", false, false, new HuyaAuthCallBack<ResLoginCred>(ResLoginCred.class) {
            @Override
            public void hyCallBack(com.sydarel.bean.ResLoginCred resLoginCred) {
                final LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                cb.isLoginCred = true;
                cb.needReLogin = true;

                MTPApi.LOGGER.info(BerryConfig.loginTag, "loginCred: " + resLoginCred);

                if (resLoginCred == null || resLoginCred.getHeader() == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "loginCred return null");
                    ReportInterface.LoginEvent loginEvent = new ReportInterface.LoginEvent("");
                    loginEvent.setResult("fail");
                    loginFail(cb);
                } else if (resLoginCred == null || resLoginCred.getHeader() == null || resLoginCred.getHeader().getRet() != 0) {
                    loginFail(cb);
                } else {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "loginCred Success");
                    doLoginSuccessAfterToQuestIdentity(resLoginCred.getLoginData(), true);
                    return;
                }

                if (resLoginCred != null && resLoginCred.getHeader() != null) {
                    cb.desc = resLoginCred.getHeader().getDescription();
                }

                EventBusUtil.post(cb);
            }
        });
    }

    /**
     * Rolls back a failed login. It logs out the signal module, resets login state, uid, channel
     * and passport, clears the common-data flag, zeroes the last login uid and stops the
     * heartbeat. The channel is read before it is cleared, so a failure on channel 5 first
     * triggers the history-account switch. cb may be null; when given, only its success flag is
     * set, and the caller posts it.
     */
    private void loginFail(LoginCallback.LoginFinished cb) {
        LogApi logApi = MTPApi.LOGGER;
        String tag = BerryConfig.loginTag;
        logApi.info(tag, "loginFail " + getLoginChannel());

        HySignalServiceModule module = (HySignalServiceModule) ArkModuleLocator.getModule(HySignalServiceModule.class);
        if (null != module) {
            module.logout();
        }
        if (getLoginChannel() == 5) {//无感登录失败走帐号历史登录
            loginByHistoryAccount();
        }

        Properties.loginState.set(Properties.LoginState.NoLogin);
        Properties.uid.clear();
        Properties.loginChannel.clear();
        Properties.passport.clear();
        Properties.commonDataLogin.set(false);
        if (cb != null) {
            cb.success = false;
        }
        LoginHelper.setLastLoginUid(0);

        HeartBeatManager.getInstance().stop();
    }

    /**
     * Login with phone number and SMS code. Any non-success, including a null response, calls
     * loginFail and posts LoginFinished, carrying the server description when a header exists.
     */
    private void loginPhoneSms(final LoginInterface.Login event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "login phone sms; phone:%s; sms:%s", event.phone, maskSecret(event.sms));
        Properties.loginState.set(Properties.LoginState.Logining);
        HuyaAuth.getInstance().loginPhoneSms(event.phone, event.sms, false, 0, new HuyaAuthCallBack<ResLoginPhoneSms>(ResLoginPhoneSms.class) {
            @Override
            public void hyCallBack(ResLoginPhoneSms resLoginPhoneSms) {
                LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                if (resLoginPhoneSms == null || resLoginPhoneSms.getHeader() == null) {
                    loginFail(cb);
                } else if (resLoginPhoneSms.getHeader().getRet() == 0) {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "loginPhoneSms Success");
                    doLoginSuccessAfterToQuestIdentity(resLoginPhoneSms.getLoginData(), false);
                    return;
                } else {
                    loginFail(cb);
                }

                if (resLoginPhoneSms != null && resLoginPhoneSms.getHeader() != null) {
                    cb.desc = resLoginPhoneSms.getHeader().getDescription();
                }

                EventBusUtil.post(cb);
            }
        });
    }

    /**
     * Second-step login with the uid, the strategy type narrowed to int, and the token from the
     * event. Success needs ret 0 plus non-null login data and app login data; a ret 0 reply
     * missing either counts as a failure.
     */
    private void loginSecondAuth(final LoginInterface.Login event) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, event.toString());
        Properties.loginState.set(Properties.LoginState.Logining);
        HuyaAuth.getInstance().loginSecondAuth(event.uid, (int) event.strategy_type, event.token, new HuyaAuthCallBack<ResLoginSecondAuth>(ResLoginSecondAuth.class) {
            @Override
            public void hyCallBack(ResLoginSecondAuth resLoginSecondAuth) {
                if (resLoginSecondAuth == null || resLoginSecondAuth.getHeader() == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "login return null");
                    LoginCallback.LoginFinished failCb = new LoginCallback.LoginFinished();
                    loginFail(failCb);
                    EventBusUtil.post(failCb);
                    return;
                }
                LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                if (resLoginSecondAuth.getHeader() != null) {
                    if (resLoginSecondAuth.getHeader().getRet() == 0 && resLoginSecondAuth.getLoginData() != null && resLoginSecondAuth.getLoginData().getApploginData() != null) {
                        MTPApi.LOGGER.info(BerryConfig.loginTag, "loginSecondAuth Success");
                        doLoginSuccessAfterToQuestIdentity(resLoginSecondAuth.getLoginData(), false);
                        return;
                    } else {
                        loginFail(cb);
                    }
                }

                if (resLoginSecondAuth.getHeader() != null) {
                    cb.desc = resLoginSecondAuth.getHeader().getDescription();
                }

                EventBusUtil.post(cb);
            }
        });
    }

    /**
     * Stores a login once the restriction check allows it. It sets state, uid, passport and a
     * resolution for uid, clears the tourist flag, records the account in history, logs in the
     * signal and network modules, and starts the heartbeat. It then posts a successful
     * LoginFinished whose second flag is true only on channel 4, posts any deferred report event,
     * and resets the mTemp fields so a later certification cannot reuse them.
     */
    private void loginSuccessInner(long uid, String passport, String nick, String avatarUrl, String huyaId) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "loginSuccess  uid:%s", uid);
        Properties.loginState.set(Properties.LoginState.LoggedIn);
        Properties.uid.set(uid);
        Properties.passport.set(passport);
        Properties.resolution.set(ConfigHolder.getResolution(uid));
        Config.getInstance(BaseApplicationLike.application).setValue("hasTouristLogin", false);
        LoginHelper.setLastLoginUid(Properties.uid.get());
        saveHistoryLoginInfo(uid, avatarUrl, nick, huyaId);
        HySignalServiceModule module = (HySignalServiceModule) ArkModuleLocator.getModule(HySignalServiceModule.class);
        if (module != null) {
            module.login(mLoginInfo);
        }
        BerryNetWorkModule networkModule = (BerryNetWorkModule) ArkModuleLocator.getModule(BerryNetWorkModule.class);
        if (networkModule != null) {
            networkModule.updateUid(uid);
        }

        // The watcher calls the signal module's onAuthSuccess when the SDK reports trust info. It
        // is installed before regTrustInfo is requested so it is in place for that callback.
        HuyaAuth.getInstance().setRegTrustInfoWatch(new IIRegTrustInfoCallBack() {
            @Override
            public void regTrustInfo() {
                HySignalServiceModule module = (HySignalServiceModule) ArkModuleLocator.getModule(HySignalServiceModule.class);
                if (null != module) {
                    module.onAuthSuccess();
                }
            }
        });
        HuyaAuth.getInstance().regTrustInfo(10);
        HeartBeatManager.getInstance().start();
        EventBusUtil.post(new LoginCallback.LoginFinished(true, 4 == getLoginChannel() ? true : false));
        if (null != mTempLoginEvent) {
            EventBusUtil.post(mTempLoginEvent);
        }

        mTempUnionId = "";
        mTempHyOpenId = 0;
        mTempPassport = "";
        mTempAccessToken = "";
        mTempLoginEvent = null;
    }

    private void loginThirdFail() {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "loginFail");
        HySignalServiceModule module = (HySignalServiceModule) ArkModuleLocator.getModule(HySignalServiceModule.class);
        if (null != module) {
            module.logout();
        }

        Properties.loginState.set(Properties.LoginState.NoLogin);
        Properties.uid.clear();
        Properties.passport.clear();
        LoginHelper.setLastLoginUid(0);
    }

    /**
     * Updates the saved account list. An existing entry for uid only gets a new login time and
     * keeps its old nick, avatar and id; an unknown uid is appended with all fields. Null entries
     * are skipped, the scan stops at the first matching uid, and the whole list is written back
     * every time, even when only a time changed.
     */
    private void saveHistoryLoginInfo(final long uid, String avatarUrl, String nick, String huyaId) {
        List<HyBerryAccount> users = LoginHelper.getHistoryLoginAccounts();
        if (users == null) {
            users = new ArrayList<>();
        }
        boolean isNewAccount = true;
        if (!users.isEmpty()) {
            Iterator<HyBerryAccount> iterator = users.iterator();
            while (iterator.hasNext()) {
                HyBerryAccount user = iterator.next();
                if(null == user) {
                    continue;
                }
                if (user.getUid() == uid) {
                    isNewAccount = false;
                    user.setLoginTime(System.currentTimeMillis());
                    break;
                }
            }
        }
        if (isNewAccount) {
            HyBerryAccount account = new HyBerryAccount();
            account.setNick(nick);
            account.setHuyaId(huyaId);
            account.setAvatar(avatarUrl);
            account.setLoginTime(System.currentTimeMillis());
            account.setUid(uid);
            users.add(account);
        }
        LoginHelper.saveHistoryLoginAccounts(users);
    }

    /**
     * Stores open id, union id and access token both in Properties and in persistent Config under
     * normalOpenId, unionID and accessToken; onLogout writes those three keys back to zero and
     * empty. The log line reads the values back from Config, with the token masked.
     */
    private void saveLoginInfo(long hyOpenId, String unionId, String accessToken) {
        Properties.hyOpenId.set(hyOpenId);
        Properties.unionId.set(unionId);
        Properties.accessToken.set(accessToken);

        Config.getInstance(BaseApplicationLike.application).setValue("normalOpenId", hyOpenId);
        Config.getInstance(BaseApplicationLike.application).setValue("unionID", unionId);
        Config.getInstance(BaseApplicationLike.application).setValue("accessToken", accessToken);
        LogApi logApi = MTPApi.LOGGER;
        String tag = BerryConfig.loginTag;
        Object[] objArr = new Object[3];
        objArr[0] = Long.valueOf(Config.getInstance(BaseApplicationLike.application).getValue("normalOpenId", 0L));
        objArr[1] = Config.getInstance(BaseApplicationLike.application).getValue("unionID", "");
        objArr[2] = maskSecret(Config.getInstance(BaseApplicationLike.application).getValue("accessToken", ""));
        logApi.info(tag, "saveLoginInfo  openid:%s; unionid: %s;  token:%s", objArr);
    }

    private void setLoginChannel(int channel) {
        Properties.loginChannel.set(channel);
    }

    /**
     * Returns the hex digest of inStr's UTF-8 bytes using the JDK algorithm name SHA, which
     * resolves to SHA-1 and gives 40 lowercase hex characters. Returns an empty string if the
     * algorithm or encoding is unavailable. onVisitorRegister uses it to hash the password before
     * sending.
     */
    public static String shaEncode(String inStr) {
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        byte[] byteArray = null;
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        byte[] md5Bytes = sha.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff maps a signed byte to 0..255. Byte -1 becomes 255 and prints ff,
            // while byte 10 alone prints a; the zero pad makes it 0a, so every byte takes exactly
            // two characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    private void showLimitFragment(String message) {
        showLimitFragment(message, true);
    }

    /**
     * Ends a failed app authorization. On channel 4, loginFail is skipped and only the channel is
     * cleared, so any existing login state stays as it is. Any other channel runs the full
     * loginFail with no event object.
     */
    private void thirdLoginLoginFail() {
        LogApi logApi = MTPApi.LOGGER;
        String tag = BerryConfig.loginTag;
        logApi.info(tag, "thirdLoginLoginFail " + Properties.loginChannel.get());
        if (Properties.loginChannel.get() != 4) {
            loginFail(null);
        }

        Properties.loginChannel.clear();
    }

    /**
     * True when the package named here is installed on the device; nothing else is checked.
     */
    public static boolean canGoAuth(Activity act) {
        return AppUtils2.isPackageInstalled(act, "com.duowan.kiwi");
    }

    /**
     * Exchanges the common data string for an auth code and continues through loginByAuthCode.
     * Empty input and a null response stop silently. commonDataLogin is set as soon as any
     * response arrives, before its code is checked, and a failure clears it again through
     * loginFail. A zero code whose data or data code is missing does nothing further.
     */
    public void loginByCommonData(Activity activity, final String commonData) {
        if (TextUtils.isEmpty(commonData)) {
            MTPApi.LOGGER.error(BerryConfig.loginTag, "commonData is null");
            return;
        }

        LoginProxy.getInstance().getAuthLoginCode(commonData, Properties.appId.get(), new IResponseCallBack<MsgAuthLoginCodeRes>(MsgAuthLoginCodeRes.class) {
            @Override
            public void onResponse(MsgAuthLoginCodeRes retData) {
                if (retData == null) {
                    return;
                }

                MTPApi.LOGGER.info(BerryConfig.loginTag, "getAuthLoginCode retData " + retData.toString());
                Properties.commonDataLogin.set(true);

                if (retData.getCode() == 0) {
                    MsgAuthLoginCodeRes.DataBean dataBean = retData.getData();
                    if (dataBean != null) {
                        String code = dataBean.getCode();
                        if (!TextUtils.isEmpty(code)) {
                            loginByAuthCode(code);
                        }
                    }
                } else {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "Yowa commondata 登录失败");

                    LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                    cb.needReLogin = true;
                    cb.desc = "登录失败，请重新登录";
                    loginFail(cb);
                    EventBusUtil.post(cb);
                }
            }
        });
    }

    /**
     * Logs in with an H5 data string in one call. Any failure, including a null response or a
     * nonzero header, resets state through loginFail and posts LoginFinished with the server
     * description when present. Success goes to the identity check without the toast.
     */
    public void loginByH5Data(String h5Data) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "loginByH5Data ");

        LoginProxy.getInstance().loginH5DataAsync(h5Data, new IResponseCallBack<MsgLoginCredRes>(MsgLoginCredRes.class) {
            @Override
            public void onResponse(final MsgLoginCredRes res) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "loginByH5Data onResponse" + res);
                if (res == null || null == res.getRetData() || res.getRetData().getHeader() == null || 0 != res.getRetData().getHeader().getRet()) {
                    final LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "loginCred return null");
                    ReportInterface.LoginEvent loginEvent = new ReportInterface.LoginEvent("");
                    loginEvent.setResult("fail");
                    loginFail(cb);

                    if (res != null && null != res.getRetData() && res.getRetData().getHeader() != null) {
                        cb.desc = res.getRetData().getHeader().getDescription();
                    }
                    EventBusUtil.post(cb);
                } else {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "loginCred Success");
                    doLoginSuccessAfterToQuestIdentity(res.getRetData().getLoginData(), false);
                }
            }
        });
    }

    /**
     * Handles the activity result of app authorization, but only for request code 100 with
     * non-null data. Success posts AuthResult and exchanges the auth_code extra through
     * loginByAuthCode. Each known error code shows its toast on the main thread and calls
     * thirdLoginLoginFail. Any other result code is ignored and leaves the channel that onHyAuth
     * set.
     */
    public void onAuthResult(int requestCode, int resultCode, Intent data) {
        if (null == data) {
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.loginTag, "auth onLoginActivityResult");
        if (null != data && 100 == requestCode) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "resultCode : %s, data :%s ", resultCode, data.getDataString());
            switch (resultCode) {
                case RESULT_CODE_SUCCESS:
                    EventBusUtil.post(new LoginCallback.AuthResult());
                    final String authCode = data.getStringExtra("auth_code");
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "getAuthAccessToken...  authCode:%s", authCode);
                    loginByAuthCode(authCode);
                    break;
                case RESULT_CODE_USER_CANCEL:
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "取消授权");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("取消授权");
                        }
                    });
                    thirdLoginLoginFail();
                    break;

                case RESULT_CODE_SIGN_ERROR:
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "签名异常，请检查签名或联系客服处理");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("签名异常，请检查签名或请联系客服处理");
                        }
                    });
                    thirdLoginLoginFail();
                    break;

                case RESULT_CODE_REQUEST_ERROR:
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "授权异常，请重试");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("授权异常，请重试");
                        }
                    });
                    thirdLoginLoginFail();
                    break;

                case RESULT_CODE_UNDEFINE_ERROR:
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "授权异常，请重试");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("授权异常，请重试");
                        }
                    });
                    thirdLoginLoginFail();
                    break;

                case RESULT_CODE_NETWORK_ERROR:
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "网络异常，请重试");
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("网络异常，请重试");
                        }
                    });
                    thirdLoginLoginFail();
                    break;


                default:
                    break;
            }
        }
    }


    @Subscribe
    public void onCheckAppGameIdentity(final LoginInterface.HyCheckIdentity request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  HyCheckIdentity..... uid:%s", request.uid);
        HuyaAuth.getInstance().checkAppGameIdentity(request.uid,
                LoginHelper.getTokenType(),
                LoginHelper.getToken2(),
                Properties.appId.get(),
                new HuyaAuthCallBack<ResCheckIdentity>(ResCheckIdentity.class) {
                    @Override
                    public void hyCallBack(ResCheckIdentity resCheckIdentity) {
                        if (resCheckIdentity == null || resCheckIdentity.getHeader() == null) {
                            MTPApi.LOGGER.error(BerryConfig.loginTag, "hyQueryAge return null");
                            return;
                        }
                        if (resCheckIdentity.getHeader().getRet() == 0) {
                            MTPApi.LOGGER.info(BerryConfig.loginTag, "HyCheckIdentity resp:" +resCheckIdentity);
                            Properties.age.set(adjustAge(resCheckIdentity.getAge(), resCheckIdentity.getStatus()));
                            if (resCheckIdentity.getAge() == 255) {
                                resCheckIdentity.setAge(-1);
                            }
                            EventBusUtil.post(new LoginCallback.CheckAppGameIdentity(resCheckIdentity));
                        } else {
                            MTPApi.LOGGER.info(BerryConfig.loginTag, "HyCheckIdentity resp:" +resCheckIdentity);
                        }
                    }
                });
    }

    @Subscribe
    public void onGetVerifyCode(final LoginInterface.GetVerifyCode request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  GetVerifyCode.....");
        HuyaAuth.getInstance().sendLoginSessionSms(request.uid, new HuyaAuthCallBack<ResLoginSessionSendSms>(ResLoginSessionSendSms.class) {
            @Override
            public void hyCallBack(ResLoginSessionSendSms resLoginSessionSendSms) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "GetVerifyCode  ret:%s", resLoginSessionSendSms);
                EventBusUtil.post(new LoginCallback.GetVerifyCode(resLoginSessionSendSms));
            }
        });
    }

    /**
     * Starts app authorization on activity, setting channel 4 when a request code is asked for and
     * 2 otherwise. The channel stays set until the outcome, and thirdLoginLoginFail reads it to
     * decide whether to roll back.
     */
    public void onHyAuth(final Activity activity, String appId, boolean isRequestCode) {
        setLoginChannel(isRequestCode ? 4 : 2);
        MTPApi.LOGGER.info(BerryConfig.loginTag, "onHyAuth..... clientID:%s", appId);
        LoginProxy.getInstance().openHuyaAppAuthLogin(activity, appId, isRequestCode);
    }

    @Subscribe
    public void onHyCertification(final LoginInterface.HyCertificationOverLimit request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  HyCertificationOverLimit.....");
        EventBusUtil.post(new LoginCallback.LoginFinished(false));
        mTempUnionId = "";
        mTempHyOpenId = 0;
        mTempPassport = "";
        mTempAccessToken = "";
        mTempLoginEvent = null;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onKickOut(final KickOutNotice notice) {
        if (notice != null) {
            MTPApi.LOGGER.info(BerryConfig.limitTag, "KickOutNotice " + notice.toString());
            showLimitFragment(notice.reason);
        }
    }

    @Subscribe
    public void onLogin(final LoginInterface.Login event) {
        if (event == null) {
            MTPApi.LOGGER.error(BerryConfig.loginTag, "login is null");
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe login..... login");
        initUa();
        if (!StringUtils.isEmpty(event.phone)) {
            if (event.loginType == 5) {
                setLoginChannel(4);
            }
            loginPhoneSms(event);
        } else if (!StringUtils.isEmpty(event.account)) {

            setLoginChannel(event.loginType == 5 ? 4 : 1);
            if (event.strategy_type == 4L) {
                loginAntiViolent(event);
            } else if (event.strategy_type == 16L) {
                loginSecondAuth(event);
            } else if (event.strategy_type == 8L) {
                loginSecondAuth(event);
            } else {
                login(event);
            }
        } else if (event.uid != 0) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "loginCred...");
            setLoginChannel(event.loginType == 5 ? 4 : 5);
            loginCred(event.uid);
        }
    }

    @Subscribe
    public void onLoginVisitor(final LoginInterface.LoginVisitor request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe LoginVisitor.....  %s", request);
        HuyaAuth.getInstance().loginVisitor(0, request.accessToken, request.unionID, "" + request.openId, new HuyaAuthCallBack<ResLoginVisitor>(ResLoginVisitor.class) {
            @Override
            public void hyCallBack(ResLoginVisitor resLoginVisitor) {
                if (resLoginVisitor == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "loginVisitor return null");
                    EventBusUtil.post(new LoginCallback.LoginVisitor(resLoginVisitor));
                    return;
                }
                MTPApi.LOGGER.info(BerryConfig.loginTag, "resLoginVisitor  unionId:%s;  token:%s;  openId:%s;  code:%s",
                        resLoginVisitor.getUnionId(),
                        maskSecret(resLoginVisitor.getAccessToken()),
                        resLoginVisitor.getOpenId(),
                        resLoginVisitor.getCode());

                if (!TextUtils.isEmpty(resLoginVisitor.getUnionId())
                        && !TextUtils.isEmpty(resLoginVisitor.getAccessToken())) {
                    Properties.touristOpenId.set(resLoginVisitor.getOpenId());
                    Properties.touristAccessToken.set(resLoginVisitor.getAccessToken());
                    Properties.touristUnionId.set(resLoginVisitor.getUnionId());
                    Config.getInstance(BaseApplicationLike.application).setValue("openId_Tourist", resLoginVisitor.getOpenId());
                    Config.getInstance(BaseApplicationLike.application).setValue("accessToken_Tourist", resLoginVisitor.getAccessToken());
                    Config.getInstance(BaseApplicationLike.application).setValue("unionID_Tourist", resLoginVisitor.getUnionId());
                    Config.getInstance(BaseApplicationLike.application).setValue("hasTouristLogin", true);
                    EventBusUtil.post(new ReportInterface.LoginVisitorEvent(resLoginVisitor.getUnionId()));
                    HeartBeatManager.getInstance().start();
                }

                EventBusUtil.post(new LoginCallback.LoginVisitor(resLoginVisitor));
            }
        });
    }

    @Subscribe
    public void onLogout(LoginInterface.Logout request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onLogout.....");
        HySignalServiceModule module = (HySignalServiceModule) ArkModuleLocator.getModule(HySignalServiceModule.class);
        if (module != null) {
            module.logout();
            MTPApi.LOGGER.info(BerryConfig.loginTag, "HySignalServiceModule logout");
        }
        boolean shouldCallbackLogout = false;
        if (Properties.uid.get() > 0) {
            shouldCallbackLogout = true;
            EventBusUtil.post(new ReportInterface.LogoutEvent(String.valueOf(Properties.uid.get())));
        }
        HeartBeatManager.getInstance().stop();
        LoginHelper.setLastLoginUid(0);
        Properties.loginState.set(Properties.LoginState.NoLogin);
        Properties.uid.set(0L);
        Properties.touristUnionId.clear();
        Properties.touristAccessToken.clear();
        Properties.touristOpenId.clear();
        Properties.hyOpenId.clear();
        Properties.unionId.set("");
        Properties.accessToken.set("");
        Properties.passport.set("");
        Properties.age.set(0);
        Properties.commonDataLogin.set(false);
        setLoginChannel(0);
        Config.getInstance(BaseApplicationLike.application).setValue("normalOpenId", 0L);
        Config.getInstance(BaseApplicationLike.application).setValue("unionID", "");
        Config.getInstance(BaseApplicationLike.application).setValue("accessToken", "");
        Config.getInstance(BaseApplicationLike.application).setValue("hasTouristLogin", false);
        // A null request posts the default LogoutFinished; otherwise isAutoShowLoginUI is carried
        // over.
        if (null == request) {
            EventBusUtil.post(new LoginCallback.LogoutFinished());
        } else {
            EventBusUtil.post(new LoginCallback.LogoutFinished(request.isAutoShowLoginUI));
        }
        if (shouldCallbackLogout) {
            MTPApi.LOGGER.info(BerryConfig.loginTag, "callbackLogout");
            BerryEventDispatcher.getInstance().sendLogoutResult();
        }
        MTPApi.LOGGER.info(BerryConfig.loginTag, "logout end");
    }

    @Subscribe
    public void onRefreshLoginPic(final LoginInterface.RefreshLoginPic request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  RefreshLoginPic.....");
        HuyaAuth.getInstance().refreshLoginPic(request.uid, new HuyaAuthCallBack<ResLoginRefreshPic>(ResLoginRefreshPic.class) {
            @Override
            public void hyCallBack(ResLoginRefreshPic resLoginRefreshPic) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "RefreshLoginPic ret:%s", resLoginRefreshPic);
                EventBusUtil.post(new LoginCallback.RefreshPic(resLoginRefreshPic));
            }
        });
    }

    @Subscribe
    public void onRegisterPhoneWithCode(final LoginInterface.RegisterPhoneWithCode request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe RegisterPhoneWithCode..... params:%s", request);
        HuyaAuth.getInstance().registerPhoneWithCode(request.strMobile, request.strSmsCode, request.strPassword, new HuyaAuthCallBack<ResRegisterPhoneCode>(ResRegisterPhoneCode.class) {
            @Override
            public void hyCallBack(ResRegisterPhoneCode resRegisterPhoneCode) {
                initUa();
                Properties.loginState.set(Properties.LoginState.Logining);
                if (resRegisterPhoneCode == null || resRegisterPhoneCode.getHeader() == null) {
                    MTPApi.LOGGER.error(BerryConfig.loginTag, "onRegisterPhoneWithCode return null");
                    return;
                }
                LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();

                if (resRegisterPhoneCode.getHeader() != null) {
                    if (resRegisterPhoneCode.getHeader().getRet() == 0) {
                        doLoginSuccessAfterToQuestIdentity(resRegisterPhoneCode.getLoginData(), false );
                        return;
                    }
                    else {
                        loginFail(cb);
                    }
                }

                if (resRegisterPhoneCode.getHeader() != null) {
                    cb.desc = resRegisterPhoneCode.getHeader().getDescription();
                }

                EventBusUtil.post(cb);
            }
        });
    }

    @Subscribe
    public void onSendLoginPhoneSms(final LoginInterface.SendPhoneSmsCode request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  onSendLoginPhoneSms.....");
        LoginProxy.getInstance().sendLoginPhoneSms(request.strMobile, 0, 0, "", new IResponseCallBack<MsgSendLoginPhoneSms>(MsgSendLoginPhoneSms.class) {
            @Override
            public void onResponse(MsgSendLoginPhoneSms retData) {
                ResLoginMobileSendSms res = retData == null ? null : retData.getRetData();
                if (res == null) {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "SendLoginPhoneSms sdk callback  null");
                    EventBusUtil.post(new LoginCallback.LoginMobileSendSms(res));
                    return;
                }
                if (res.getHeader() != null) {
                    LogApi logApi = MTPApi.LOGGER;
                    String tag = BerryConfig.loginTag;
                    logApi.info(tag, "sendLoginPhoneSms sdk callback " + res.getHeader().toString());
                }
                if (res.getLoginStrategy() != null) {
                    LogApi logApi2 = MTPApi.LOGGER;
                    String tag2 = BerryConfig.loginTag;
                    logApi2.info(tag2, "sendLoginPhoneSms sdk callback " + res.getLoginStrategy().toString());
                } else {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "SendLoginPhoneSms sdk callback  null");
                }
                EventBusUtil.post(new LoginCallback.LoginMobileSendSms(res));
            }
        });
    }

    @Subscribe
    public void onSendRegSmsCode(final LoginInterface.SendRegSmsCode request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe SendRegSmsCode.... phone:%s", request.strMobile);
        HuyaAuth.getInstance().sendRegSmsCode(request.strMobile, 0, new HuyaAuthCallBack<ResRegisterSendSms>(ResRegisterSendSms.class) {
            @Override
            public void hyCallBack(ResRegisterSendSms resRegisterSendSms) {
                if (resRegisterSendSms != null) {
                    if (resRegisterSendSms.getHeader() != null) {
                        LogApi logApi = MTPApi.LOGGER;
                        String tag = BerryConfig.loginTag;
                        logApi.info(tag, "reqSms sdk callback " + resRegisterSendSms.getHeader().toString());
                    }
                    if (resRegisterSendSms.getLoginStrategy() != null) {
                        LogApi logApi2 = MTPApi.LOGGER;
                        String tag2 = BerryConfig.loginTag;
                        logApi2.info(tag2, "reqSms sdk callback " + resRegisterSendSms.getLoginStrategy().toString());
                    }
                } else {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "reqSms sdk callback  null");
                }
                EventBusUtil.post(new LoginCallback.RegisterSendSms(resRegisterSendSms));
            }
        });
    }

    @Subscribe
    public void onSendVisitorRegSms(final LoginInterface.SendVisitorRegSms request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  SendVisitorRegSms..... params:%s", request);
        HuyaAuth.getInstance().sendVisitorRegSms(request.strMobile, new HuyaAuthCallBack<ResVisitorRegSendSMS>(ResVisitorRegSendSMS.class) {
            @Override
            public void hyCallBack(ResVisitorRegSendSMS resVisitorRegSendSMS) {
                EventBusUtil.post(new LoginCallback.VisitorRegSendSMS(resVisitorRegSendSMS));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        HuyaAuth.getInstance().setDeveloper(AppEnvironment.developer);
        HuyaAuth.getInstance().init(BaseApplicationLike.application, "", new HuyaAuthCallBack<ResInit>(ResInit.class) {
            @Override
            public void hyCallBack(ResInit resInit) {
                MTPApi.LOGGER.info(BerryConfig.loginTag, "login sdk inited");
                HuyaAuth.getInstance().setByPass(3, 3);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onVisitorRegister(final LoginInterface.VisitorRegister request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe VisitorRegister..... params:%s", request);
        HuyaAuth.getInstance().visitorRegister(
                request.openId,
                //游客token
                request.accessToken,
                request.strMobile,
                request.strSmsCode,
                shaEncode(request.strPassword),
                request.unionID, new HuyaAuthCallBack<ResVisitorReg>(ResVisitorReg.class) {
                    @Override
                    public void hyCallBack(ResVisitorReg resVisitorReg) {
                        initUa();
                        Properties.loginState.set(Properties.LoginState.Logining);
                        if (resVisitorReg == null || resVisitorReg.getHeader() == null) {
                            MTPApi.LOGGER.error(BerryConfig.loginTag, "onVisitorRegister return null");
                            return;
                        }
                        final LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();

                        if (resVisitorReg.getHeader() != null) {
                            if (resVisitorReg.getHeader().getRet() == 0) {
                                MTPApi.LOGGER.info(BerryConfig.loginTag, "onVisitorRegister Success");
                                doLoginSuccessAfterToQuestIdentity(resVisitorReg.getLoginData(), false);
                                return;
                            }
                            else {
                                loginFail(cb);
                                cb.desc = resVisitorReg.getHeader().getDescription();
                            }
                        }
                        EventBusUtil.post(cb);
                    }
                });
    }

    /**
     * Shows the limit dialog on the current activity only when ActivityUtil reports it usable;
     * otherwise the message is dropped. With showLogout false the logout option is hidden, which
     * is how allowed logins with remaining time display it.
     */
    private void showLimitFragment(String message, boolean showLogout) {
        Activity activity = ActivityUtil.getInstance().getCurActivity();
        if (ActivityUtil.isActivityUsable(activity)) {
            LimitFragment.getInstance(activity.getFragmentManager()).show(activity.getFragmentManager(), message, showLogout);
        }
    }

    @Subscribe
    public void onHyCertification(final LoginInterface.HyCertification request) {
        MTPApi.LOGGER.info(BerryConfig.loginTag, "Subscribe  HyCertification..... uid " + request.uid + " token " + maskSecret(request.token));
        HuyaAuth.getInstance().hyCertification(request.name, request.id, request.uid, request.tokentype, request.token, Properties.appId.get(), new HuyaAuthCallBack<ResCertification>(ResCertification.class) {
            @Override
            public void hyCallBack(ResCertification resCertification) {
                if (resCertification == null) {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "onHyCertification callBack null");
                } else {
                    MTPApi.LOGGER.info(BerryConfig.loginTag, "onHyCertification callBack:" + resCertification.toString());
                }
                if (TextUtils.isEmpty(mTempAccessToken)) {
                    if (resCertification != null && resCertification.getHeader() != null && resCertification.getHeader().getRet() == 0) {
                        Properties.age.set(adjustAge(resCertification.getAge(), resCertification.getStatus()));
                    }
                } else {
                    if (resCertification != null && resCertification.getHeader() != null
                            && resCertification.getHeader().getRet() == 0
                            && ("S0A".equals(resCertification.getStatus())
                            || "S0S".equals(resCertification.getStatus())
                            || "S0I".equals(resCertification.getStatus()))) {
                        Properties.age.set(adjustAge(resCertification.getAge(), resCertification.getStatus()));
                        saveLoginInfo(mTempHyOpenId,
                                mTempUnionId,
                                mTempAccessToken);
                        // Passes request.uid together with the held passport, so the certification
                        // is expected to be for the same account as the deferred login.
                        checkCanLogin(false, request.uid, mTempPassport);
                    }
                }

                EventBusUtil.post(new LoginCallback.Certification(resCertification));
            }
        });
    }

    /**
     * Second step after each successful auth response: checks identity for uid and routes the
     * result. Every callback ignores replies for a different uid. Failure code 5105 still runs the
     * restriction check, but with an empty passport and without saving credentials. Other failures
     * log out fully and post a failed LoginFinished. A normal success saves credentials and runs
     * the restriction check; the S0X success holds the credentials in the mTemp fields and asks
     * the UI for certification.
     */
    private void doLoginSuccessAfterToQuestIdentity(final long uid, final String passport, long hyOpenId, String unionId, String accessToken, final boolean isToast) {
        MTPApi.LOGGER.info(BerryConfig.loginTag,
                "QuestIdentity uid:%s, passport:%s, hyOpenId:%s, unionId:%s, accessToken:%s, isToast:%s",
                uid, passport, hyOpenId, unionId, maskSecret(accessToken), isToast);

        checkAppGameIdentity(uid,
                new LoginCallback.CheckIdentityCallBack() {
                    @Override
                    public void onCheckIdentityFailed(int retCode, long recCheckUid, String desc) {
                        String tag = BerryConfig.loginTag;
                        MTPApi.LOGGER.info(tag, "onCheckIdentityFailed  checkUid " + recCheckUid + " uid " + uid + " retcode " + retCode);
                        if (uid != recCheckUid) {
                            return;
                        }
                        if (retCode == 5105) {
                            checkCanLogin(false, uid, "");
                        } else {
                            // onLogout(null) posts the default LogoutFinished before the failed
                            // LoginFinished below.
                            onLogout(null);
                            LoginCallback.LoginFinished cb = new LoginCallback.LoginFinished();
                            cb.success = false;
                            cb.desc = desc;
                            EventBusUtil.post(cb);
                        }
                    }

                    @Override
                    public void onCheckIdentitySuccess(long recCheckUid, int age) {
                        if (uid != recCheckUid) {
                            return;
                        }
                        MTPApi.LOGGER.info(BerryConfig.loginTag, "onCheckIdentitySuccess");

                        // Credentials are saved before the restriction check, so they remain
                        // stored even when that check refuses entry.
                        saveLoginInfo(hyOpenId,
                                unionId,
                                accessToken);
                        checkCanLogin(isToast, uid, passport);
                        Properties.age.set(age);
                        Properties.uid.set(uid);
                        EventBusUtil.post(new ReportInterface.LoginEvent(String.valueOf(uid)));
                    }

                    @Override
                    public void onCheckIdentitySuccess(long recCheckUid, int failedCount, int type) {
                        if (uid != recCheckUid) {
                            return;
                        }
                        MTPApi.LOGGER.info(BerryConfig.loginTag, "onCheckIdentitySuccess failedCount:" + failedCount);
                        // The uid moves to tempUid, and the live uid and heartbeat are cleared, so
                        // no session runs while certification is pending; checkCanLogin logs
                        // tempUid next to the uid it checks.
                        Properties.tempUid.set(uid);
                        Properties.uid.clear();
                        HeartBeatManager.getInstance().stop();
                        mTempUnionId = unionId;
                        mTempHyOpenId = hyOpenId;
                        mTempPassport = passport;
                        mTempAccessToken = accessToken;
                        mTempLoginEvent = new ReportInterface.LoginEvent(String.valueOf(uid));
                        EventBusUtil.post(new LoginCallback.GotoCertification(failedCount));
                    }
                });
    }
}
