/*
 * Adds the standard status and error fields to a result map before it goes back to the web page;
 * wrapResult always sends an empty error message and detail with code 0.
 */
package com.duowan.live.common.webview.jssdk.callhandler.base;

import com.duowan.auk.NoProguard;

import java.util.HashMap;
import java.util.Map;

public class WrapUtils {

    public static Object wrapResult(Map<String, Object> result, String status) {
        return fillResult(result, status, "", "", 0);
    }

    /**
     * Writes into the caller's map in place, replacing any existing status or err_ keys; a null
     * map becomes a new HashMap.
     */
    private static Object fillResult(Map<String, Object> result, String status, String err_msg, String err_detail, int err_code) {
        if (result == null) {
            result = new HashMap<>();
        }

        result.put("status", status);
        result.put("err_msg", err_msg);
        result.put("err_detail", err_detail);
        result.put("err_code", err_code);
        return result;
    }

    public static class Wrap implements NoProguard {
        public String status;
        public String err_msg = "";
        public String err_detail = "";
        public int err_code = 0;
    }
}
