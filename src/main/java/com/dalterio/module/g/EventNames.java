/*
 * Supplies the fixed strings that tag the program's reported events: four top-level action names,
 * then nested classes for module names, request tags, flow-step events, error codes, report
 * modules and page events. Almost every member is a public static final String literal; the
 * exceptions are the descriptions maps, filled once in a PageEvents static initializer with a
 * Chinese label per page-event string. Nodes, Page and SdkDot each hold a reference to that same
 * map rather than a copy. Reading any of those map fields makes the JVM initialize PageEvents
 * first, so the labels are in place before the map can be seen.
 */
package com.dalterio.module.g;

import java.util.HashMap;

/**
 * Acts only as a namespace: it declares no instance fields or methods, so an instance would carry
 * nothing. Each String member here and in the nested classes is a compile-time constant, which
 * javac copies into any class that reads it. Changing a value therefore takes effect in callers
 * only after they are recompiled, and reading such a constant does not by itself load or
 * initialize the class that declares it.
 */
public class EventNames {

    /**
     * Top-level action names in lower case; up_level is the one that joins two words with an
     * underscore. No other member of this class refers to these four, so what each one means is
     * decided by the code that sends it.
     */
    public static final String create = "create";
    public static final String enter = "enter";
    public static final String upLevel = "up_level";
    public static final String update = "update";

    /**
     * Module names that events belong to. Fifteen of the sixteen values equal their field names
     * exactly; platform is the one whose value is a different word. Several RequestTags strings
     * begin with one of these values; for example, login-forgetPwd-sms starts with login and
     * continues with forgetPwd. Each tag spells those words out as its own literal instead of
     * concatenating these fields, so changing a value here leaves the tags as they are.
     */
    public static class ModuleNames {
        public static final String init = "init";
        public static final String login = "login";
        /**
         * The same slient text appears inside RequestTags.loginSlientCaptcha and
         * loginSlientRequest. String matching is exact in spelling and case, so the module name
         * and those tags only share this substring while all three are spelled identically.
         */
        public static final String slient = "slient";
        public static final String phone = "phone";
        public static final String oneClick = "oneClick";
        public static final String account = "account";
        public static final String taptap = "taptap";
        public static final String wechat = "wechat";
        public static final String qq = "qq";
        public static final String realName = "realName";
        public static final String channel = "channel";
        public static final String forgetPwd = "forgetPwd";
        public static final String pay = "pay";
        /**
         * The field name and its value differ here: code refers to platform, but the string sent
         * is the value on this line. The same word is written as a literal in
         * RequestTags.payPlatformCreateOrder and payPlatformPurchase, and in every PageEvents
         * value whose field name contains PlatformAccount, so those strings stay unchanged if only
         * this value is edited.
         */
        public static final String platform = "rastar";
        public static final String freezeAccount = "freezeAccount";
        /**
         * The same text is also a ReportModules value and the spelling of the nested class SdkDot
         * below; nothing in the code ties the three together, only the matching text.
         */
        public static final String sdkDot = "sdkDot";
    }

    /**
     * Tags for individual network requests. Each is a hyphen-joined path whose first segment is
     * one of the ModuleNames values login, pay, freezeAccount or init, and whose last segment
     * names the step, such as captcha, sms, request, authorize, verify or createOrder. Example:
     * login-account-register-captcha splits into module login, flow account, sub-flow register and
     * step captcha. Four of the init tags hold exactly the same strings as FlowEvents fields with
     * the same names.
     */
    public static class RequestTags {
        public static final String loginChannelVerify = "login-channel-verify";
        public static final String loginForgetPwdCaptcha = "login-forgetPwd-captcha";
        public static final String loginForgetPwdSms = "login-forgetPwd-sms";
        public static final String loginForgetPwdReSet = "login-forgetPwd-reSet";
        public static final String loginWebviewCaptcha = "login-webview-captcha";
        /**
         * payChannelRsCreateOrder and payChannelCreateOrder are separate strings that differ only
         * by the Rs segment, so code that matches on these tags must compare against the exact one
         * it expects.
         */
        public static final String payChannelRsCreateOrder = "pay-channel-rsCreateOrder";
        public static final String payChannelCreateOrder = "pay-channel-createOrder";
        public static final String payChannelDeliver = "pay-channel-deliver";
        /**
         * These two pay tags use the ModuleNames.platform word as their second segment; it is
         * spelled out here rather than built from that field.
         */
        public static final String payPlatformCreateOrder = "pay-rastar-createOrder";
        public static final String payPlatformPurchase = "pay-rastar-purchase";

        /**
         * The freeze-account tags are one load tag plus four tags whose last segment is a channel
         * word: wechat, qq, taptap or phone. Each of those words is spelled the same as the
         * ModuleNames value of that name.
         */
        public static final String freezeAccountLoad = "freezeAccount-load";
        public static final String freezeAccountWechat = "freezeAccount-wechat";
        public static final String freezeAccountQq = "freezeAccount-qq";
        public static final String freezeAccountTaptap = "freezeAccount-taptap";
        public static final String freezeAccountPhone = "freezeAccount-phone";


        /**
         * initDomain, initGetServerTime, initRequest and initPlatform hold exactly the same
         * strings as the FlowEvents fields with the same names. Once one of these values has been
         * reported, the text alone cannot show which class it came from; anything that must tell a
         * request tag from a flow event needs context other than the string.
         */
        public static final String initDomain = "init-domain";
        public static final String initGetServerTime = "init-getServerTime";
        /**
         * init-privacyPolicy-request has no FlowEvents twin. On the flow side, the privacy step is
         * init-privacy, with -agreement and -rejective outcomes instead.
         */
        public static final String initPrivacyPolicyRequest = "init-privacyPolicy-request";
        public static final String initRequest= "init-request";
        public static final String initPlatform = "init-platform";
        /**
         * Slient login has a captcha tag and a request tag. The phone and realName flows below add
         * an sms tag between those two. Account login instead has a separate register branch with
         * its own captcha and request tags.
         */
        public static final String loginSlientCaptcha = "login-slient-captcha";
        public static final String loginSlientRequest = "login-slient-request";
        public static final String loginPhoneCaptcha = "login-phone-captcha";
        public static final String loginPhoneSms = "login-phone-sms";
        public static final String loginPhoneRequest = "login-phone-request";
        /**
         * oneClick, taptap, wechat and qq each have one authorize tag and one verify tag, and none
         * of these four has a captcha tag.
         */
        public static final String loginOneClickAuthorize= "login-oneClick-authorize";
        public static final String loginOneClickVerify = "login-oneClick-verify";
        public static final String loginAccountCaptcha = "login-account-captcha";
        public static final String loginAccountRequest = "login-account-request";
        public static final String loginAccountRegisterCaptcha = "login-account-register-captcha";
        public static final String loginAccountRegisterRequest = "login-account-register-request";
        public static final String loginTaptapAuthorize = "login-taptap-authorize";
        public static final String loginTaptapVerify = "login-taptap-verify";
        public static final String loginWechatAuthorize = "login-wechat-authorize";
        public static final String loginWechatVerify= "login-wechat_verify";
        public static final String loginQqAuthorize = "login-qq-authorize";
        public static final String loginQqVerify = "login-qq-verify";
        public static final String loginRealNameCaptcha = "login-realName-captcha";
        public static final String loginRealNameSms = "login-realName-sms";
        public static final String loginRealNameRequest = "login-realName-request";
        /**
         * Channel login has this request tag plus login-channel-verify near the top of the class.
         * On the flow side it also has FlowEvents.loginChannel with its -success, -fail and
         * -verify-success strings.
         */
        public static final String loginChannelRequest = "login-channel-request";



    }

