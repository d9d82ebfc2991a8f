package com.dalterio.framework.sign;

import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature of the SDK: the parameters other than "sign" and those without a value,
 * sorted by name, written as k1=v1&amp;k2=v2…, followed directly by the app key; the sign is the
 * lower-case hex MD5 of that text (UTF-8).
 */
public class RequestSigner {
    public static final String SIGN = "sign";

    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(key == null ? "" : key);
        return EncryptUtils.encryptMD5ToString(text.toString()).toLowerCase();
    }

    /**
     * Puts the sign of params into params.
     */
    public static void addSign(Map<String, String> params, String key) {
        params.put(SIGN, sign(params, key));
    }

    /**
     * The URL with the parameters as its query, names and values URL-encoded.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
