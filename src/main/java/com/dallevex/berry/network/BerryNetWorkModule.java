/*
 * Runs the push and long-link network service for the app's lifetime. onStart registers with the
 * event bus, creates the message dispatcher and starts the service with a placeholder user (uid
 * -1), registering itself to receive the device GUID. After login, updateUid hands the service the
 * real uid and token and then asks for token verification. The push listener is added only after a
 * successful verification, at most once per instance, and forwards each pushed message to the
 * dispatcher. Group registration and unregistration pass lists straight to the register API and
 * only log the asynchronous result.
 */
package com.dallevex.berry.network;

import com.duowan.ark.AppEnvironment;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.http.v2.wup.KiwiWupProtocol;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.LoginHelper;
import com.dallevex.berry.login.common.framework.BaseModule;
import com.dallevex.berry.network.dispatch.MessageDispatcher;
import com.dallevex.hysignal.listener.HySignalGuidListener;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSInitializer;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.mtp.hyns.config.NSConfig;

import java.util.ArrayList;

/**
 * @decs: 网络加载模块
 */
public class BerryNetWorkModule extends BaseModule implements HySignalGuidListener {

    //设备guid
    private String guid;
    /**
     * Set in onStart; the push callback skips dispatch while this is still null.
     */
    private MessageDispatcher mMessageDispatcher;
    /**
     * Prevents a second push listener, since verification can succeed again on each updateUid
     * call.
     */
    private boolean mPushListenerAdded;

    /**
     * Synchronized with the flag so two verification callbacks cannot both add listeners; the flag
     * is set only after addPushListener returns normally, so a failed attempt is retried on the
     * next successful verification.
     */
    private synchronized void AddPushListerner() {
        if (mPushListenerAdded) {
            return;
        }
        try {
            NS.get(NSLongLinkApi.class).addPushListener(new NSLongLinkApi.PushListener() {
                @Override
                public void onLinkStateChange(int linkState) {
                    MTPApi.LOGGER.info(BerryConfig.initTag, "LinkStateChange : %d", linkState);
                }

                @Override
                public void onPush(NSLongLinkApi.HySignalMessage message) {
                    // The payload bytes are decoded with the platform default charset just for
                    // this log line; the dispatcher receives the original message.
                    MTPApi.LOGGER.info(BerryConfig.initTag, "Push Msg URI:%d  MSG: %s", message.getIUri(), new String(message.getSMsg()));
                    if (mMessageDispatcher != null) {
                        mMessageDispatcher.dispatchMessage(message);
                    }
                }
            });
            mPushListenerAdded = true;
            MTPApi.LOGGER.info(BerryConfig.initTag, "Add Push Listerner Success!");
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.error(BerryConfig.initTag, "Add Push Listerner Failed!");
        }
    }

    /**
     * Replaces the service's user info with the given uid, token and type; exceptions are logged
     * and swallowed, so updateUid still goes on to verification.
     */
    private void UpdateUserInfo(long uid, String token, int tokenType) {
        try {
            MTPApi.LOGGER.info(BerryConfig.initTag, "uid: %d", uid);
            NSUserInfoApi.NSUserInfo userInfo =
                    new NSUserInfoApi.NSUserInfo.Builder()
                            .setUid(uid)
                            .setToken(token)
                            .setTokenType(tokenType)
                            .build();
            NS.get(NSUserInfoApi.class).updateUserInfo(userInfo);
            MTPApi.LOGGER.info(BerryConfig.initTag, "Update User Info");
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.error(BerryConfig.initTag, " hal updateUserInfo ERROR!");
        }
    }

