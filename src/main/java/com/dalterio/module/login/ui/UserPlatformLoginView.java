/*
 * Renders a login page offering WeChat and QQ sign-in behind a user-agreement checkbox, and turns
 * the social platform's authorization result into a login request. setupListeners works on the
 * widgets that createView binds, so it relies on createView having run first; it wires the
 * checkbox, the two agreement links and one or two platform buttons chosen by the MUmengConfig
 * flags. A platform click either opens a PrivacyDialog first or goes straight to
 * UMShareAPI.getPlatformInfo, whose listener from createAuthListener packs the returned profile
 * into JSON and hands it to the presenter with a platform code. The static platformType keeps that
 * code so handleResult can repeat the same authorization after an account is unfrozen.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rastargame.sdk.libs.logger.Logger;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.manager.ConfigManager;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.EncodeUtils2;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.common.UnfreezeDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.contract.platform.LoginPresenter;
import com.dalterio.module.login.contract.platform.LoginViewCallback;
import com.dalterio.module.account.presenter.ThirdPartyLoginHandler;
import com.dalterio.module.login.ui.base.BasePage;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.msdk.model.MUmengConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page typed on itself, so release can return this concrete class from super.release().
 */
public class UserPlatformLoginView extends BasePage<UserPlatformLoginView> implements LoginViewCallback {

    /**
     * Platform code of the last completed authorization: "7" after QQ, "4" after WeChat, empty at
     * class load and null after release. Being static, it is shared by every instance of the page.
     */
    public static String platformType = "";
    private final String viewTag = "UserPlatformLoginView";
    /**
     * Receives the third-party login request; assigned through setPresenter from the constructor.
     */
    private LoginPresenter presenter;
    private LoginDialog loginHelper;
    private ImageButton agreeButton;
    /**
     * Whether the user has accepted the agreement; every platform listener checks it before
     * authorizing.
     */
    private boolean agreed = false;
    private TextView privacyPolicyText;
    private TextView userAgreementText;
    private Button wechatButton;
    private Button qqButton;

    /**
     * Installs a ThirdPartyLoginHandler with this view as its callback, so presenter is non-null
     * before setupListeners calls start on it.
     */
    public UserPlatformLoginView(Activity context, LoginPageManager pageManager) {
        super(context, pageManager);
        setPresenter(new ThirdPartyLoginHandler(this));

    }


    @Override
    protected void setupListeners() {
        // Started before any listener exists, so no click can reach an unstarted presenter.
        this.presenter.start();
        //用户协议勾选
        agreed = false;
        agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before toggling, so both checking and unchecking are recorded.
                EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                        "sdkDot",
                        "sdkDot",
                        "click_login_home_user_agreement",
                        "", "", true, EventNames.PageEvents.descriptions.get("click_login_home_user_agreement"));

