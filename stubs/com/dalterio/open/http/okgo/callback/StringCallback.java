// Stand-in for the OkGo HTTP request library's StringCallback (outside code): the result is the
// response body as text.
package com.dalterio.open.http.okgo.callback;

import com.dalterio.open.http.okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body() == null ? null : response.body().string();
    }
}
