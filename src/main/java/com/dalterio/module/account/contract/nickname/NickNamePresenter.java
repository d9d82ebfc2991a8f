/*
 * Nickname presenter: start, save a new nickname, then release.
 */
package com.dalterio.module.account.contract.nickname;

public interface NickNamePresenter {
    void start();

    void saveNickName(String nickName);

    void release();
}
