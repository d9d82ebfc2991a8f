package com.dalterio.framework.config;

import com.dalterio.sdk.core.BuildConfig;

/**
 * Web pages the SDK opens: agreement and privacy policy, help and customer service, forum,
 * gifts, welfare, messages, VIP level, real-name form and the general web page and dialog.
 */
public class UrlConstants {
    private static final String WEB = BuildConfig.WEB_SDK_GAME_CENTER;

    public static final String USER_AGREEMENT_URL = BuildConfig.WEB_SDK_PROTOCOL + "/user-agreement.html";
    public static final String PRIVACY_POLICY_URL = BuildConfig.WEB_SDK_PROTOCOL + "/privacy-policy.html";
    public static final String HELP_URL = WEB + "/help";
    public static final String BBS_URL = WEB + "/bbs";
    public static final String GIFT_URL = WEB + "/gift";
    public static final String COMMON_WEB_URL = WEB + "/web";
    public static final String WEB_DIALOG_URL = WEB + "/dialog";

    public static String userAgreementUrl = USER_AGREEMENT_URL;
    public static String privacyPolicyUrl = PRIVACY_POLICY_URL;
    public static String helpUrl = HELP_URL;
    public static String customerServiceUrl = WEB + "/service";
    public static String forumUrl = BBS_URL;
    public static String giftUrl = GIFT_URL;
    public static String messageUrl = WEB + "/message";
    public static String welfareUrl = WEB + "/welfare";
    public static String vipLevelUrl = WEB + "/vip";
    public static String realNameUrl = WEB + "/real-name";
}
