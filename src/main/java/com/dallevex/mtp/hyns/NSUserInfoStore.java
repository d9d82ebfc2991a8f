/*
 * Keeps the current user in one volatile reference that is replaced whole and never changed in
 * place. The constructor seeds it from the config, or from an empty user when the config has none.
 * The synchronized updaters swap it, and toUserId turns one snapshot of it into a UserId.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.UserId;
import com.dallevex.mtp.hyns.config.NSConfig;

/**
 * The NSUserInfoApi of NS: keeps the current user and makes the UserId that the long link sends.
 */
class NSUserInfoStore implements NSUserInfoApi {

    private final NSConfig config;
    private final String guid;
    private volatile NSUserInfo userInfo;

    NSUserInfoStore(NSConfig config, String guid) {
        this.config = config;
        this.guid = guid;
        NSUserInfo first = config.getUserInfo();
        userInfo = first != null ? first : new NSUserInfo.Builder().build();
    }

    @Override
    public synchronized void updateUid(long uid) {
        // Reads and rebuilds under the lock, so a concurrent updateUserInfo cannot be overwritten
        // with a stale token; only the uid changes.
        NSUserInfo old = userInfo;
        userInfo = new NSUserInfo.Builder().setUid(uid).setToken(old.getToken()).setTokenType(old.getTokenType()).build();
    }

    @Override
    public synchronized void updateUserInfo(NSUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public NSUserInfo getUserInfo() {
        return userInfo;
    }

    UserId toUserId() {
        // One read of the volatile field, so every copied value comes from the same user.
        NSUserInfo user = userInfo;
        UserId id = new UserId();
        id.setLUid(user.getUid());
        id.setSGuid(guid);
        id.setSToken(user.getToken() == null ? "" : user.getToken());
        id.setITokenType(user.getTokenType());
        id.setSHuYaUA(config.getUserAgent());
        return id;
    }
}
