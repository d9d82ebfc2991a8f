// Stand-in for the OkGo HTTP request library's HttpHeaders (outside code): the headers a request
// sends.
package com.dalterio.open.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
