/*
 * Runs an embedded HTTP server for debug pages. serve packs NanoHTTPD's arguments into a Request2,
 * and dispatch picks a handler by matching a regex against the URI. Every response gets a wildcard
 * Access-Control-Allow-Origin header, including the 404.
 */
package com.duowan.ark.httpd;

import java.util.HashMap;
import java.util.Map;

public class DebugServer extends NanoHTTPD {

    private HashMap<String, IRequestHandle> handlers = null;

    public interface IRequestHandle {
        Response handle(Request2 session);
    }

    public DebugServer(int port) {
        super(port);
        handlers = new HashMap<String, IRequestHandle>();
    }

    public static class Request2 {
        public String uri;
        public Method method;
        public Map<String, String> headers;
        public Map<String, String> parms;
        public Map<String, String> files;

        public Request2(String uri, Method method, Map<String, String> headers, Map<String, String> parms,
                Map<String, String> files) {
            this.uri = uri;
            this.method = method;
            this.headers = headers;
            this.parms = parms;
            this.files = files;
        }
    }

    /**
     * matches needs the whole URI to fit the pattern, so "/" serves only the root. Patterns are
     * tried in HashMap order, not in the order they were registered, so when two patterns overlap
     * neither one reliably wins.
     */
    private Response dispatch(Request2 req) {
        for (String match : handlers.keySet()) {
            if (req.uri.matches(match)) {
                IRequestHandle handler = handlers.get(match);
                return handler.handle(req);
            }
        }
        return notFound(req);
    }

    /**
     * Registering a pattern that is already present replaces its handler.
     */
    public void addHandler(String match, IRequestHandle handler) {
        handlers.put(match, handler);
    }

    @Override public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms,
            Map<String, String> files) {
        Response res = dispatch(new Request2(uri, method, headers, parms, files));
        res.addHeader("Access-Control-Allow-Origin", "*");
        return res;
    }

    private Response notFound(Request2 req) {
        return new Response(Response.Status.NOT_FOUND, MIME_HTML, "404");
    }
}
