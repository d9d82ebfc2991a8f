/*
 * Generic callback receiving a request code and a BaseCallback-derived result.
 */
package com.dallevex.berry.client;

import com.dallevex.berry.login.common.framework.BaseCallback;

public interface CustomUICallback<T extends BaseCallback> {
    /**
     * 接收回调
     */
    void onResultCallback(int requestCode, T callback);
}
