/*
 * Lazily created singleton that forwards each IImageLoader call unchanged to a
 * UniversalImageLoader. The proxy builds that loader once, so callers never reach the concrete
 * loader directly.
 */
package com.dallevex.live.utils.image;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaderProxy implements IImageLoader {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ImageLoaderProxy instance;
    private IImageLoader delegate = new app.image.UniversalImageLoader();

    public static ImageLoaderProxy getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made inside the
        // lock, stops two threads that both passed the outer check from creating two proxies.
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int defaultImageRes, ImageLoaderListener imageLoaderListener) {
        delegate.loadImage(context, imageView, url, defaultImageRes, imageLoaderListener);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, ImageLoaderListener imageLoaderListener, int width, int height) {
        delegate.loadImage(context, imageView, url, imageLoaderListener, width, height);
    }

    @Override
    public void loadIcons(Context context, String url, IconListLoader listLoader) {
        delegate.loadIcons(context, url, listLoader);
    }
}
