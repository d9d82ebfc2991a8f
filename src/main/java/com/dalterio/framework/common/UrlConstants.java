package com.dalterio.framework.common;

/**
 * Agreement and privacy pages for the login dialog and the web captcha page.
 */
public class UrlConstants {
    public static final String USER_AGREEMENT_URL = com.dalterio.framework.config.UrlConstants.USER_AGREEMENT_URL;
    public static final String PRIVACY_POLICY_URL = com.dalterio.framework.config.UrlConstants.PRIVACY_POLICY_URL;
    public static final String CAPTCHA_URL = "https://m.vendor.example/captcha";
}
