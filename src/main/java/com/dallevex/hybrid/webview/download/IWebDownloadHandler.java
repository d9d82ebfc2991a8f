/*
 * Receives a download that a page starts, with its URL and HTTP details.
 */
package com.dallevex.hybrid.webview.download;

public interface IWebDownloadHandler {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
