/*
 * Contract for image loading: load a URL into an ImageView with a fallback resource or at a given
 * size, or pass an icon URL to an IconListLoader.
 */
package com.dallevex.live.utils.image;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, ImageView imageView, String url, int defaultImageRes, ImageLoaderListener imageLoaderListener);

    void loadImage(Context context, ImageView imageView, String url, ImageLoaderListener imageLoaderListener, int width, int height);

    void loadIcons(Context context, String url, IconListLoader listLoader);
}
