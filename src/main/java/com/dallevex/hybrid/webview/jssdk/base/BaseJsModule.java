package com.dallevex.hybrid.webview.jssdk.base;

import com.dallevex.hybrid.webview.proguard.NoProguard;

/**
 * A group of methods marked {@link com.dallevex.hybrid.webview.annotation.JsApi} that pages call as
 * "name.method".
 */
public abstract class BaseJsModule implements NoProguard {

    public abstract String getName();
}
