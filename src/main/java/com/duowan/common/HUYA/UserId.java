package com.duowan.common.HUYA;

/**
 * Who makes a request (HUYA.UserId): the struct of {@link com.dallevex.mtp.hyns.api.UserId}.
 */
public class UserId extends com.dallevex.mtp.hyns.api.UserId {
}
