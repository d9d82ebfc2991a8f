/*
 * Holds the login module's shared state as public static DependencyProperty fields, created once
 * when the class initializes and reachable from anywhere in the process. Two enums supply the
 * values for the login state and login step properties. Several later fields are not new
 * properties but second names for earlier ones, so reading or writing either name touches the same
 * object.
 */
package com.dallevex.berry.login.common;

import com.duowan.ark.bind.DependencyProperty;

public class Properties {
    public enum LoginState {
        NoLogin,
        Logining,
        LoggedIn,
    }
    public enum LoginStep {
        NoLogin,
        Certification_Switch_Account,
    }
    /**
     * account is one object with appId and gameId, declared further down, so writing through any
     * of the three names changes what the other two return.
     */
    public final static DependencyProperty<String> account = new DependencyProperty<>("");

    /**
     * password is the same object as payAppId.
     */
    public final static DependencyProperty<String> password = new DependencyProperty<>("");

    /**
     * token also answers to loginClientId and hyAuthParam; all three are one property.
     */
    public final static DependencyProperty<String> token = new DependencyProperty<>("");

    public final static DependencyProperty<String> ticket = new DependencyProperty<>("");

    public final static DependencyProperty<LoginState> loginState = new DependencyProperty<>(LoginState.NoLogin);

    // created but never stored
    static {
        new DependencyProperty<>(0L);
    }

    /**
     * uid, declared below, refers to this same Long property.
     */
    public final static DependencyProperty<Long> userId = new DependencyProperty<>(0L);

    public final static DependencyProperty<String> nickName = new DependencyProperty<>("");

    // created but never stored
    static {
        new DependencyProperty<>(false);
    }

    public final static DependencyProperty<String> avatarUrl = new DependencyProperty<>("");


    public final static DependencyProperty<String> phoneNumber = new DependencyProperty<>("");

    public final static DependencyProperty<Integer> loginType = new DependencyProperty<>(0);
    public final static DependencyProperty<Integer> loginSubType = new DependencyProperty<>(0);

    public final static DependencyProperty<String> countryCode = new DependencyProperty<>("");

    public final static DependencyProperty<String> smsCode = new DependencyProperty<>("");
    public final static DependencyProperty<String> verifyToken = new DependencyProperty<>("");

    public final static DependencyProperty<Boolean> autoLogin = new DependencyProperty<>(false);
    public final static DependencyProperty<Boolean> rememberPassword = new DependencyProperty<>(false);
    public final static DependencyProperty<Boolean> agreementChecked = new DependencyProperty<>(true);
    public final static DependencyProperty<Boolean> bindingPhone = new DependencyProperty<>(false);
    public final static DependencyProperty<Boolean> visitorMode = new DependencyProperty<>(false);

    /**
     * Fields in this group that lack final, such as deviceId and unionId, can be given a new
     * DependencyProperty at run time; an alias taken from deviceId, appVersion, channelId or
     * unionId keeps the object captured during class initialization and would not follow such a
     * reassignment.
     */
    public static DependencyProperty<Long> lastUid = new DependencyProperty<>(0L);
    public static DependencyProperty<Long> lastLoginTime = new DependencyProperty<>(0L);
    public static DependencyProperty<Long> sessionId = new DependencyProperty<>(0L);
    public static DependencyProperty<Integer> captchaType = new DependencyProperty<>(2);
    public static DependencyProperty<String> openId = new DependencyProperty<>("");
    public static DependencyProperty<Integer> retryCount = new DependencyProperty<>(0);
    public static DependencyProperty<Long> roomId = new DependencyProperty<>(0L);
    public static DependencyProperty<String> unionId = new DependencyProperty<>("");
    public static DependencyProperty<String> qrCodeUrl = new DependencyProperty<>("");
    /**
     * deviceId, appVersion and channelId double as touristOpenId, touristAccessToken and
     * touristUnionId, so visitor login values and these values share storage.
     */
    public static DependencyProperty<String> deviceId = new DependencyProperty<>("");
    public static DependencyProperty<String> appVersion = new DependencyProperty<>("");
    public static DependencyProperty<String> channelId = new DependencyProperty<>("");
    public static DependencyProperty<Boolean> logoutEnabled = new DependencyProperty<>(true); // default true
    public static DependencyProperty<Integer> errorCode = new DependencyProperty<>(-1); // default -1
    public static final DependencyProperty<LoginStep> loginStep = new DependencyProperty<>(LoginStep.NoLogin);
    /**
     * loginTimeMs is also reached as tempUid; both names hold one Long.
     */
    public static final DependencyProperty<Long> loginTimeMs = new DependencyProperty<>(0L);
    public static DependencyProperty<Boolean> passwordSet = new DependencyProperty<>(false); // default false

