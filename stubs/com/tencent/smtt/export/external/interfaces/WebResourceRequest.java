// Stand-in for the X5 web view engine's WebResourceRequest (outside code): a request the page
// makes, as handed to WebViewClient.shouldInterceptRequest. Built from android.webkit's.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
