/*
 * Shared facade over ImageLoader2: each getInstance call replaces the stored application context,
 * and loadImage forwards using the latest one.
 */
package com.dalterio.framework.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载，同 {@link ImageLoader2}（逻辑与缓存在那里）。
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private Context context;

    public static ImageLoader getInstance(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView, ImageLoadCallback callback) {
        ImageLoader2.getInstance(context).loadImage(url, imageView, callback);
    }
}
