// Stand-in for the OkGo HTTP request library's callback base (outside code): turns a response into
// a result, then hears the success or the error on the main thread.
package com.dalterio.open.http.okgo.callback;

import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Reads the result from a successful response (on the request's thread). */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when none came back. */
    public void onError(Call call, Response response, Exception e) {
    }
}