    private void initHYNS() {
        MTPApi.LOGGER.info(BerryConfig.initTag, "initHYNS");
        //init ns
        NSUserInfoApi.NSUserInfo userInfoNormal =
                new NSUserInfoApi.NSUserInfo.Builder()
                        .setUid(-1)
                        .build();
        // The module registers itself as GUID listener, so the service later fills guid through
        // onGuid.
        NSConfig.Builder builder = new NSConfig.Builder(BaseApplicationLike.application)
                .setGuidListener(BerryNetWorkModule.this)
                .setUserInfo(userInfoNormal)
                .setAdrParam(BerryConfig.buildAdrParam())
                .setAppSrc("unionsdk&zh&1033")
                .setDebugMode(AppEnvironment.isDebuggable, false);
        // 测试环境使用测试wup地址
        if (AppEnvironment.isDebuggable) {
            // Release builds keep the builder's default WUP host.
            builder.setWupHost("testwup.live.example");
        }
        NSConfig nsConfig = builder.build();
        //wup需要拿到Transporter对象, 人肉new一个
        final MtpMarsTransporter transporter = new MtpMarsTransporter(nsConfig);
        // The transporter is held in a final local so the protocol registered next shares the same
        // instance passed to init.
        NSInitializer.init(nsConfig, transporter);

        NS.registerProtocol(KiwiWupProtocol.class, new KiwiWupProtocol() {
            {
                // This instance initializer runs when the anonymous subclass is constructed, so
                // the transporter is set before registerProtocol receives it.
                setTransporter(transporter);
            }
        });
    }

    public void HalVerifyBiz() {
        try {
            // The result arrives through the callback; the log after this call marks only that the
            // request was issued.
            NS.get(NSVerifyApi.class).verifyTokenIfNeed(new NSVerifyApi.VerifyBizListener() {
                @Override
                public void onResult(boolean success, String msg) {
                    if (success) {
                        MTPApi.LOGGER.info(BerryConfig.initTag, "授信成功");
                        AddPushListerner();
                    } else {
                        MTPApi.LOGGER.info(BerryConfig.initTag, "授信失败 ：" + msg);
                    }
                }
            });
            MTPApi.LOGGER.info(BerryConfig.initTag, "Hal Verify Biz!");
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.error(BerryConfig.initTag, "halVerifyBiz ERROR!");
        }
    }

    /**
     * Outcomes are only logged and never retried; an exception while issuing the request is caught
     * and logged.
     */
    public void RegisterGroup(ArrayList<String> list) {
        try {
            NS.get(NSRegisterApi.class).registerGroup(list, new NSRegisterApi.RegisterPushMsgListener() {
                @Override
                public void onRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                    MTPApi.LOGGER.info(BerryConfig.initTag, "RegisterGroup RegisterFailed : %s", registResultInfo.toString());
                }

                @Override
                public void onRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                    MTPApi.LOGGER.info(BerryConfig.initTag, "RegisterGroup: RegisterSucceed");
                }
            });
            MTPApi.LOGGER.info(BerryConfig.initTag, "Register Groups : %s ", list.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.error(BerryConfig.initTag, "Register Group Failed!");
        }
    }

    /**
     * Mirrors RegisterGroup, except that issuing the request is not logged.
     */
    public void UnRegisterGroup(ArrayList<String> list) {
        try {
            NS.get(NSRegisterApi.class).unRegisterGroup(list, new NSRegisterApi.UnRegisterPushMsgListener() {
                @Override
                public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                    MTPApi.LOGGER.info(BerryConfig.initTag, "UnRegisterGroup: UnRegisterFailed!");
                }

                @Override
                public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                    MTPApi.LOGGER.info(BerryConfig.initTag, "UnRegisterGroup: UnRegisterSucceed");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.error(BerryConfig.initTag, "Register Group Failed!");
        }
    }

    /**
     * Null until the service has called onGuid.
     */
    public String getGuid() {
        return guid;
    }

    @Override
    public void onGuid(String guid) {
        // Overwrites any GUID received earlier.
        this.guid = guid;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop.
        EventBusUtil.register(this);
        // The dispatcher is created before the service starts, so it is already set once pushes
        // can arrive.
        mMessageDispatcher = new MessageDispatcher();
        initHYNS();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, the reverse of the order used in onStart.
        EventBusUtil.unregister(this);
        super.onStop();
    }

    /**
     * The uid is pushed first, then user info with token type 0, then verification, which adds the
     * push listener on success; the first call is outside any try, so its exceptions reach the
     * caller.
     */
    public void updateUid(long uid) {
        NS.get(NSUserInfoApi.class).updateUid(uid);
        MTPApi.LOGGER.info(BerryConfig.initTag, "loginFinished.success uid " + uid);
        UpdateUserInfo(uid, LoginHelper.getToken2(), 0);
        HalVerifyBiz();
    }
}
