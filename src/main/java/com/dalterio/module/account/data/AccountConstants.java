package com.dalterio.module.account.data;

/**
 * The profile's defaults: the avatar and nickname shown until the player sets their own, and the
 * nickname last saved.
 */
public class AccountConstants {
    public static final String DEFAULT_AVATAR_URL = "";
    public static final String DEFAULT_NICK_NAME = "";
    public static String nickName = "";
}
