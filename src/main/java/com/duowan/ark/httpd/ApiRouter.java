/*
 * Routes requests at a second level: a regex pattern selects a table of handlers keyed by HTTP
 * method. Registrations and dispatches share one lazily created singleton, so a route added
 * anywhere is seen by every dispatch.
 */
package com.duowan.ark.httpd;

import com.duowan.ark.httpd.NanoHTTPD.Response;

import java.util.HashMap;

public class ApiRouter {

    private HashMap<String, HashMap<NanoHTTPD.Method, DebugServer.IRequestHandle>> routes = null;

    private static ApiRouter instance;

    private ApiRouter() {
        routes = new HashMap<String, HashMap<NanoHTTPD.Method, DebugServer.IRequestHandle>>();
    }

    public static ApiRouter getInstance() {
        if (instance == null) {
            instance = new ApiRouter();
        }
        return instance;
    }

    private Response notFound(DebugServer.Request2 req) {
        return new Response(Response.Status.NOT_FOUND, NanoHTTPD.MIME_HTML, "{\"message\": \"Not Found\"}");
    }

    /**
     * String.matches needs the whole URI to match, so "/api/log" does not match "/api/logs". Once
     * a pattern matches, a missing handler for the request's method returns the JSON-shaped 404
     * without trying the other patterns.
     */
    public Response dispatch(DebugServer.Request2 req) {
        for (String match : routes.keySet()) {
            if (req.uri.matches(match)) {
                HashMap<NanoHTTPD.Method, DebugServer.IRequestHandle> modeHandlers = routes.get(match);
                DebugServer.IRequestHandle handler = modeHandlers.get(req.method);
                if (handler != null) {
                    return handler.handle(req);
                } else {
                    return notFound(req);
                }
            }
        }
        return notFound(req);
    }

    /**
     * Registering the same method and pattern again replaces the earlier handler.
     */
    public void addRoute(NanoHTTPD.Method method, String match, DebugServer.IRequestHandle handler) {
        if (routes.get(match) == null) {
            routes.put(match, new HashMap<NanoHTTPD.Method, DebugServer.IRequestHandle>());
        }
        routes.get(match).put(method, handler);
    }
}
