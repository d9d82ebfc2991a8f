// Stand-in for an embedded copy of the NanoHTTPD web server (outside code) with its old API: a
// server on a port whose five-argument serve(uri, method, headers, parms, files) answers each
// request. Hands on to the served NanoHTTPD (fi.iki.elonen), which parses the requests. It listens
// on the loopback address only (LOOPBACK), so the debug servers serve this machine alone.
package com.duowan.ark.httpd;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NanoHTTPD {

    public enum Method {
        GET, PUT, POST
    }

    public static final String MIME_HTML = "text/html";

    /** An answer: a status (200 unless given), a body of a MIME type and the headers added to it. */
    public static class Response {

        public enum Status {
            OK, NOT_FOUND
        }

        private final Status status;

        private final String mimeType;

        private final String body;

        private final Map<String, String> headers = new LinkedHashMap<>();

        public Response(String msg) {
            this(Status.OK, MIME_HTML, msg);
        }

        public Response(Status status, String mimeType, String txt) {
            this.status = status;
            this.mimeType = mimeType;
            this.body = txt;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        fi.iki.elonen.NanoHTTPD.Response toServed() {
            fi.iki.elonen.NanoHTTPD.Response response = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(
                    fi.iki.elonen.NanoHTTPD.Response.Status.valueOf(status.name()), mimeType, body);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                response.addHeader(header.getKey(), header.getValue());
            }
            return response;
        }
    }

    /** The one address the servers listen on. */
    static final String LOOPBACK = "127.0.0.1";

    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(LOOPBACK, port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
                return answer(session);
            }
        };
    }

    /** For a subclass whose requests the given served server answers itself. */
    NanoHTTPD(fi.iki.elonen.NanoHTTPD server) {
        this.server = server;
    }

    public void start() throws IOException {
        server.start();
    }

    /** Answers one request; files maps each uploaded field to the temporary file holding it. */
    public Response serve(String uri, Method method, Map<String, String> headers, Map<String, String> parms,
            Map<String, String> files) {
        return new Response("404");
    }

    private fi.iki.elonen.NanoHTTPD.Response answer(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        Method method;
        try {
            method = Method.valueOf(session.getMethod().name());
        } catch (IllegalArgumentException e) {
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(
                    fi.iki.elonen.NanoHTTPD.Response.Status.METHOD_NOT_ALLOWED,
                    fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT, "Method not allowed");
        }
        Map<String, String> files = new HashMap<>();
        if (method == Method.POST || method == Method.PUT) {
            try {
                session.parseBody(files);
            } catch (IOException | fi.iki.elonen.NanoHTTPD.ResponseException e) {
                return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(
                        fi.iki.elonen.NanoHTTPD.Response.Status.BAD_REQUEST,
                        fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e.getMessage()));
            }
        }
        @SuppressWarnings("deprecation")
        Map<String, String> parms = session.getParms();
        Response response = serve(session.getUri(), method, session.getHeaders(), parms, files);
        return response.toServed();
    }
}