    /**
     * Flow-step events, hyphen-joined like RequestTags. Most init steps come as a pair: the bare
     * step, then the same string with -success appended. Examples are init-domain then
     * init-domain-success, and init-getServerTime then init-getServerTime-success; request and
     * platform follow the same pattern. init-start, init-success and init-fail bracket the init
     * flow by name, as login-start, login-success and login-fail do for login.
     */
    public static class FlowEvents {
        public static final String initStart = "init-start";
        public static final String initDomain = "init-domain";
        public static final String initDomainSuccess = "init-domain-success";
        public static final String initGetServerTime = "init-getServerTime";
        public static final String initGetServerTimeSuccess = "init-getServerTime-success";
        /**
         * The privacy step has no -success form. It has two alternative outcomes instead,
         * agreement and rejective, so code waiting for an init-privacy-success string will never
         * get one from this class.
         */
        public static final String initPrivacy = "init-privacy";
        public static final String initPrivacyAgreement = "init-privacy-agreement";
        public static final String initPrivacyRejective = "init-privacy-rejective";
        /**
         * init-umsdk and init-alisdk have no -success partner defined here, unlike the domain,
         * getServerTime, request and platform steps.
         */
        public static final String initUmsdk = "init-umsdk";
        public static final String initRequest= "init-request";
        public static final String initRequestSuccess = "init-request-success";
        public static final String initAlisdk = "init-alisdk";
        public static final String initPlatform = "init-platform";
        public static final String initPlatformSuccess = "init-platform-success";
        public static final String initSuccess = "init-success";
        public static final String initFail = "init-fail";

        /**
         * Login flow events. login-request-success has no bare login-request event beside it. The
         * channel path has its own strings nested under login-channel, covering success, fail and
         * verify-success.
         */
        public static final String loginStart = "login-start";
        public static final String loginRequestSuccess = "login-request-success";
        public static final String loginChannel = "login-channel";
        public static final String loginChannelSuccess= "login-channel-success";
        public static final String loginChannelFail = "login-channel-fail";
        /**
         * This value is RequestTags.loginChannelVerify's string with -success appended:
         * login-channel-verify plus -success gives login-channel-verify-success.
         */
        public static final String loginChannelVerifySuccess = "login-channel-verify-success";
        public static final String loginSuccess = "login-success";
        public static final String loginFail = "login-fail";

        /**
         * Payment has only a start event and a success event in this class. No pay failure event
         * is defined alongside them, unlike init and login, which both have a -fail string.
         */
        public static final String payStart = "pay-start";
        public static final String paySuccess = "pay-success";

    }

    /**
     * Error codes, hyphen-joined like the flow events and grouped by prefix: net- for the request
     * itself and respdata- for what came back. After those come -error names that parallel common
     * Java exception classes, with unknown-error as the catch-all. This class only names the
     * codes; choosing which one applies is up to the caller.
     */
    public static class ErrorCodes{
        public static final String netReqError = "net-req-error";//网络请求异常
        public static final String netReqTimeout = "net-req-timeout";//网络请求超时
        public static final String respdataError = "respdata-error";//响应数据异常
        public static final String respdataCodeInvalid = "respdata-code-invalid";//响应code异常
        public static final String respdataPlatformError = "respdata-platform-error";//渠道平台异常
        public static final String syntaxError = "syntax-error";//语法异常
        public static final String illegalStateError = "illegal-state-error";//非法状态异常
        public static final String nullPointerError = "null-pointer-error";//空指针异常
        public static final String securityError = "security-error";//安全异常
        public static final String illegalArgumentError = "illegal-argument-error";//非法参数异常
        public static final String fileNotFoundError = "file-not-found-error";//未找到文件
        public static final String unknownError = "unknown-error";//未知错误

        /**
         * web-page-error is set apart from the net-, respdata- and exception-style groups. It is
         * the one code here that names a page rather than a request or a kind of Java failure.
         */
        public static final String webPageError = "web-page-error";//WEB 页面错误
    }

    /**
     * Each of the five values equals the ModuleNames value with the same field name (init, login,
     * pay, freezeAccount, sdkDot). Comparing a ReportModules value with its ModuleNames twin by
     * equals therefore returns true, even though they are separate fields. ModuleNames entries
     * such as phone, qq or channel have no ReportModules counterpart.
     */
    public static class ReportModules{
        public static final String init = "init";
        public static final String login = "login";
        public static final String pay = "pay";
        public static final String freezeAccount = "freezeAccount";
        public static final String sdkDot = "sdkDot";
    }


