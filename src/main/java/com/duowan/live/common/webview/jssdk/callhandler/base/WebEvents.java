package com.duowan.live.common.webview.jssdk.callhandler.base;

/**
 * This Model is to manage events come from web page api
 */

public interface WebEvents {

}
