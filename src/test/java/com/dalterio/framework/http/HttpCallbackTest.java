/*
 * Robolectric tests of how a parsed server answer is spread over the callback methods of this
 * package's HttpCallback and of the net package's HttpCallback, which deliver drives. Each test
 * records every call as a string in one list and then checks both order and count, so a missing or
 * doubled callback shows as a wrong size. A code-200 answer is expected at onSuccess with its data
 * member. A code of 22028 or 600010 is expected at a handler taking the response and also at one
 * taking a code and a message.
 */
package com.dalterio.framework.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /** Records what reached it, overriding the names LoginManager's auto-login callback uses. */
    private static class Recorder extends HttpCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(HttpResponse response) {
            // Each record holds the data member as raw text, so the assertions compare JSON
            // strings exactly.
            calls.add("success " + response.data);
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code + " " + message);
        }

        @Override
        public void onFailure(HttpResponse response) {
            calls.add("failure " + response.code + " " + response.data);
        }
    }

    @Test
    public void answersReachEverySchemeOnceWithTheirData() throws Exception {
        Recorder direct = new Recorder();
        // Three raw answers: a success, a non-200 code with its own message and data, and text
        // that is not JSON at all.
        direct.onSuccess("{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"t1\"}}");
        direct.onSuccess("{\"code\":22028,\"msg\":\"captcha\",\"data\":{\"action\":\"login\"}}");
        direct.onSuccess("<html>");
        assertEquals("success {\"token\":\"t1\"}", direct.calls.get(0));
        // A non-200 code is reported twice: first with the whole data object, then as code and
        // message.
        assertEquals("failure 22028 {\"action\":\"login\"}", direct.calls.get(1));
        assertEquals("error 22028 captcha", direct.calls.get(2));
        // The non-JSON answer becomes code 1001 with empty data; a size of five means one more
        // record follows the four checked here.
        assertEquals("failure 1001 ", direct.calls.get(3));
        assertEquals(5, direct.calls.size());

        // handed to the login API, which wraps it in a callback that passes on onResponse/onError
        final List<String> calls = new ArrayList<>();
        // The overload names cross the Recorder's: here onFailure takes a code and a message and
        // onError takes the response, so each record's prefix shows which overload was reached.
        final HttpCallback outer = new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                calls.add("success " + response.data);
            }

            @Override
            public void onFailure(int code, String message) {
                calls.add("fail " + code + " " + message);
            }

            @Override
            public void onError(HttpResponse response) {
                calls.add("response " + response.code + " " + response.data);
            }
        };
        // Forwarding just these two methods means every record below has to come through outer's
        // own onResponse and onError(int, String) handling.
        com.dalterio.framework.net.HttpCallback wrapper = new com.dalterio.framework.net.HttpCallback() {
            @Override
            public void onResponse(com.dalterio.framework.net.HttpResponse response) throws org.json.JSONException,
                    java.io.UnsupportedEncodingException {
                outer.onResponse(response);
            }

            @Override
            public void onError(int code, String msg) {
                outer.onError(code, msg);
            }
        };
        com.dalterio.framework.net.HttpCallback.deliver(wrapper, HttpResponse.parse("{\"code\":200,\"data\":{\"uid\":\"7\"}}"));
        // The data here is the plain string "x", which is expected to appear as-is in the response
        // record.
        com.dalterio.framework.net.HttpCallback.deliver(wrapper, HttpResponse.parse("{\"code\":600010,\"msg\":\"frozen\",\"data\":\"x\"}"));
        assertEquals("success {\"uid\":\"7\"}", calls.get(0));
        assertEquals("response 600010 x", calls.get(1));
        assertEquals("fail 600010 frozen", calls.get(2));
        // Exactly three records: one for code 200 and two for code 600010.
        assertEquals(3, calls.size());
    }

    /** A code-200 answer that the success handler cannot read reaches the caller once as error 1001, never as a success. */
    @Test
    public void aCode200AnswerItsSuccessHandlerCannotReadReachesOnErrorOnce() {
        // One list shared by both handlers keeps their errors in order.
        final List<String> calls = new ArrayList<>();
        // the login's callback, and the login API's token step that reads the token before it
        final HttpCallback login = new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) throws JSONException {
                calls.add("success " + new JSONObject(response.data).getString("uid"));
            }

            @Override
            public void onError(int code, String message) {
                calls.add("error " + code);
            }
        };
        com.dalterio.framework.net.HttpCallback tokenStep = new com.dalterio.framework.net.HttpCallback() {
            @Override
            public void onResponse(com.dalterio.framework.net.HttpResponse response) throws JSONException {
                // The content "busy" is not a JSON object, so the constructor throws before
                // anything is recorded; deliver has to turn that into onError with 1001.
                calls.add("success " + new JSONObject(response.content).getString("token"));
            }

            @Override
            public void onError(int code, String msg) {
                // Passes the code on to login's onError so that both failures land in the same
                // list.
                login.onError(code, msg);
            }
        };
        // Both handlers get the same code-200 answer, whose data "busy" neither of them can parse.
        com.dalterio.framework.net.HttpCallback.deliver(tokenStep, HttpResponse.parse("{\"code\":200,\"data\":\"busy\"}"));
        com.dalterio.framework.net.HttpCallback.deliver(login, HttpResponse.parse("{\"code\":200,\"data\":\"busy\"}"));
        // Each throwing handler yields exactly one error 1001 and no success entry.
        assertEquals("[error 1001, error 1001]", calls.toString());
    }
}
