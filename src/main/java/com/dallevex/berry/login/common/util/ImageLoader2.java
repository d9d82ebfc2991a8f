/*
 * Thin wrappers around Glide that bind a URL to an ImageView. Each builds a request from the
 * context, optionally applies RequestOptions, and calls into, which starts the load asynchronously
 * and replaces whatever the view is showing. The second loadWithPlaceholder overload delegates to
 * the first with a null listener, so both share identical options.
 */
package com.dallevex.berry.login.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dallevex.berry.utils.rounding.DefaultTransformation;
import com.dallevex.berry.utils.rounding.RoundedCornersTransformation;

public class ImageLoader2 {

    public static void load2(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * dontAnimate drops the fade-in, and the corners are rounded with the given radius.
     */
    public static void loadTransformed(Context context, ImageView imageView, String url, int safeQrCodeBorderRadius) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .transform(new RoundedCornersTransformation(safeQrCodeBorderRadius)))
                .into(imageView);
    }

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId, RequestListener requestListener) {
        // The same resource is shown while loading and on failure, and a null listener simply
        // receives no callbacks.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).transform(new DefaultTransformation()).error(placeholderResId))
                .listener(requestListener)
                .into(imageView);
    }

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId) {
        loadWithPlaceholder(context, imageView, url, placeholderResId, null);
    }
}
