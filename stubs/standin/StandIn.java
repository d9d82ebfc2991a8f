package standin;

/*
 * Stand-in network of this machine, for the servers that the SDK talks to and that can't be had here.
 * One local server on an ephemeral port that this JVM uses as its HTTP and HTTPS proxy (start() sets
 * http(s).proxyHost/Port, so every URL the code names, host or fixed address, reaches this machine):
 * it terminates TLS with the certificate that the build makes (app/standin-cert.sh, the store named by
 * the system property javax.net.ssl.trustStore, which the JVM trusts) and hands each request to the
 * handlers registered for its host; the stand-in servers beside this file register them.
 */

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandIn {

    /** Answers a request, or returns null when it isn't this handler's. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** Takes over a connection after a 101 answer (web sockets). */
    public interface Tunnel {
        void run(InputStream in, OutputStream out) throws IOException;
    }

    public static final class Request {
        public final String host;
        public final String method;
        public final String path;
        public final String query;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String host, String method, String target, Map<String, String> headers, byte[] body) {
            int q = target.indexOf('?');
            this.host = host;
            this.method = method;
            this.path = q < 0 ? target : target.substring(0, q);
            this.query = q < 0 ? "" : target.substring(q + 1);
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query's and a form body's parameters, decoded. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            decode(query, params);
            String type = header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(text(), params);
            }
            return params;
        }

        private static void decode(String form, Map<String, String> into) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    public static final class Response {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Tunnel tunnel;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String type, byte[] body) {
            return new Response(200, type, body);
        }

        /** A 101 answer with the given headers, after which the tunnel has the connection. */
        public static Response upgrade(Map<String, String> headers, Tunnel tunnel) {
            Response response = new Response(101, null, new byte[0]);
            response.headers.putAll(headers);
            response.tunnel = tunnel;
            return response;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static StandIn instance;
    private static final Map<String, List<Handler>> HANDLERS = new ConcurrentHashMap<>();
    /** What reached the stand-ins, oldest first: "METHOD host/path". */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();

    private final ServerSocket server;
    private final SSLContext tls;

    private StandIn() throws Exception {
        String store = System.getProperty("standin.keystore", System.getProperty("javax.net.ssl.trustStore"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "standin");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the stand-in proxy once for this JVM and makes it the JVM's proxy. */
    public static synchronized StandIn start() {
        if (instance == null) {
            try {
                instance = new StandIn();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in network could not start", e);
            }
            String port = String.valueOf(instance.server.getLocalPort());
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
        }
        return instance;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Adds a handler for a host ("api.vendor.example", or an address such as "203.0.113.10"). */
    public static void register(String host, Handler handler) {
        HANDLERS.computeIfAbsent(host.toLowerCase(Locale.ROOT), h -> new CopyOnWriteArrayList<>()).add(handler);
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "standin-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String line = readLine(in);
            if (line == null) return;
            String[] parts = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(parts[0])) {
                String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                s.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                secure.setUseClientMode(false);
                secure.startHandshake();
                exchange(host, secure.getInputStream(), secure.getOutputStream(), null, null);
            } else {
                exchange(null, in, s.getOutputStream(), parts, headers);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** Serves requests on one connection until it closes; the first may already be read. */
    private void exchange(String host, InputStream in, OutputStream out, String[] first, Map<String, String> firstHeaders)
            throws Exception {
        while (true) {
            String method;
            String target;
            Map<String, String> headers;
            if (first != null) {
                method = first[0];
                target = first[1];
                headers = firstHeaders;
                first = null;
            } else {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] parts = line.split(" ");
                method = parts[0];
                target = parts[1];
                headers = readHeaders(in);
            }
            if (target.startsWith("http://")) {
                URI uri = URI.create(target);
                host = uri.getHost();
                target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            }
            Request request = new Request(host.toLowerCase(Locale.ROOT), method, target, headers, readBody(in, headers));
            LOG.add(method + " " + request.host + request.path);
            Response response = dispatch(request);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status)
                    .append(response.status == 101 ? " Switching Protocols" : " OK").append("\r\n");
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            if (response.tunnel == null) {
                if (response.type != null) head.append("Content-Type: ").append(response.type).append("\r\n");
                head.append("Content-Length: ").append(response.body.length).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(response.body);
            out.flush();
            if (response.tunnel != null) {
                response.tunnel.run(in, out);
                return;
            }
        }
    }

    private static Response dispatch(Request request) {
        for (Handler handler : HANDLERS.getOrDefault(request.host, new ArrayList<>())) {
            try {
                Response response = handler.handle(request);
                if (response != null) return response;
            } catch (Exception e) {
                return Response.text(500, String.valueOf(e));
            }
        }
        return Response.text(404, "no stand-in for " + request.host + request.path);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }
}