                // Flag and icon change together so the image matches agreed.
                if (agreed) {
                    agreed = false;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
                } else {
                    agreed = true;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                }
            }
        });

        //用户协议点击
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Viewing the agreement does not change the checkbox state.
                DialogUtils.openUrl(activity, UrlConstants.USER_AGREEMENT_URL);
            }
        });
        //隐私协议点击
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.openUrl(activity, UrlConstants.PRIVACY_POLICY_URL);
            }
        });

        //微信按钮
        if (MUmengConfig.isShowWX && MUmengConfig.isShowQQ) {
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_wechat", activity));
            wechatButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without agreement the click shows PrivacyDialog instead of authorizing;
                    // confirming it checks the box and starts authorization, so one tap plus
                    // confirm is enough.
                    if (!agreed) {
                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "show_polymerization_weixin_index",
                                "", "", true, EventNames.PageEvents.descriptions.get("show_polymerization_weixin_index"));

                        new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                agreed = true;
                                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                                // A new auth listener is built for each request; its callbacks
                                // drive the loading indicator and the presenter call.
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                            }
                        })
                                .setLoginTag("weixin_login_tag")
                                .setRegister(false)
                                .show();
                    } else {
                        // Agreement already given: authorize at once, then log the login click.
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "login_login_home_weixin",
                                "", "", true, EventNames.PageEvents.descriptions.get("login_login_home_weixin"));

                    }
                }
            });
            //qq按钮
            qqButton.setVisibility(View.VISIBLE);
            // The second button carries QQ only in the two-platform layout.
            qqButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_qq", activity));
            qqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!agreed) {
                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "show_polymerization_qq_index",
                                "", "", true, EventNames.PageEvents.descriptions.get("show_polymerization_qq_index"));

                        // Same consent flow as the WeChat button, tagged for QQ.
                        new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                agreed = true;
                                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());

                            }
                        })
                                .setLoginTag("qq_login_tag")
                                .setRegister(false)
                                .show();
                    } else {
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());

                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "login_login_home_qq",
                                "", "", true, EventNames.PageEvents.descriptions.get("login_login_home_qq"));

                    }
                }
            });
        }

        // WeChat only: the second button is removed from layout with GONE and the first keeps its
        // WeChat artwork and listener.
        if (MUmengConfig.isShowWX && !MUmengConfig.isShowQQ) {
            qqButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_wechat", activity));
            wechatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!agreed) {
                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "show_polymerization_weixin_index",
                                "", "", true, EventNames.PageEvents.descriptions.get("show_polymerization_weixin_index"));

                        new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                agreed = true;
                                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                            }
                        })
                                .setLoginTag("weixin_login_tag")
                                .setRegister(false)
                                .show();
                    } else {
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "login_login_home_weixin",
                                "", "", true, EventNames.PageEvents.descriptions.get("login_login_home_weixin"));

                    }
                }
            });

        }

        // QQ only: the first button is reused for QQ login
        if (!MUmengConfig.isShowWX && MUmengConfig.isShowQQ) {
            // The first button takes the QQ drawable and a QQ listener while the second stays
            // hidden.
            qqButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_qq", activity));
            wechatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!agreed) {
                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "show_polymerization_qq_index",
                                "", "", true, EventNames.PageEvents.descriptions.get("show_polymerization_qq_index"));

                        new PrivacyDialog(activity, new PrivacyDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                agreed = true;
                                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());

                            }
                        })
                                .setLoginTag("qq_login_tag")
                                .setRegister(false)
                                .show();
                    } else {
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());

                        EventTracker.trackEvent(activity, DeviceInfo2.getInfo(activity),
                                "sdkDot",
                                "sdkDot",
                                "login_login_home_qq",
                                "", "", true, EventNames.PageEvents.descriptions.get("login_login_home_qq"));

                    }
                }
            });
        }

    }

    /**
     * Builds the callback for one getPlatformInfo request. onStart shows the loading indicator and
     * each of the other three callbacks hides it; onComplete converts the profile map into a JSON
     * payload for the presenter.
     */
    private UMAuthListener createAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.i(platform.toString() + "授权开始");
                showLoading();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Hidden before any parsing, so the indicator clears even when data is null and no
                // login follows.
                hideLoading();
                // A null map ends the flow with no toast and no presenter call.
                if (data != null) {
                    // An absent key yields null here, and JSONObject.put with a null value leaves
                    // that key out of the payload.
                    String openid = data.get("openid");
                    String unionid = data.get("unionid");
                    String uid = data.get("uid");
                    String name = data.get("name");
                    String gender = data.get("gender");
                    String iconUrl = data.get("iconurl");
                    Logger.i(platform.toString() + "授权成功: openid:" + openid);
                    Logger.i(platform.toString() + "授权成功: unionid:" + unionid);
                    Logger.i(platform.toString() + "授权成功: uid:" + uid);
                    Logger.i(platform.toString() + "授权成功: name:" + name);
                    Logger.i(platform.toString() + "授权成功: gender:" + gender);
                    Logger.i(platform.toString() + "授权成功: iconUrl:" + iconUrl);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("openid", openid);
                        jsonObject.put("unionid", unionid);
                        jsonObject.put("uid", uid);
                        // Only the display name goes through EncodeUtils2.encode; the other fields
                        // are sent as received.
                        jsonObject.put("name", EncodeUtils2.encode(name));
                        jsonObject.put("gender", gender);
                        jsonObject.put("iconurl", iconUrl);
                    } catch (JSONException e) {
                        // After a JSONException the partly filled object is still serialized and
                        // sent below.
                        e.printStackTrace();
                    }
                    // Maps platform to its code: a QQ result sets platformType to "7" and calls
                    // loginWithThirdParty(unionid, json, "7"), WeChat does the same with "4". Any
                    // other platform leaves platformType unchanged and sends nothing.
                    if (platform == SHARE_MEDIA.QQ) {

                        platformType = "7";
                        presenter.loginWithThirdParty(unionid, jsonObject.toString(), "7");
                    } else if (platform == SHARE_MEDIA.WEIXIN) {

                        platformType = "4";
                        presenter.loginWithThirdParty(unionid, jsonObject.toString(), "4");
                    }

                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i("授权失败：" + t.getMessage());
                hideLoading();

                if (SHARE_MEDIA.QQ == platform) {

                    EventTracker.trackAction(activity, DeviceInfo2.getInfo(activity),
                            "login",
                            "qq", "login-qq-authorize",
                            "respdata-platform-error",
                            null, "", "", null, true, t.getMessage());

                } else if (SHARE_MEDIA.WEIXIN == platform) {

                    EventTracker.trackAction(activity, DeviceInfo2.getInfo(activity),
                            "login",
                            "wechat", "login-wechat-authorize",
                            "respdata-platform-error",
                            null, "", "", null, true, t.getMessage());
                }
                // Compares against the exact message text of the not-installed error; any other
                // wording gets the generic failure toast.
                if ("错误码：2008 错误信息：没有安装应用".equals(t.getMessage())) {
                    ToastUtils.showShort(activity.getApplicationContext(), "未安装该应用，请注册登录!");
                } else {
                    ToastUtils.showShort(activity.getApplicationContext(), "第三方登录授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // A cancelled authorization only informs the user and clears the indicator; the
                // agreement flag stays as it was.
                Logger.i(platform.toString() + "授权取消");
                ToastUtils.showShort(activity.getApplicationContext(), "已取消授权");
                hideLoading();
            }
        };
    }

    @Override
    public UserPlatformLoginView release() {
        // Clears the shared code and tears down the presenter before the base release; with
        // platformType null, the unfreeze success path below starts no re-authorization.
        platformType = null;
        presenter.destroy();
        return super.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFailed2(int client_code, String message) {
        // Passes the failure straight to BasePage with no page-specific handling.
        super.onFailed2(client_code, message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called from the constructor; replacing the presenter later would leave the previous one
     * without a destroy call from release.
     */
    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // Inflated with a null parent, so LayoutInflater does not apply the root's XML layout
        // parameters until the caller attaches the view.
        View rootView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_login_platform_layout", activity), null);
        wechatButton = (Button) rootView.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_btn1", activity));
        qqButton = (Button) rootView.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_btn2", activity));
        agreeButton = (ImageButton) rootView.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_ibtn", activity));
        userAgreementText = (TextView) rootView.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_btn", activity));
        privacyPolicyText = (TextView) rootView.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_privacy_policy_btn", activity));
        return rootView;
    }

    @Override
    public void loadNotice(String content) {
        // The notice request is skipped when no activity is attached.
        if (activity != null) {
            EventTracker.requestNotice(activity, new HttpCallback() {
                @Override
                public void onSuccess(HttpResponse result) {
                    int resultCode = result.code;
                }

                @Override
                public void onFailed(int client_code, String message) {
                }
            });
        }
    }


    @Override
    public void handleResult(final HttpResponse response) {
        // account is frozen: offer to unfreeze it
        if (response.code == 600010) {
            // No dialog can be shown without an activity.
            if (activity == null) {
                return;
            }
            UnfreezeDialog dialog = new UnfreezeDialog(activity, new UnfreezeDialog.UnfreezeCallback() {
                @Override
                public void onConfirm() {
                    // On confirm: parse the response data, decrypt its u_info field with the app
                    // key, read vname from the decrypted JSON, and ask AccountApi to unfreeze that
                    // account. Empty data or an empty vname stops the flow without feedback.
                    if (TextUtils.isEmpty(response.data)) {
                        return;
                    }
                    String vnameStr = null;
                    JSONObject object = null;
                    try {
                        // A JSONException in any of these parses leaves vnameStr null, which the
                        // empty check below turns into a silent return.
                        object = new JSONObject(response.data);
                        String info = JsonUtils.getString(object, "u_info");
                        // The app key from ConfigManager is the decryption key, so the server must
                        // have encrypted u_info with the same key.
                        String key = ConfigManager.getInstance().getAppKey(activity);
                        //解密
                        String decryStr = CipherUtils.decrypt(info, key);
                        JSONObject infoObj = new JSONObject(decryStr);
                        vnameStr = JsonUtils.getString(infoObj, "vname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(vnameStr)) {
                        return;
                    }
                    AccountApi.unfreezeAccount(activity, vnameStr, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response) throws JSONException, UnsupportedEncodingException {
                            // After a successful unfreeze, retries the platform recorded in
                            // platformType; for example "4" restarts WeChat authorization with a
                            // new listener, which again ends in loginWithThirdParty. An unfreeze
                            // failure is not reported.
                            ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success", activity)));
                            if ("7".equals(platformType)) {
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                            } else if ("4".equals(platformType)) {
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                            }

                        }

                        @Override
                        public void onFailed(int code, String message) {
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Cancelling reports failure to the callback for the dialog's current mode,
                    // login or account switch, then dismisses the login dialog.
                    if (pageManager.getDialog().isLoginMode) {
                        LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");
                    } else {
                        LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
                    }
                    LoginPageManager manager = pageManager;
                    if (manager != null) {
                        manager.getDialog().dismiss();
                    }
                }
            });
            // The dialog shows the server's message text from the same response.
            dialog.setMessage(response.message).show();
        }

    }
}
