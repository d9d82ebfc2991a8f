/*
 * Static helpers that look up resource ids by name in the app's package through the global
 * ArkValue.gContext, and forward image loads to the ImageLoaderProxy singleton. Overloads without
 * a listener pass null, and the size-based overload takes its Context from the ImageView.
 */
package com.dallevex.live.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;

public class ImageHelper {

    static {
        // These two drawable names are resolved when the class is first initialized and the
        // results are discarded, so ArkValue.gContext must already be set by then.
        getResourceId("base_presenter_avatar_default");
        getResourceId("default_photo_circle");
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in the
     * package.
     */
    public static int getResourceId(String name, String type) {
        Context context = ArkValue.gContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(String name) {
        Context context = ArkValue.gContext;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void loadImage(Context context, ImageView imageView, String url, int defaultImageRes) {
        loadImage(context, imageView, url, defaultImageRes, null);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int defaultImageRes, ImageLoaderListener listener) {
        ImageLoaderProxy.getInstance().loadImage(context, imageView, url, defaultImageRes, listener);
    }

    /**
     * Uses the view's own Context and passes no listener.
     */
    public static void loadImage(ImageView imageView, String url, int width, int height) {
        loadImage(imageView.getContext(), imageView, url, null, width, height);
    }

    public static void loadImage(Context context, ImageView imageView, String url, ImageLoaderListener listener, int width, int height) {
        ImageLoaderProxy.getInstance().loadImage(context, imageView, url, listener, width, height);
    }
}
