package com.dalterio.msdk.api;

import java.util.HashMap;

/**
 * The API urls the server handed out on a domain switch, keyed by the request's apiKey. Empty
 * until a switch fills it; AccountApi then keeps the request's own url.
 */
public class RSApiUrlContainer {

    public static HashMap<String, String> apiUrls = new HashMap<>();
}
