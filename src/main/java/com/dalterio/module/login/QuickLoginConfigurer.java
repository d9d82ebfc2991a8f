package com.dalterio.module.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

/**
 * Applies this module's one-tap login page to the given PhoneNumberAuthHelper, using layouts,
 * dimens, strings and colors looked up by name from the activity's resources.
 */
public class QuickLoginConfigurer {
    public PhoneNumberAuthHelper authHelper;
    public Activity activity;

    /**
     * Neither argument is checked for null; configureLoginPage uses both on every call.
     */
    public QuickLoginConfigurer(PhoneNumberAuthHelper authHelper, Activity activity) {

        this.authHelper = authHelper;
        this.activity = activity;
    }

    /**
     * Can be called again on the same helper. The four remove calls run before any add, so each
     * call starts with no custom layouts registered.
     */
    public void configureLoginPage() {
        authHelper.removeAuthRegisterXmlConfig();           //移除授权页面的view
        authHelper.removeAuthRegisterViewConfig();          //移除自定义view
        authHelper.removePrivacyAuthRegisterViewConfig();   //移除隐私悬浮框的view
        authHelper.removePrivacyRegisterXmlConfig();        //移除隐私悬浮框的自定义view
        // Portrait always uses this fixed width. Any other orientation, including undefined, takes
        // it from a dimen resource instead.
        int size = 330;             //弹窗的宽度
        int orientation = activity.getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // getDimensionPixelOffset truncates to whole pixels before the value is converted back
            // with DensityUtils.px2dip.
            size = DensityUtils.px2dip(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_dialog_width", activity)));
        }

        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getIdentifier("rsdk_user_login_logo", "layout", activity), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        //配置关闭和返回按钮
                        ImageButton backBtn = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_back_ibtn", activity));
                        // The layout must contain both button ids; findViewById returns null
                        // otherwise and the next call throws. Only the close button gets a click
                        // handler.
                        backBtn.setVisibility(View.GONE);
                        ImageButton closeBtn = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_close_ibtn", activity));
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The event is recorded before the page is dismissed, so it is
                                // sent even when the cancel callback below throws.
                                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceInfo(activity), "sdkDot", "sdkDot", "click_prefetch_pagenumber_close", "", "", true, EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_close"));
                                // Quitting runs before the listener is cleared.
                                authHelper.quitLoginPage();
                                authHelper.setAuthListener(null);                               //浮层销毁时设置AuthListener为空
                                // Exactly one cancel callback fires. The switch flag chooses
                                // which, and only the chosen callback has to be non-null.
                                if (!LoginManager.getInstance().isSwitchFlag()) {
                                    LoginManager.getInstance().getLoginCallback().onCancel("用户取消操作");
                                } else {
                                    LoginManager.getInstance().getSwitchCallback().onCancel("用户取消操作");
                                }
                            }
                        });

                    }
                }).build());

        //隐私服务拒绝点击接口
        authHelper.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(ResourceUtils.getLayoutId("rsdk_custom_privacy_dialog", activity), new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // This findViewById belongs to the delegate, not to the view passed in.
                        // The privacy layout must contain rsdk_privacy_disagree.
                        findViewById(ResourceUtils.getViewId("rsdk_privacy_disagree", activity)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventTracker.trackEvent(activity, DeviceInfo2.getDeviceInfo(activity), "sdkDot", "sdkDot", "click_prefetch_pagenumber_policy_no", "", "", true, EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_policy_no"));
                                // Declining only closes the privacy dialog. The login page stays
                                // open and neither login callback is called.
                                authHelper.quitPrivacyPage();
                            }
                        });
                    }
                }).build());

        // Nothing takes effect until create() and setAuthUIConfig at the end, so every setting
        // must stay in this chain.
        AuthUIConfig.Builder uiConfig = new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setStatusBarHidden(true)  //状态栏隐藏
                .setStatusBarUIFlag(1024)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                //隐私协议点击后跳转页面的action
                .setProtocolAction(activity.getPackageName() + ".protocolWeb")
                //背景图片
                .setPageBackgroundPath("rsdk_dialog_bg_bind_phone")
                .setPackageName(activity.getPackageName())
                //隐藏SDK内部Logo
                .setLogoHidden(true)
                //隐藏SDK默认的slogan
                .setSloganHidden(true)

                //手机号字体相关设置
                .setNumberColor(Color.parseColor("#1D1D1D"))
                .setNumberSizeDp(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_number_size", activity))))
                //手机号栏纵向偏移
                .setNumFieldOffsetY(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_number_offsety", activity))))


                //登录按钮文字相关
                .setLogBtnText(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_btn_text", activity)))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_size", activity))))
                .setLogBtnHeight(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_height", activity))))
                .setLogBtnMarginLeftAndRight(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_margin_leftandright", activity))))
                //登录按钮的背景
                .setLogBtnBackgroundPath("rsdk_btn_bg_red")
                //登录按钮纵向偏移
                .setLogBtnOffsetY(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_logbtn_offsety", activity))))
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)


                //切换账号按钮设置
                .setSwitchAccHidden(false)
                .setSwitchAccText(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_other", activity)))
                .setSwitchAccTextColor(Color.parseColor("#E21626"))
                .setSwitchAccTextSizeDp(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_switchacc_size", activity))))
                .setSwitchOffsetY(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_switchacc_offsety", activity))))
                // 协议1设置
                .setAppPrivacyOne(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_protocols_text", activity)), UrlConstants.USER_AGREEMENT_URL)
                .setAppPrivacyTwo(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_text", activity)), UrlConstants.PRIVACY_POLICY_URL)
                .setPrivacyConectTexts(new String[]{activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_conect_text_one", activity)), activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacy_conect_text_two", activity))})
                .setAppPrivacyColor(activity.getResources().getColor(ResourceUtils.getColorId("rsdk_text_gray", activity)), activity.getResources().getColor(ResourceUtils.getColorId("rsdk_red", activity)))
                .setPrivacyBefore(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_quicklogin_privacybefore", activity)))
                .setPrivacyOffsetY(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_privacy_offsety", activity))))
                .setPrivacyState(false)
                .setPrivacyTextSize(10)

                //隐私栏样式相关设置
                .setUncheckedImgPath("rsdk_user_onekeylogin_no_agree")
                .setCheckedImgPath("rsdk_user_onekeylogin_agree")
                .setCheckBoxWidth(14)
                .setScreenOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

                .setPrivacyMargin(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 25)
                .setCheckBoxHeight(14)
                .setCheckboxHidden(false)

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")

                .setLogBtnToastHidden(true) //隐藏Toast

                //悬浮框设置
                .setDialogWidth(size)
                .setDialogHeight(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_quicklogin_dialog_height", activity))))
                .setDialogBottom(false)
                .setProtocolGravity(Gravity.CENTER)
                .setProtocolLayoutGravity(Gravity.LEFT)
                //隐私协议弹窗设置
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.parseColor("#F9F9F9"))
                .setPrivacyAlertMaskAlpha(0.6f)
                .setPrivacyAlertWidth(DensityUtils.px2dp(activity, activity.getResources().getDimensionPixelOffset(ResourceUtils.getDimenId("rsdk_user_phone_bind_width", activity))))
                .setPrivacyAlertHeight(160)
                .setPrivacyAlertCornerRadiusArray(new int[]{5, 5, 5, 5})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertTitleOffsetY(10)
                .setPrivacyAlertTitleContent(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_title_tx", activity)))
                .setPrivacyAlertContentHorizontalMargin(26)
                .setPrivacyAlertContentVerticalMargin(5)
                .setPrivacyAlertContentTextSize(14)
                // 协议名称的色值
                .setPrivacyAlertContentColor(activity.getResources().getColor(ResourceUtils.getColorId("rsdk_red", activity)))
                // 基础部分名称的色值
                .setPrivacyAlertContentBaseColor(Color.BLACK)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertBefore(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_content_before", activity)))


                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleBackgroundColor(Color.parseColor("#F9F9F9"))
                .setPrivacyAlertContentBackgroundColor(Color.parseColor("#F9F9F9"))
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextSize(13)
                .setPrivacyAlertBtnContent(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_privacy_agree_login_btn", activity)))
                .setPrivacyAlertBtnGrivaty(new int[]{12, 11})
                .setTapPrivacyAlertMaskCloseAlert(false)
                //按钮左右边距
                .setPrivacyAlertBtnHorizontalMargin(DensityUtils.dp2px(activity, 20.0F))
                .setPrivacyAlertBtnBackgroundImgPath("rsdk_btn_bg_red")
                .setPrivacyAlertBtnWidth(109)
                .setPrivacyAlertBtnHeigth(32)
                //上下边距
                .setPrivacyAlertBtnVerticalMargin(DensityUtils.dp2px(activity, 15.0F))
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD);
        // The layout registrations above are made before this UI config is set on the helper.
        authHelper.setAuthUIConfig(uiConfig.create());
    }

}
