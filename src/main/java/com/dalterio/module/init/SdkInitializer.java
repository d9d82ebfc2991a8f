/*
 * Process-wide singleton that starts the SDK. init stores the result callback, clears the saved
 * login state, sets up the dot configuration and reports success with an empty Bundle. It then
 * marks itself initialized and starts loading three notice images. Nothing is checked over the
 * network or in the config before success is reported, so the callback gets onSuccess unless a
 * step before it throws.
 */
package com.dalterio.module.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.NoticeConfig;
import com.dalterio.framework.config.SdkPreferences;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.module.login.api.DotConfig;

public class SdkInitializer {

    private static SdkInitializer instance;

    private boolean initialized;
    public RSResultCallback callback;

    private SdkInitializer() {

    }

    /**
     * The fast path returns the existing instance without locking. Only when the instance is still
     * null does createInstance take the class lock and check again, so two racing first calls
     * still share one instance.
     */
    public static SdkInitializer getInstance() {
        SdkInitializer sdkInitializer = instance;
        if (sdkInitializer == null) {
            return createInstance();
        } else {
            return sdkInitializer;
        }
    }

    private static SdkInitializer createInstance() {
        synchronized (SdkInitializer.class) {
            if (instance == null) {
                instance = new SdkInitializer();
            }
            return instance;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 预加载一些图片
     */
    private void loadImages(Context context) {
        // Each of the three paths is loaded only if it is non-empty. The loads pass no target view
        // and both callbacks are empty, so results and failures are ignored.
        if (!TextUtils.isEmpty(NoticeConfig.LINE_BG_PATH)) {
            ImageLoader2.getInstance(context)
                    .loadImage(NoticeConfig.LINE_BG_PATH,
                            null, new ImageLoadCallback() {
                                @Override
                                public void onSuccess(ImageView target, Bitmap bitmap, String url) {

                                }

                                @Override
                                public void onFail(ImageView target, String url, String reason) {
                                }
                            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.OPEN_GAME_PATH)) {
            ImageLoader2.getInstance(context)
                    .loadImage(NoticeConfig.OPEN_GAME_PATH,
                            null, new ImageLoadCallback() {
                                @Override
                                public void onSuccess(ImageView target, Bitmap bitmap, String url) {

                                }

                                @Override
                                public void onFail(ImageView target, String url, String reason) {

                                }
                            });
        }
        if (!TextUtils.isEmpty(NoticeConfig.TAG3_PATH)) {
            ImageLoader2.getInstance(context)
                    .loadImage(NoticeConfig.TAG3_PATH,
                            null, new ImageLoadCallback() {
                                @Override
                                public void onSuccess(ImageView target, Bitmap bitmap, String url) {

                                }

                                @Override
                                public void onFail(ImageView target, String url, String reason) {

                                }
                            });
        }
    }

    public void init(Context mContext, RSResultCallback callback) {
        this.callback = callback;
        // The flag is reset before initSdk runs, so a repeated init reports not initialized until
        // its own success callback has returned.
        this.initialized = false;
        initSdk(mContext);
    }

    private void initSdk(Context mContext) {
        // 初始化
        SdkPreferences.setToken(mContext, "");
        SdkPreferences.setUserId(mContext, "");
        SdkPreferences.setUserName(mContext, "");
        SdkPreferences.setAccount(mContext, "");
        SdkPreferences.setLoggedIn(mContext, false);
        SdkPreferences.setSessionId(mContext, "");
        ///初始化数据配置
        DotConfig.init();
        // The flag is set only after this call returns, so isInitialized reads false from inside
        // onSuccess. A null callback throws here and leaves the flag false.
        callback.onSuccess(new Bundle());
        initialized = true;
        //加载图片
        loadImages(mContext);
    }


    public void destroy() {

    }
}
