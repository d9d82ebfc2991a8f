package com.dallevex.berry.client;

import com.dallevex.berry.login.common.framework.BaseCallback;

/** 获取登录结果信息 */
public class LoginInfoCallback extends BaseCallback {
    /** 是否登录 */
    public boolean isLogin;
}
