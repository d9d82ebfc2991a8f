/*
 * Supplies fallback implementations of the SDK's handler interfaces. Most of them only write a
 * debug line through notImplemented. The exception handler logs the full stack trace as an error,
 * and the request handler reports a failure to its callback.
 */
package com.dallevex.hybrid.webview.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;
import java.util.Map;

public class DefaultHandlers {

    public static final String TAG = "DefaultHandlers";

    public static final IExceptionHandler DEFAULT_EXCEPTION_HANDLER = new IExceptionHandler() {
        @Override
        public void exception(Throwable throwable) {
            // Log.getStackTraceString turns the whole throwable, including its causes, into one
            // string for the error log.
            WebLog.error("oak-web-sdk", "error = %s", Log.getStackTraceString(throwable));
        }
    };

    public static final IWebStateViewCreator DEFAULT_STATE_VIEW_CREATOR = new IWebStateViewCreator() {
        @Override
        public void createErrorView(ViewGroup contentView) {
            notImplemented("createErrorView");
        }

        @Override
        public void createLoadingView(ViewGroup contentView) {
            notImplemented("createLoadingView");
        }
    };

    public static final ISDKEventHandler DEFAULT_SDK_EVENT_HANDLER = new ISDKEventHandler() {

        @Override
        public void reportLoadTime(WebReportLoadTimeEntry loadTimeEntry) {
            notImplemented("web statistics report");
        }
    };

    public static final IWebDownloadHandler DEFAULT_DOWNLOAD_HANDLER = new IWebDownloadHandler() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {

            // All five download arguments go into the debug text; the long contentLength is
            // formatted through %s.
            notImplemented(String.format("onDownloadStart, url = %s, userAgent = %s, contentDisposition = %s, mimeType = %s, contentLength = %s",
                    url, userAgent, contentDisposition, mimetype, contentLength));
        }
    };

    public static final IJceRequestHandler DEFAULT_REQUEST_HANDLER = new IJceRequestHandler() {

        @Override
        public void jceRequest(Map<String, Object> jceJson, int reqTimeout, JceCallback jceCallback) {
            // A null callback is skipped; otherwise the callback always gets error code -1 with
            // the text "noImplemented" and a fresh RuntimeException as its cause.
            if (jceCallback != null) {
                jceCallback.onError(new JceError(-1, "noImplemented", new RuntimeException()));
            }
        }
    };

    public static final IOpenFileHandler DEFAULT_OPEN_FILE_HANDLER = new IOpenFileHandler() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            notImplemented("notImplemented onShowFileChooser");

            // Returning false means this handler will not invoke filePathCallback for the chooser
            // request.
            return false;
        }

        @Override
        public void openFileChooser(Context context, ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            notImplemented("notImplemented openFileChooser");
        }
    };

    /**
     * Formats with Locale.US and logs at debug level under TAG; for example, "createErrorView"
     * becomes "createErrorView notImplemented".
     */
    public static void notImplemented(String info) {
        Log.d(TAG, String.format(Locale.US, "%s notImplemented", info));
    }
}