    /**
     * UI page events in snake_case, mostly shaped as action or state, then page, then element, for
     * example click_password_login_forget or show_slider_index. The fields are declared in an
     * interleaved order; the static block below lists them again grouped by page. Reading one of
     * these String constants does not run that static block, because constants are inlined.
     * Touching descriptions, directly or through Nodes, Page or SdkDot, does run it.
     */
    public static class PageEvents {
        public static final String clickVerificationCodeLoginClose = "click_verification_code_login_close";
        /**
         * Paired with inputForgetVerificationCodeLoginFive further down. That one is labelled as
         * five digits being typed on the forgot-password verification page; this one carries the
         * label for verification succeeding.
         */
        public static final String inputForgetVerificationCodeLoginFiveSuccess = "input_forget_verification_code_login_five_success";
        public static final String accountAvatarDone = "account_avatar_done";
        public static final String clickPrefetchPagenumberClose = "click_prefetch_pagenumber_close";
        public static final String showPasswordLoginIndex = "show_password_login_index";
        public static final String clickForgetVerificationCodeLoginResend = "click_forget_verification_code_login_resend";
        public static final String accountNameIndex = "account_name_index";
        public static final String showSliderIndex = "show_slider_index";
        public static final String clickPasswordLoginLogin = "click_password_login_login";
        public static final String clickForgetVerificationReturn = "click_forget_verification_return";
        public static final String accountNameButtonSave = "account_name_button_save";
        public static final String clickSlider = "click_slider";
        public static final String loginPasswordLoginLoginDone = "login_password_login_login_done";
        public static final String clickForgetVerificationClose = "click_forget_verification_close";
        public static final String accountNameDone = "account_name_done";
        public static final String clickSliderSuccess = "click_slider_success";
        public static final String clickPasswordLoginVerificationCode = "click_password_login_verification_code";
        public static final String showForgetSetupIndex = "show_forget_setup_index";
        public static final String accountPwIndex = "account_pw_index";
        public static final String clickSliderFail = "click_slider_fail";
        public static final String clickPasswordLoginForget = "click_password_login_forget";
        public static final String clickForgetSetupRevise = "click_forget_setup_revise";
        public static final String accountPwButtonNext = "account_pw_button_next";
        public static final String clickSliderRefresh = "click_slider_refresh";
        public static final String clickPasswordLoginReturn = "click_password_login_return";
        public static final String reviseForgetSetupDone = "revise_forget_setup_done";
        public static final String accountPwChangeIndex = "account_pw_change_index";
        public static final String clickSliderReturn = "click_slider_return";
        public static final String clickPasswordLoginClose = "click_password_login_close";
        public static final String clickForgetSetupReturn = "click_forget_setup_return";
        public static final String accountPwButtonSave = "account_pw_button_save";
        public static final String clickSliderClose = "click_slider_close";
        /**
         * The middle word of this value, and of the other PlatformAccount values, is the
         * ModuleNames.platform literal rather than the word platform. The field name and the sent
         * string therefore differ, and code that matches on the sent string must use the value.
         */
        public static final String showPlatformAccountLoginIndex = "show_rastar_account_login_index";
        public static final String clickForgetSetupClose = "click_forget_setup_close";
        public static final String accountPwDone = "account_pw_done";
        public static final String showGraphIndex = "show_graph_index";
        public static final String clickPlatformAccountLogin = "click_rastar_account_login";
        public static final String forgetAccountButtonConfirm = "forget_account_button_confirm";
        public static final String accountSafeIndex = "account_safe_index";
        public static final String clickGraphSuccess = "click_graph_success";
        public static final String loginPlatformAccountLoginDone = "login_rastar_account_login_done";
        public static final String forgetPhoneIndex = "forget_phone_index";
        public static final String accountSafeButtonPhone = "account_safe_button_phone";
        public static final String clickGraphFail = "click_graph_fail";
        public static final String clickPlatformAccountAccountreg = "click_rastar_account_accountreg";
        /**
         * Several values contain a new marker: here in the middle, and elsewhere at the end, as in
         * autologin_button_new, ball_phone_button_yes_new and click_selectanother_loginmethod_new.
         * The marker is part of the key, so a lookup in descriptions without it finds nothing.
         */
        public static final String autologinNewIndex = "autologin_new_index";
        public static final String accountSafeButtonReal = "account_safe_button_real";
        public static final String clickGraphSure = "click_graph_sure";
        public static final String clickPlatformAccountForget = "click_rastar_account_forget";
        public static final String autologinButtonNew = "autologin_button_new";
        public static final String accountSafeOpenloginIndex = "account_safe_openlogin_index";
        public static final String clickGraphRefresh = "click_graph_refresh";
        public static final String clickPlatformAccountReturn = "click_rastar_account_return";
        public static final String quitImgIndex = "quit_img_index";
        public static final String accountSafeOpenloginWeixinDone = "account_safe_openlogin_weixin_done";
        public static final String clickGraphReturn = "click_graph_return";
        public static final String clickPlatformAccountClose = "click_rastar_account_close";
        public static final String quitButtonImg = "quit_button_img";
        public static final String accountSafeOpenloginQqDone = "account_safe_openlogin_qq_done";
        public static final String clickGraphClose = "click_graph_close";
        public static final String showAccountregIndex = "show_accountreg_index";
        public static final String quitButtonGift = "quit_button_gift";
        /**
         * Keys are matched as exact, case-sensitive strings, by HashMap lookups as well as by
         * String.equals, so the capital D in removeDone is part of this key. A lookup with
         * account_safe_openlogin_removedone_weixin_index would find no label.
         */
        public static final String accountSafeOpenloginRemoveDoneWeixinIndex = "account_safe_openlogin_removeDone_weixin_index";
        public static final String showSureDeleteIndex = "show_sure_delete_index";
        public static final String clickAccountregUserAgreement = "click_accountreg_user_agreement";
        public static final String quitButtonBbs = "quit_button_bbs";
        public static final String accountSafeOpenloginRemoveDoneQqIndex = "account_safe_openlogin_removeDone_qq_index";
        public static final String clickSureDeleteYes = "click_sure_delete_yes";
        public static final String clickAccountregSignup = "click_accountreg_signup";
        public static final String quitButtonVip = "quit_button_vip";
        public static final String accountSafeEmailDoneIndex = "account_safe_email_done_index";
        public static final String clickSureDeleteNo = "click_sure_delete_no";
        public static final String loginAccountregSignupRegDone = "login_accountreg_signup_reg_done";
        /**
         * Per their labels, quit_button_quit1 and quit_button_continue1 belong to the quit dialog
         * that has an image. quit_game_button_quit and quit_game_button_continue belong to the
         * quit dialog that suggests games. The trailing 1 keeps the first pair textually distinct
         * from the second.
         */
        public static final String quitButtonQuit1 = "quit_button_quit1";
        public static final String accountSafePhoneDoneIndex = "account_safe_phone_done_index";
        /**
         * showPayIndex and the three pay-quit keys are the page events whose values start with
         * show_pay or click_pay_quit. They are snake_case page strings and share no text with the
         * hyphenated FlowEvents.payStart and paySuccess.
         */
        public static final String showPayIndex = "show_pay_index";
        public static final String clickAccountregAccountClear = "click_accountreg_account_clear";
        public static final String quitButtonContinue1 = "quit_button_continue1";
        public static final String accountRealIndex = "account_real_index";
        public static final String showPayQuitIndex = "show_pay_quit_index";
        public static final String clickAccountregReturn = "click_accountreg_return";
        public static final String quitGameIndex = "quit_game_index";
        public static final String accountRealButton = "account_real_button";
        public static final String clickPayQuitYes = "click_pay_quit_yes";
        public static final String clickAccountregClose = "click_accountreg_close";
        /**
         * quit_game_button1 to quit_game_button3 are three fixed slots, and their labels number
         * the suggested games 1 to 3. A fourth suggestion would need both a new constant and a new
         * label entry.
         */
        public static final String quitGameButton1 = "quit_game_button1";
        public static final String accountRealDone = "account_real_done";
        public static final String clickPayQuitNo = "click_pay_quit_no";
        public static final String ballPhoneNewIndex = "ball_phone_new_index";
        public static final String quitGameButton2 = "quit_game_button2";
        public static final String accountBangPhoneIndex = "account_bang_phone_index";
        public static final String showLoginHomePolicyIndex = "show_login_home_policy_index";
        public static final String ballPhoneButtonYesNew = "ball_phone_button_yes_new";
        public static final String quitGameButton3 = "quit_game_button3";
        public static final String accountPhoneButtonBang = "account_phone_button_bang";
        public static final String clickLoginHomePolicyYes = "click_login_home_policy_yes";
        public static final String ballPhoneButtonNoNew = "ball_phone_button_no_new";
        public static final String quitGameButtonQuit = "quit_game_button_quit";
        public static final String accountPhoneDone = "account_phone_done";
        public static final String clickLoginHomePolicyNo = "click_login_home_policy_no";
        public static final String showChangeIndex = "show_change_index";
        public static final String quitGameButtonContinue = "quit_game_button_continue";
        public static final String codeIndex = "code_index";
        /**
         * Each policy prompt has a show key plus click yes and no keys. This triple is used for
         * the login home, prefetch pagenumber and accountreg prompts, and for the three
         * polymerization prompts. All their yes and no keys carry the same agree and disagree
         * labels, so only the key tells which prompt was answered.
         */
        public static final String showPrefetchPagenumberPolicyIndex = "show_prefetch_pagenumber_policy_index";
        public static final String showLoginHomeIndex = "show_login_home_index";
        public static final String clickChangeEnter = "click_change_enter";
        public static final String ballIndex = "ball_index";
        public static final String bbsIndex = "bbs_index";
        public static final String clickPrefetchPagenumberPolicyYes = "click_prefetch_pagenumber_policy_yes";
        public static final String clickLoginHomeMore = "click_login_home_more";
        public static final String clickChangeEnterDone = "click_change_enter_done";
        public static final String ballButton = "ball_button";
        public static final String kefuIndex = "kefu_index";
        public static final String clickPrefetchPagenumberPolicyNo = "click_prefetch_pagenumber_policy_no";
        public static final String clickLoginHomeUserAgreement = "click_login_home_user_agreement";
        public static final String clickChangeOther = "click_change_other";
        public static final String ballHideIndex = "ball_hide_index";
        public static final String newsIndex = "news_index";
        public static final String showAccountregPolicyIndex = "show_accountreg_policy_index";
        public static final String clickLoginHomeNextStep = "click_login_home_next_step";
        public static final String clickChangeClose = "click_change_close";
        public static final String ballHideButtonYes = "ball_hide_button_yes";
        public static final String moreIndex = "more_index";
        public static final String clickAccountregPolicyYes = "click_accountreg_policy_yes";
        /**
         * The success_ and fail_ prefixes here mark the two outcomes that descriptions labels as
         * success and failure. These are the only two values in this class that begin with
         * success_ or fail_.
         */
        public static final String successLoginHomeTakeano = "success_login_home_takeano";
        public static final String showForgetAccountIndex = "show_forget_account_index";
        public static final String ballHideButtonNo = "ball_hide_button_no";
        public static final String moreSetIndex = "more_set_index";
        public static final String clickAccountregPolicyNo = "click_accountreg_policy_NO";
        public static final String failLoginHomeTakeano = "fail_login_home_takeano";
        public static final String clickForgetAccountRefer = "click_forget_account_refer";
        public static final String ballRealNewIndex = "ball_real_new_index";
        public static final String moreSetLoginoutButton = "more_set_loginout_button";
        public static final String showPolymerizationTaptapIndex = "show_polymerization_taptap_index";
        public static final String clickLoginHomeAccountreg = "click_login_home_accountreg";
        public static final String tipsUnbind = "tips_unbind";
        public static final String ballRealButtonSubmitNew = "ball_real_button_submit_new";
        public static final String guessIndex = "guess_index";
        public static final String clickPolymerizationTaptapYes = "click_polymerization_taptap_yes";
        public static final String clickLoginHomePlatformAccount = "click_login_home_rastar_account";
        public static final String clickForgetAccountReturn = "click_forget_account_return";
        public static final String ballRealButtonCloseNew = "ball_real_button_close_new";
        public static final String idIndex = "id_index";
        public static final String clickPolymerizationTaptapNo = "click_polymerization_taptap_no";
        public static final String loginLoginHomeQq = "login_login_home_qq";
        public static final String clickForgetAccountClose = "click_forget_account_close";
        public static final String ballRealButtonLogoutNew = "ball_real_button_logout_new";
        public static final String settingIndex = "setting_index";
        public static final String showPolymerizationWeixinIndex = "show_polymerization_weixin_index";
        public static final String loginLoginHomeWeixin = "login_login_home_weixin";
        public static final String showPolymerizationIndex = "show_polymerization_index";
        public static final String ballRealDoneNew = "ball_real_done_new";
        /**
         * ext_01_display and ext_02_display are two generic slots whose labels say only extension
         * 1 and extension 2. The string does not say what is being displayed; that is left to the
         * sender.
         */
        public static final String ext01Display = "ext_01_display";
        public static final String clickPolymerizationWeixinYes = "click_polymerization_weixin_yes";
        public static final String loginLoginHomeQqDone = "login_login_home_qq_done";
        public static final String clickPolymerizationReturn = "click_polymerization_return";
        public static final String accountIndex = "account_index";
        public static final String ext02Display = "ext_02_display";
        public static final String clickPolymerizationWeixinNo = "click_polymerization_weixin_no";
        public static final String loginLoginHomeQqRegDone = "login_login_home_qq_reg_done";
        public static final String clickPolymerizationClose = "click_polymerization_close";
        public static final String accountButtonMark = "account_button_mark";
        public static final String closeButtonIndex = "close_button_index";
        public static final String showPolymerizationQqIndex = "show_polymerization_qq_index";
        public static final String loginLoginHomeDone = "login_login_home_done";
        public static final String clickThirdTaptap = "click_third_taptap";
        public static final String accountButtonVip = "account_button_vip";
        public static final String neterrorIndex = "neterror_index";
        public static final String clickPolymerizationQqYes = "click_polymerization_qq_yes";
        public static final String loginLoginHomeRegDone = "login_login_home_reg_done";
        /**
         * There are two sets of TapTap outcome events: the third_ set here, and
         * taptap_polymerization_done with taptap_polymerization_reg_done further down. Both sets
         * carry identical labels in descriptions, so the label alone cannot show which set an
         * event belongs to; only the key can.
         */
        public static final String loginThirdTaptapSuccess = "login_third_taptap_success";
        public static final String accountButtonProfile = "account_button_profile";
        public static final String shareIndex = "share_index";
        public static final String clickPolymerizationQqNo = "click_polymerization_qq_no";
        public static final String clickLoginHomeReturn = "click_login_home_return";
        public static final String registerThirdTaptapSuccess = "register_third_taptap_success";
        public static final String accountButtonPassword = "account_button_password";
        public static final String shareWeixinDone = "share_weixin_done";
        /**
         * By their labels, the scan events cover three stages: the permission request, the scanner
         * page and the login confirmation. showScanQrcodeLoginYes and showScanQrcodeLoginNo extend
         * the show_scan_qrcode_login prefix of the confirmation index with _yes and _no.
         */
        public static final String showScanPrivilegeIndex = "show_scan_privilege_index";
        public static final String clickLoginHomeClose = "click_login_home_close";
        public static final String clickThirdPrivacy = "click_third_privacy";
        public static final String accountButtonSafe = "account_button_safe";
        public static final String shareWeixinpyqDone = "share_weixinpyq_done";
        public static final String showScanQrcodeIndex = "show_scan_qrcode_index";
        public static final String loginButtonNews = "login_button_news";
        public static final String clickThirdWechat = "click_third_wechat";
        public static final String accountProfileIndex = "account_profile_index";
        public static final String shareWeiboDone = "share_weibo_done";
        public static final String showScanQrcodeLoginIndex = "show_scan_qrcode_login_index";
        public static final String clickLoginHomeOneclick = "click_login_home_oneclick";
        public static final String registerThirdWechatSuccess = "register_third_wechat_success";
        public static final String accountProfileButtonAvatar = "account_profile_button_avatar";
        public static final String shareQqDone = "share_qq_done";
        public static final String showScanQrcodeLoginYes = "show_scan_qrcode_login_yes";
        public static final String showVerificationCodeLoginIndex = "show_verification_code_login_index";
        public static final String loginThirdWechatSuccess = "login_third_wechat_success";
        public static final String accountProfileButtonName = "account_profile_button_name";
        public static final String shareQzoneDone = "share_qzone_done";
        public static final String showScanQrcodeLoginNo = "show_scan_qrcode_login_no";
        public static final String sentVerificationCode = "sent_verification_code";
        public static final String clickThirdPhone = "click_third_phone";
        public static final String accountProfileButtonSex = "account_profile_button_sex";
        public static final String shareUrlDone = "share_url_done";
        /**
         * The pc control events span two steps. The first is the security page with its entry
         * click. The second is a confirmation step whose yes and no keys append _yes and _no to
         * the sure_index value.
         */
        public static final String showAccountSecurityPcControlIndex = "show_account_security_pc_control_index";
        public static final String clickVerificationCodeLoginPassword = "click_verification_code_login_password";
        public static final String clickPolymerizationTaptap = "click_polymerization_taptap";
        public static final String accountProfileButtonBirthday = "account_profile_button_birthday";
        public static final String showPrefetchPagenumberIndex = "show_prefetch_pagenumber_index";
        public static final String clickAccountSecurityPcControl = "click_account_security_pc_control";
        public static final String clickVerificationCodeLoginResend = "click_verification_code_login_resend";
        public static final String taptapPolymerizationDone = "taptap_polymerization_done";
        public static final String accountProfileButtonArea = "account_profile_button_area";
        public static final String clickButtonLocalnumberOneclick = "click_button_localnumber_oneclick";
        public static final String showAccountSecurityPcControlSureIndex = "show_account_security_pc_control_sure_index";
        /**
         * Its label says the typed code has reached five digits. The forgot-password page has its
         * own counterpart, inputForgetVerificationCodeLoginFive, plus a separate success key.
         */
        public static final String inputVerificationCodeLoginFive = "input_verification_code_login_five";
        public static final String taptapPolymerizationRegDone = "taptap_polymerization_reg_done";
        public static final String accountSexDone = "account_sex_done";
        public static final String clickSelectanotherLoginmethodNew = "click_selectanother_loginmethod_new";
        public static final String clickAccountSecurityPcControlSureIndexYes = "click_account_security_pc_control_sure_index_yes";
        public static final String loginVerificationCodeLoginDone = "login_verification_code_login_done";
        public static final String showForgetVerificationIndex = "show_forget_verification_index";
        public static final String accountBirthdayDone = "account_birthday_done";
        public static final String loginButtonLocalnumberDoneNew = "login_button_localnumber_done_new";
        public static final String clickAccountSecurityPcControlSureIndexNo = "click_account_security_pc_control_sure_index_no";
        public static final String loginVerificationCodeLoginRegDone = "login_verification_code_login_reg_done";
        public static final String sentForgetVerificationCode = "sent_forget_verification_code";
        public static final String accountHomeDone = "account_home_done";
        public static final String loginButtonLocalnumberRegDoneNew = "login_button_localnumber_reg_done_new";
        public static final String clickVerificationCodeLoginReturn = "click_verification_code_login_return";
        public static final String inputForgetVerificationCodeLoginFive = "input_forget_verification_code_login_five";
        public static final String accountAvatarIndex = "account_avatar_index";
        /**
         * This is the last declared field. Its label is added with the prefetch pagenumber group
         * in the static block, not in declaration order; the map does not depend on the order in
         * which fields are declared.
         */
        public static final String clickPrefetchPagenumberUserAgreement = "click_prefetch_pagenumber_user_agreement";

