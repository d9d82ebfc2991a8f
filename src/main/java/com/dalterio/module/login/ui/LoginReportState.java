package com.dalterio.module.login.ui;

/**
 * What the phone page hands the SMS code page: whether the code was sent (the page then starts
 * its resend countdown) and the phone number.
 */
public class LoginReportState {
    public static final String verifySuccessEvent = VerificationCodeLoginPage.STATE_SUCCESS;
    public static final String verifyFailedEvent = VerificationCodeLoginPage.STATE_FAIL;

    public static String currentEvent = "";
    public static String reportPhone = "";
}
