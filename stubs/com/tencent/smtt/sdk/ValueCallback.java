// Stand-in for the X5 web view engine's ValueCallback (outside code): receives a value the web view
// produces later, such as the files a page's file input gets.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
