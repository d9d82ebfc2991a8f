package com.dalterio.framework.info;

/**
 * Agreement and privacy pages linked from the login-time consent dialog.
 */
public class UrlConstants {
    public static final String userProtocolUrl = com.dalterio.framework.config.UrlConstants.USER_AGREEMENT_URL;
    public static final String privacyPolicyUrl = com.dalterio.framework.config.UrlConstants.PRIVACY_POLICY_URL;
}