        /**
         * Label table from page-event string to Chinese description. Because it is a HashMap, a
         * lookup for a key with no entry returns null, and a later put replaces a label. The field
         * is public, static and not final. Reassigning it would not change Nodes, Page or SdkDot,
         * which captured the map object that was here when those classes were initialized.
         */
        public static HashMap<String, String> descriptions;
        static {
            // Runs once, during PageEvents class initialization, which the JVM carries out under a
            // lock before any thread can use the class. All the puts below have therefore finished
            // before another thread can read descriptions through this class or its aliases.
            descriptions = new HashMap<>();
            //login_page_event
            descriptions.put(PageEvents.showLoginHomeIndex,"展示登录首页");
            descriptions.put(PageEvents.clickLoginHomeMore,"点右下角更多");

            descriptions.put(PageEvents.clickLoginHomeUserAgreement,"点击勾选用户协议");
            descriptions.put(PageEvents.clickLoginHomeNextStep,"点击-下一步");
            descriptions.put(PageEvents.successLoginHomeTakeano,"预取号成功");
            descriptions.put(PageEvents.failLoginHomeTakeano,"预取号失败");
            descriptions.put(PageEvents.clickLoginHomeAccountreg,"点击-快速注册");
            descriptions.put(PageEvents.clickLoginHomePlatformAccount,"点击-云帆账号");
            descriptions.put(PageEvents.loginLoginHomeQq,"点击QQ登录");
            descriptions.put(PageEvents.loginLoginHomeWeixin,"点击微信登录");
            descriptions.put(PageEvents.loginLoginHomeQqDone,"QQ登录成功（老用户）");
            descriptions.put(PageEvents.loginLoginHomeQqRegDone,"QQ账号注册成功");
            descriptions.put(PageEvents.loginLoginHomeDone,"微信登录成功（老用户）");
            descriptions.put(PageEvents.loginLoginHomeRegDone,"微信账号注册成功");
            descriptions.put(PageEvents.clickLoginHomeReturn,"点击左上角返回");
            // Labels are not unique: the same close label is stored for clickLoginHomeClose,
            // clickVerificationCodeLoginClose, clickPasswordLoginClose and others. The map
            // therefore cannot be inverted to recover a key from its label.
            descriptions.put(PageEvents.clickLoginHomeClose,"点击关闭");
            descriptions.put(PageEvents.loginButtonNews,"滚动信息");
            descriptions.put(PageEvents.clickLoginHomeOneclick,"点击-一键登录");
            //login_verification_event
            descriptions.put(PageEvents.showVerificationCodeLoginIndex,"展示验证码登录页");
            descriptions.put(PageEvents.sentVerificationCode,"发送验证码");
            descriptions.put(PageEvents.clickVerificationCodeLoginPassword,"点击密码登录");
            descriptions.put(PageEvents.clickVerificationCodeLoginResend,"点击重新发送");
            descriptions.put(PageEvents.inputVerificationCodeLoginFive,"输入满5位验证码");
            descriptions.put(PageEvents.loginVerificationCodeLoginDone,"验证码登录成功（老用户）");
            descriptions.put(PageEvents.loginVerificationCodeLoginRegDone,"验证码登录注册成功");
            descriptions.put(PageEvents.clickVerificationCodeLoginReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickVerificationCodeLoginClose,"点击关闭");
            //login_password_event
            descriptions.put(PageEvents.showPasswordLoginIndex,"展示密码登录页");
            descriptions.put(PageEvents.clickPasswordLoginLogin,"点击登录");
            descriptions.put(PageEvents.loginPasswordLoginLoginDone,"密码登录成功（老用户）");
            descriptions.put(PageEvents.clickPasswordLoginVerificationCode,"点击验证码登录");
            descriptions.put(PageEvents.clickPasswordLoginForget,"点击找回密码");
            descriptions.put(PageEvents.clickPasswordLoginReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickPasswordLoginClose,"点击关闭");
            //login_platform_account_event
            descriptions.put(PageEvents.showPlatformAccountLoginIndex,"展示云帆账号登录页");
            descriptions.put(PageEvents.clickPlatformAccountLogin,"点击登录");
            descriptions.put(PageEvents.loginPlatformAccountLoginDone,"账号登录成功");
            descriptions.put(PageEvents.clickPlatformAccountAccountreg,"点击快速注册");
            descriptions.put(PageEvents.clickPlatformAccountForget,"点击找回密码");
            descriptions.put(PageEvents.clickPlatformAccountReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickPlatformAccountClose,"点击关闭");
            //login_accountreg_event
            descriptions.put(PageEvents.showAccountregIndex,"展示快速注册页");
            descriptions.put(PageEvents.clickAccountregUserAgreement,"点击勾选用户协议");
            descriptions.put(PageEvents.clickAccountregSignup,"点击立即注册");
            descriptions.put(PageEvents.loginAccountregSignupRegDone,"注册成功");
            descriptions.put(PageEvents.clickAccountregAccountClear,"清空账号按钮");
            descriptions.put(PageEvents.clickAccountregReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickAccountregClose,"点击关闭");

            //ball_event
            descriptions.put(PageEvents.ballPhoneNewIndex,"展示绑定弹窗");
            descriptions.put(PageEvents.ballPhoneButtonYesNew,"点击立即绑定");
            descriptions.put(PageEvents.ballPhoneButtonNoNew,"点击以后再说");

            //change_account_event
            descriptions.put(PageEvents.showChangeIndex,"展示切换账号页");
            descriptions.put(PageEvents.clickChangeEnter,"点击进入游戏");
            descriptions.put(PageEvents.clickChangeEnterDone,"进入游戏成功");
            descriptions.put(PageEvents.clickChangeOther,"点击其他账号登录");
            descriptions.put(PageEvents.clickChangeClose,"点击关闭");

            //forget_password_event
            descriptions.put(PageEvents.showForgetAccountIndex,"展示输入账号页");
            descriptions.put(PageEvents.clickForgetAccountRefer,"点击提交");
            descriptions.put(PageEvents.tipsUnbind,"提示未绑定手机号");
            descriptions.put(PageEvents.clickForgetAccountReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickForgetAccountClose,"点击关闭");

            //login_polymerization_event
            descriptions.put(PageEvents.showPolymerizationIndex,"展示第三方登录集合页");
            descriptions.put(PageEvents.clickPolymerizationReturn,"点击返回");
            descriptions.put(PageEvents.clickPolymerizationClose,"点击关闭");

            // clickThirdTaptap and clickPolymerizationTaptap get the same label. So do the TapTap
            // login-success and register-success entries of the two sets, so grouping events by
            // label would merge two different keys.
            descriptions.put(PageEvents.clickThirdTaptap,"点击TapTap登录按钮");
            descriptions.put(PageEvents.loginThirdTaptapSuccess,"TapTap登录成功");
            descriptions.put(PageEvents.registerThirdTaptapSuccess,"TapTap注册成功");

            descriptions.put(PageEvents.clickThirdPrivacy,"点击勾选用户协议");

            descriptions.put(PageEvents.clickThirdWechat,"选中协议后点击微信登录");
            descriptions.put(PageEvents.registerThirdWechatSuccess,"微信注册成功");
            descriptions.put(PageEvents.loginThirdWechatSuccess,"微信登录成功");

            descriptions.put(PageEvents.clickThirdPhone,"点击手机号登录");

            descriptions.put(PageEvents.clickPolymerizationTaptap,"点击TapTap登录按钮");
            descriptions.put(PageEvents.taptapPolymerizationDone,"TapTap登录成功");
            descriptions.put(PageEvents.taptapPolymerizationRegDone,"TapTap注册成功");

            //forget_verification_event
            descriptions.put(PageEvents.showForgetVerificationIndex,"展示输入验证码页");
            descriptions.put(PageEvents.sentForgetVerificationCode,"发送验证码");
            descriptions.put(PageEvents.inputForgetVerificationCodeLoginFive,"输入5位验证码");
            descriptions.put(PageEvents.inputForgetVerificationCodeLoginFiveSuccess,"验证成功");
            descriptions.put(PageEvents.clickForgetVerificationCodeLoginResend,"点击重新发送");
            descriptions.put(PageEvents.clickForgetVerificationReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickForgetVerificationClose,"点击关闭");

            //forget_setup_event
            descriptions.put(PageEvents.showForgetSetupIndex,"展示设置密码页");
            descriptions.put(PageEvents.clickForgetSetupRevise,"点击确认修改");
            descriptions.put(PageEvents.reviseForgetSetupDone,"修改密码成功");
            descriptions.put(PageEvents.clickForgetSetupReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickForgetSetupClose,"点击关闭");
            descriptions.put(PageEvents.forgetAccountButtonConfirm,"找回密码-确认账号");
            descriptions.put(PageEvents.forgetPhoneIndex,"找回密码-手机号验证");

            //auto_login_event
            descriptions.put(PageEvents.autologinNewIndex,"展示自动登录提示条");
            descriptions.put(PageEvents.autologinButtonNew,"点击切换账号");

            //quit_event
            descriptions.put(PageEvents.quitImgIndex,"显示退出游戏弹框");
            descriptions.put(PageEvents.quitButtonImg,"广告图片");
            descriptions.put(PageEvents.quitButtonGift,"包福利");
            descriptions.put(PageEvents.quitButtonBbs,"玩家论坛");
            descriptions.put(PageEvents.quitButtonVip,"专属福利");
            descriptions.put(PageEvents.quitButtonQuit1,"退出游戏");
            descriptions.put(PageEvents.quitButtonContinue1,"继续游戏");
            descriptions.put(PageEvents.quitGameIndex,"/显示退出游戏-游戏推荐 弹框");
            descriptions.put(PageEvents.quitGameButton1,"推荐游戏1");
            descriptions.put(PageEvents.quitGameButton2,"推荐游戏2");
            descriptions.put(PageEvents.quitGameButton3,"推荐游戏3");
            descriptions.put(PageEvents.quitGameButtonQuit,"退出游戏");
            descriptions.put(PageEvents.quitGameButtonContinue,"继续游戏");

            //float_ball_event
            descriptions.put(PageEvents.ballIndex,"小圆点");
            descriptions.put(PageEvents.ballButton,"点击悬浮球");
            descriptions.put(PageEvents.ballHideIndex,"显示悬浮球隐藏提示框");
            descriptions.put(PageEvents.ballHideButtonYes,"确定隐藏");
            descriptions.put(PageEvents.ballHideButtonNo,"取消隐藏");
            descriptions.put(PageEvents.ballRealNewIndex,"展示实名认证弹窗");
            descriptions.put(PageEvents.ballRealButtonSubmitNew,"点击立即认证");
            descriptions.put(PageEvents.ballRealButtonCloseNew,"点击关闭按钮");
            descriptions.put(PageEvents.ballRealButtonLogoutNew,"点击切换账号");
            descriptions.put(PageEvents.ballRealDoneNew,"认证成功");

            //account_button_event
            descriptions.put(PageEvents.accountIndex,"我的账号-首页");
            descriptions.put(PageEvents.accountButtonMark,"签到");
            descriptions.put(PageEvents.accountButtonVip,"VIP");
            descriptions.put(PageEvents.accountButtonProfile,"个人资料");
            descriptions.put(PageEvents.accountButtonPassword,"修改密码");
            descriptions.put(PageEvents.accountButtonSafe,"账号安全");

            //account_profile_event
            descriptions.put(PageEvents.accountProfileIndex,"我的账号-我的资料");
            descriptions.put(PageEvents.accountProfileButtonAvatar,"头像");
            descriptions.put(PageEvents.accountProfileButtonName,"昵称");
            descriptions.put(PageEvents.accountProfileButtonSex,"性别");
            descriptions.put(PageEvents.accountProfileButtonBirthday,"生日");
            descriptions.put(PageEvents.accountProfileButtonArea,"所在地");
            descriptions.put(PageEvents.accountSexDone,"性别设置成功");
            descriptions.put(PageEvents.accountBirthdayDone,"生日设置成功");
            descriptions.put(PageEvents.accountHomeDone,"所在地设置成功");
            descriptions.put(PageEvents.accountAvatarIndex,"我的账号-我的资料-头像设置");
            descriptions.put(PageEvents.accountAvatarDone,"头像设置成功");
            descriptions.put(PageEvents.accountNameIndex,"我的账号-我的资料-昵称设置");
            descriptions.put(PageEvents.accountNameButtonSave,"保存");
            descriptions.put(PageEvents.accountNameDone,"昵称设置成功");

            descriptions.put(PageEvents.accountPwIndex,"我的账号-修改密码-验证身份");
            descriptions.put(PageEvents.accountPwButtonNext,"下一步");
            descriptions.put(PageEvents.accountPwChangeIndex,"我的账号-修改密码-修改密码");
            descriptions.put(PageEvents.accountPwButtonSave,"保存");
            descriptions.put(PageEvents.accountPwDone,"修改密码成功");

            // The backslash-escaped quotes put literal double-quote characters into the stored
            // label. They are part of the string a reader gets back, not delimiters.
            descriptions.put(PageEvents.accountSafeIndex,"显示\"账号安全\"页面");
            descriptions.put(PageEvents.accountSafeButtonPhone,"密保手机");
            descriptions.put(PageEvents.accountSafeButtonReal,"点击\"实名认证\"");
            descriptions.put(PageEvents.accountSafeOpenloginIndex,"账号安全-账号关联界面");
            descriptions.put(PageEvents.accountSafeOpenloginWeixinDone,"微信关联成功");
            descriptions.put(PageEvents.accountSafeOpenloginQqDone,"QQ关联成功");
            descriptions.put(PageEvents.accountSafeOpenloginRemoveDoneWeixinIndex,"微信解除关联成功界面");
            descriptions.put(PageEvents.accountSafeOpenloginRemoveDoneQqIndex,"QQ解除关联成功界面");
            descriptions.put(PageEvents.accountSafeEmailDoneIndex,"我的账号-账号安全-密保邮箱成功");
            descriptions.put(PageEvents.accountSafePhoneDoneIndex,"我的账号-账号安全-密保手机成功");

            descriptions.put(PageEvents.accountRealIndex,"实名认证-未认证");
            descriptions.put(PageEvents.accountRealButton,"立即认证");
            descriptions.put(PageEvents.accountRealDone,"实名认证成功");
            descriptions.put(PageEvents.accountBangPhoneIndex,"我的账号-绑定账号-绑定手机");
            descriptions.put(PageEvents.accountPhoneButtonBang,"立即绑定");
            descriptions.put(PageEvents.accountPhoneDone,"手机绑定成功");

            //code_event
            descriptions.put(PageEvents.codeIndex,"礼包-首页2");

            //bbs_event
            descriptions.put(PageEvents.bbsIndex,"论坛");

            //kefu_event
            descriptions.put(PageEvents.kefuIndex,"客服-首页");


            //news_event
            descriptions.put(PageEvents.newsIndex,"消息");

            //more_event
            descriptions.put(PageEvents.moreIndex,"更多");

            //settting_event
            descriptions.put(PageEvents.moreSetIndex,"更多-设置页面");
            descriptions.put(PageEvents.moreSetLoginoutButton,"退出登录按钮");
            //guess_you_like_event
            descriptions.put(PageEvents.guessIndex,"猜你喜欢");

            //id_event
            descriptions.put(PageEvents.idIndex,"实名");

            //setting_event
            descriptions.put(PageEvents.settingIndex,"设置");

            //ext_01_event
            descriptions.put(PageEvents.ext01Display,"扩展1");

            //ext_02_event
            descriptions.put(PageEvents.ext02Display,"扩展2");

            //close_button_event
            descriptions.put(PageEvents.closeButtonIndex,"侧边关闭");
            //neterror_event
            descriptions.put(PageEvents.neterrorIndex,"网络异常");

            //share_event
            descriptions.put(PageEvents.shareIndex,"显示分享弹框");
            descriptions.put(PageEvents.shareWeixinDone,"微信分享成功");
            descriptions.put(PageEvents.shareWeixinpyqDone,"微信朋友圈分享成功");
            descriptions.put(PageEvents.shareWeiboDone,"微博分享成功");
            descriptions.put(PageEvents.shareQqDone,"QQ分享成功");
            descriptions.put(PageEvents.shareQzoneDone,"QQ空间分享成功");
            descriptions.put(PageEvents.shareUrlDone,"复制链接");

            //prefetch_pagenumber_event
            descriptions.put(PageEvents.showPrefetchPagenumberIndex,"展示预取号页");
            descriptions.put(PageEvents.clickButtonLocalnumberOneclick,"点击-本机号码一键登录");
            descriptions.put(PageEvents.clickSelectanotherLoginmethodNew,"点击-选择其他登录方式");
            descriptions.put(PageEvents.loginButtonLocalnumberDoneNew,"一键登录成功（老用户）");
            descriptions.put(PageEvents.loginButtonLocalnumberRegDoneNew,"一键登录注册成功");
            descriptions.put(PageEvents.clickPrefetchPagenumberUserAgreement,"点击勾选用户协议");
            descriptions.put(PageEvents.clickPrefetchPagenumberClose,"点击关闭");

            //slider_event
            descriptions.put(PageEvents.showSliderIndex,"展示滑块验证页");
            descriptions.put(PageEvents.clickSlider,"滑动滑块");
            descriptions.put(PageEvents.clickSliderSuccess,"验证成功");
            descriptions.put(PageEvents.clickSliderFail,"验证失败");
            descriptions.put(PageEvents.clickSliderRefresh,"点击刷新");
            descriptions.put(PageEvents.clickSliderReturn,"点击左上角返回");
            descriptions.put(PageEvents.clickSliderClose,"点击关闭");

            //graph_event
            descriptions.put(PageEvents.showGraphIndex,"展示图形验证码页");
            descriptions.put(PageEvents.clickGraphSuccess,"验证成功");
            descriptions.put(PageEvents.clickGraphFail,"验证失败");
            descriptions.put(PageEvents.clickGraphSure,"点击确定（高亮）");
            descriptions.put(PageEvents.clickGraphRefresh,"点击刷新");
            descriptions.put(PageEvents.clickGraphReturn,"点击返回");
            descriptions.put(PageEvents.clickGraphClose,"点击关闭");

            //sure_delete_event
            descriptions.put(PageEvents.showSureDeleteIndex,"展示确认删除页");
            descriptions.put(PageEvents.clickSureDeleteYes,"点击确认删除");
            descriptions.put(PageEvents.clickSureDeleteNo,"点击取消");

            //pay_event
            descriptions.put(PageEvents.showPayIndex,"展示支付页");

            //pay_quit_event
            descriptions.put(PageEvents.showPayQuitIndex,"展示退出提示");
            descriptions.put(PageEvents.clickPayQuitYes,"确认");
            descriptions.put(PageEvents.clickPayQuitNo,"取消");

            //login_home_policy_event
            descriptions.put(PageEvents.showLoginHomePolicyIndex,"登录首页-点击“下一步”展示协议提示弹窗");
            descriptions.put(PageEvents.clickLoginHomePolicyYes,"同意");
            descriptions.put(PageEvents.clickLoginHomePolicyNo,"不同意");
            //prefetch_pagenumber_policy_event
            descriptions.put(PageEvents.showPrefetchPagenumberPolicyIndex,"一键登录页-点击“本机号码一键登录”展示协议提示弹窗");
            descriptions.put(PageEvents.clickPrefetchPagenumberPolicyYes,"同意");
            descriptions.put(PageEvents.clickPrefetchPagenumberPolicyNo,"不同意");
            //accountreg_policy_event
            descriptions.put(PageEvents.showAccountregPolicyIndex,"账号注册页-点击“立即注册”展示协议提示弹窗");
            descriptions.put(PageEvents.clickAccountregPolicyYes,"同意");
            descriptions.put(PageEvents.clickAccountregPolicyNo,"不同意");
            //thirdlogin_taptap_policy_event
            descriptions.put(PageEvents.showPolymerizationTaptapIndex,"第三方登录页-点击“TapTap登录”展示协议提示弹窗");
            descriptions.put(PageEvents.clickPolymerizationTaptapYes,"同意");
            descriptions.put(PageEvents.clickPolymerizationTaptapNo,"不同意");
            //thirdlogin_weixin_policy_event
            descriptions.put(PageEvents.showPolymerizationWeixinIndex,"第三方登录页-点击“微信登录”展示协议提示弹窗");
            descriptions.put(PageEvents.clickPolymerizationWeixinYes,"同意");
            descriptions.put(PageEvents.clickPolymerizationWeixinNo,"不同意");
            //thirdlogin_qq_policy_event
            descriptions.put(PageEvents.showPolymerizationQqIndex,"第三方登录页-点击“QQ登录”展示协议提示弹窗");
            descriptions.put(PageEvents.clickPolymerizationQqYes,"同意");
            descriptions.put(PageEvents.clickPolymerizationQqNo,"不同意");

            //scan_privilege_event
            descriptions.put(PageEvents.showScanPrivilegeIndex,"打开扫码页（权限申请）");

            //scan_qrcode_event
            descriptions.put(PageEvents.showScanQrcodeIndex,"打开扫码页");

            //scan_qrcode_login_event
            descriptions.put(PageEvents.showScanQrcodeLoginIndex,"展示登录确认弹窗");
            descriptions.put(PageEvents.showScanQrcodeLoginYes,"点击确认");
            descriptions.put(PageEvents.showScanQrcodeLoginNo,"点击取消");

            //account_security_pc_control_event
            descriptions.put(PageEvents.showAccountSecurityPcControlIndex,"打开账号安全页（有登录设备管理入口）");
            descriptions.put(PageEvents.clickAccountSecurityPcControl,"点击登录设备管理");
            //account_security_pc_control_sure_event
            descriptions.put(PageEvents.showAccountSecurityPcControlSureIndex,"弹出取消授权弹窗");
            descriptions.put(PageEvents.clickAccountSecurityPcControlSureIndexYes,"点击确认");
            descriptions.put(PageEvents.clickAccountSecurityPcControlSureIndexNo,"点击取消");
        }
    }


    /**
     * The names under which callers read the page event descriptions.
     */
    public static class Nodes {
        /**
         * Assigns the reference held in PageEvents.descriptions, not a copy. A put or remove
         * through Nodes.descriptions, Page.descriptions, SdkDot.descriptions or
         * PageEvents.descriptions is therefore seen through all four. Evaluating the right side
         * reads a non-constant static field, which forces PageEvents to initialize first. As a
         * result, this field does not see the map before its initial entries are added.
         */
        public static HashMap<String, String> descriptions = PageEvents.descriptions;
    }

    /**
     * Holds the same map object as Nodes.descriptions. Each alias field is not final and is set
     * once at class initialization, so assigning a new map to any one of them later leaves the
     * other three pointing at the old map.
     */
    public static class Page {
        public static HashMap<String, String> descriptions = PageEvents.descriptions;
    }

    /**
     * Third alias of the same map. For example, SdkDot.descriptions.get(PageEvents.clickSlider)
     * returns the slider label stored by the PageEvents static block. Page.descriptions and
     * Nodes.descriptions return exactly the same label for that key.
     */
    public static class SdkDot {
        public static HashMap<String, String> descriptions = PageEvents.descriptions;
    }
}
