/*
 * Relays title, icon, progress and focus events to an optional ChromeCallBack, calling the
 * framework method first. For file chooser requests, onShowFileChooser keeps the page's callback
 * and starts the chooser intent with a fixed request code. handleOnActivityResult then delivers
 * the picked URIs and clears the kept callback. Only one request is pending at a time.
 */
package com.dalterio.framework.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把标题、图标、进度、聚焦转给 {@link ChromeCallBack}，并处理页面的选文件请求：
 * 选择结果由宿主 Activity 的 onActivityResult 经 {@link #handleOnActivityResult} 交回。
 */
public class SdkWebChromeClient extends WebChromeClient {

    /**
     * handleOnActivityResult matches this code to tell chooser results apart from the Activity's
     * other results.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 0x5DC1;

    private final Context mContext;
    private final ChromeCallBack mCallBack;
    /**
     * Pending chooser callback, non-null only between starting the chooser and delivering its
     * result.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public interface ChromeCallBack {
        void onReceivedTitle(WebView view, String title);

        void onReceiveIcon(WebView view, Bitmap icon);

        void onLoading(WebView webView, int newProgress);

        void onRequestFocus(WebView webView);
    }

    public SdkWebChromeClient(Context context, ChromeCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mCallBack != null) {
            mCallBack.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (mCallBack != null) {
            mCallBack.onReceiveIcon(view, icon);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mCallBack != null) {
            mCallBack.onLoading(view, newProgress);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
        if (mCallBack != null) {
            mCallBack.onRequestFocus(view);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Without an Activity the chooser cannot be started for a result; returning false tells
        // WebView the request was not handled.
        if (!(mContext instanceof Activity)) {
            return false;
        }
        // Any earlier unanswered request is completed with null first, so that page is not left
        // waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            ((Activity) mContext).startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            // No app handles the chooser intent, so the kept callback is dropped before returning
            // false.
            mFilePathCallback = null;
            return false;
        }
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || mFilePathCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled result, which tells the page no file was chosen.
        mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }
}