    public static final DependencyProperty<String> redirectUrl = new DependencyProperty<>("");
    public static final DependencyProperty<String> callbackUrl = new DependencyProperty<>("");

    // created but never stored
    static {
        new DependencyProperty<>(0L);
    }

    /**
     * realName is shared with hyAppKey.
     */
    public static final DependencyProperty<String> realName = new DependencyProperty<>("");
    public static final DependencyProperty<String> idNumber = new DependencyProperty<>("");
    public static final DependencyProperty<Boolean> certificationPassed = new DependencyProperty<>(false);
    public static final DependencyProperty<Boolean> needCertification = new DependencyProperty<>(false);

    /*
     * Login, config and live values. Where the code reads a value under one name that is set under
     * another, both names are the same property.
     */
    public static final DependencyProperty<Long> uid = userId;
    /**
     * Aliases are evaluated in textual order during static initialization, after their targets; a
     * simple-name reference to a field declared later would be an illegal forward reference and
     * fail to compile, so any new alias belongs below the field it names.
     */
    public static final DependencyProperty<String> appId = account;
    public static final DependencyProperty<String> gameId = account;
    public static final DependencyProperty<String> payAppId = password;
    public static final DependencyProperty<String> loginClientId = token;
    public static final DependencyProperty<String> hyAuthParam = token;
    /**
     * loginSecret and appSecret are one property; appSecret must stay after loginSecret for the
     * same forward-reference reason.
     */
    public static final DependencyProperty<String> loginSecret = new DependencyProperty<>("");
    public static final DependencyProperty<String> appSecret = loginSecret;
    /**
     * pushToken is also read as hyAppId.
     */
    public static final DependencyProperty<String> pushToken = new DependencyProperty<>("");
    public static final DependencyProperty<String> hyAppId = pushToken;
    public static final DependencyProperty<String> hyAppKey = realName;
    /**
     * accountName is the unionId object as it stands at class initialization.
     */
    public static final DependencyProperty<String> accountName = unionId;
    /**
     * age and certificationAge share one Integer property.
     */
    public static final DependencyProperty<Integer> age = new DependencyProperty<>(0);
    public static final DependencyProperty<Integer> certificationAge = age;

    /**
     * Unlike the aliases above, loginChannel, passport, accessToken and hyOpenId are each a new
     * property; accessToken is a different object from touristAccessToken, which is appVersion.
     */
    public static final DependencyProperty<Integer> loginChannel = new DependencyProperty<>(0);
    public static final DependencyProperty<String> passport = new DependencyProperty<>("");
    public static final DependencyProperty<String> accessToken = new DependencyProperty<>("");
    public static final DependencyProperty<Long> hyOpenId = new DependencyProperty<>(0L);
    public static final DependencyProperty<Long> tempUid = loginTimeMs;
    public static final DependencyProperty<String> touristOpenId = deviceId;
    public static final DependencyProperty<String> touristAccessToken = appVersion;
    public static final DependencyProperty<String> touristUnionId = channelId;
    public static final DependencyProperty<Boolean> commonDataLogin = new DependencyProperty<>(false);
    public static final DependencyProperty<Integer> resolution = new DependencyProperty<>(2);
    public static final DependencyProperty<Boolean> autoLoginEnabled = new DependencyProperty<>(true);
    public static final DependencyProperty<Boolean> canLoginDialogClose = new DependencyProperty<>(false);
    public static final DependencyProperty<Boolean> webViewFullScreen = new DependencyProperty<>(false);
    public static final DependencyProperty<Boolean> landscapeMode = new DependencyProperty<>(true);
    public static final DependencyProperty<Boolean> sdkEnabled = new DependencyProperty<>(false);
    public static final DependencyProperty<Boolean> showSwitchCountInGameCenter = new DependencyProperty<>(false);
    public static final DependencyProperty<Boolean> logToFile = new DependencyProperty<>(false);
    public static final DependencyProperty<String> h5InfoParam = new DependencyProperty<>("");
    public static final DependencyProperty<String> liveOption = new DependencyProperty<>("");
}
