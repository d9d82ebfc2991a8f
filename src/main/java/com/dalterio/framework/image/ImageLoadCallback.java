/*
 * Base callback with four alternative method-name pairs for a single image result. The loader
 * calls deliverSuccess or deliverFailure, and each calls its four overridable methods in a fixed
 * order, so a subclass that overrides several pairs sees the same result several times.
 */
package com.dalterio.framework.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载结果。调用方按各自习惯覆写其中一组方法（onLoadSuccess/onLoadFailed、onLoaded/onFailed、
 * onImageLoadSuccess/onImageLoadFail、onSuccess/onFail），加载器每次都把结果交给全部四组，
 * 未覆写的什么也不做。回调都在主线程；imageView 可能为 null（只预加载时）。
 */
public class ImageLoadCallback {

    public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
    }

    public void onLoadFailed(ImageView imageView, String url, String message) {
    }

    public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
    }

    public void onFailed(ImageView imageView, String url, String message) {
    }

    public void onImageLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
    }

    public void onImageLoadFail(ImageView imageView, String url, String message) {
    }

    public void onSuccess(ImageView imageView, Bitmap bitmap, String url) {
    }

    public void onFail(ImageView imageView, String url, String message) {
    }

    /**
     * final and package-private, so only the loader dispatches and the order of the four calls
     * stays fixed; an exception in one call skips the calls after it.
     */
    final void deliverSuccess(ImageView imageView, Bitmap bitmap, String url) {
        onLoadSuccess(imageView, bitmap, url);
        onLoaded(imageView, bitmap, url);
        onImageLoadSuccess(imageView, bitmap, url);
        onSuccess(imageView, bitmap, url);
    }

    final void deliverFailure(ImageView imageView, String url, String message) {
        onLoadFailed(imageView, url, message);
        onFailed(imageView, url, message);
        onImageLoadFail(imageView, url, message);
        onFail(imageView, url, message);
    }
}
