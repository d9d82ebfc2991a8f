package standin;

/*
 * Stand-in for the SDK backend's tracking and log collection services and its small service
 * calls: the tracking uploads (data-collect.example: activation, device, role, dots...), the
 * data collection of node events and request errors (log-collect.example), the customer service
 * help entry and user id, the notice, the role online state, and the float window's bind info and
 * session state (api.vendor.example, beside SdkBackend and AccountBackend, whose games and
 * sessions it reads); it installs the report socket (SocketServer) too. Uploads are accepted when they come signed by a registered game and are kept
 * in UPLOADS / COLLECTED for what a test checks; others are refused (401).
 */

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

public final class TrackBackend {

    static final String TRACK_HOST = "data-collect.example";
    static final String COLLECT_HOST = "log-collect.example";

    /** An accepted tracking upload: its event, and the app id read from its basic info. */
    public static final class Upload {
        public final String event;
        public final int appId;

        Upload(String event, int appId) {
            this.event = event;
            this.appId = appId;
        }
    }

    public static final List<Upload> UPLOADS = new CopyOnWriteArrayList<>();
    /** Accepted data collection events: their form (type, properties...). */
    public static final List<Map<String, String>> COLLECTED = new CopyOnWriteArrayList<>();
    /** role id -> "online" / "offline", as the game last reported it. */
    public static final Map<String, String> ONLINE = new java.util.concurrent.ConcurrentHashMap<>();

    private static boolean installed;

    private TrackBackend() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        StandIn.start();
        StandIn.register(TRACK_HOST, TrackBackend::track);
        StandIn.register(COLLECT_HOST, TrackBackend::collect);
        for (String host : SdkBackend.API_HOSTS) {
            StandIn.register(host, TrackBackend::api);
        }
        SocketServer.install();
    }

    private static StandIn.Response track(StandIn.Request request) throws Exception {
        if (!"/v1/event-data/do".equals(request.path)) {
            return null;
        }
        Map<String, String> p = request.params();
        String refused = checkSign(p);
        if (refused != null) {
            return SdkBackend.fail(401, refused);
        }
        int appId;
        try {
            appId = basicAppId(java.util.Base64.getDecoder().decode(p.getOrDefault("basic_info", "")));
            java.util.Base64.getDecoder().decode(p.getOrDefault("data", ""));
        } catch (Exception e) {
            return SdkBackend.fail(400, "basic_info or data unreadable");
        }
        String event = p.getOrDefault("event", "");
        if (event.isEmpty()) {
            return SdkBackend.fail(400, "event missing");
        }
        UPLOADS.add(new Upload(event, appId));
        return SdkBackend.ok(new JSONObject().put("event", event));
    }

    private static StandIn.Response collect(StandIn.Request request) throws Exception {
        if (!"/common".equals(request.path)) {
            return null;
        }
        Map<String, String> p = request.params();
        String refused = checkSign(p);
        if (refused != null) {
            return SdkBackend.fail(401, refused);
        }
        try {
            new JSONObject(p.getOrDefault("properties", ""));
        } catch (Exception e) {
            return SdkBackend.fail(400, "properties unreadable");
        }
        COLLECTED.add(p);
        return SdkBackend.ok(new JSONObject().put("type", p.getOrDefault("type", "")));
    }

    private static StandIn.Response api(StandIn.Request request) throws Exception {
        Map<String, String> p = request.params();
        switch (request.path) {
            case "/sdk/v1/service/help-info":
            case "/sdk/v1/service/user-id": {
                if (!SdkBackend.GAMES.containsKey(p.getOrDefault("app_id", ""))) {
                    return SdkBackend.fail(401, "app_id not registered");
                }
                String kind = request.path.endsWith("help-info") ? "help" : "cs";
                return SdkBackend.ok(new JSONObject().put("id", kind + "-" + p.get("app_id") + "-"
                        + p.getOrDefault("cch_id", "")));
            }
            case "/sdk/v1/notice":
                if (!SdkBackend.GAMES.containsKey(p.getOrDefault("app_id", ""))) {
                    return SdkBackend.fail(401, "app_id not registered");
                }
                return SdkBackend.ok(new JSONObject().put("notices", new org.json.JSONArray()));
            case "/sdk/v1/role/online": {
                if (checkSign(p) != null) {
                    return SdkBackend.fail(401, checkSign(p));
                }
                String state = p.getOrDefault("state", "");
                if (!state.equals("online") && !state.equals("offline")) {
                    return SdkBackend.fail(400, "state is online or offline");
                }
                ONLINE.put(p.getOrDefault("server_id", "") + "/" + p.getOrDefault("role_id", ""), state);
                return SdkBackend.ok(new JSONObject().put("state", state));
            }
            case "/sdk/v1/user/bind-info":
            case "/sdk/v1/user/session-state": {
                AccountBackend.Account account = AccountBackend.SESSIONS.get(p.getOrDefault("access_token", ""));
                if (account == null) {
                    return SdkBackend.fail(401, "access_token invalid, please login again");
                }
                if (request.path.endsWith("session-state")) {
                    // the session is live: the client may check its device
                    return SdkBackend.ok(new JSONObject().put("state", true));
                }
                JSONObject bound = new JSONObject();
                if (!account.mobile.isEmpty()) {
                    bound.put("mobile", account.mobile.substring(0, 3) + "****" + account.mobile.substring(account.mobile.length() - 4));
                }
                if (!account.idNumber.isEmpty()) {
                    bound.put("id", account.idNumber.substring(0, 6) + "********");
                }
                return SdkBackend.ok(bound);
            }
            default:
                return null;
        }
    }

    /**
     * Null when signed (RequestSigner's scheme) by a registered game with its key, else why not. A
     * parameter the client signed as absent (no value) arrives empty, so the sign is checked with
     * the empty ones both in and out.
     */
    static String checkSign(Map<String, String> p) {
        String key = SdkBackend.GAMES.get(p.getOrDefault("app_id", ""));
        if (key == null) {
            return "app_id not registered";
        }
        String sign = p.getOrDefault("sign", "");
        return sign.equalsIgnoreCase(sign(p, key, true)) || sign.equalsIgnoreCase(sign(p, key, false))
                ? null : "sign invalid";
    }

    private static String sign(Map<String, String> p, String key, boolean withEmpty) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(p).entrySet()) {
            if (entry.getKey().equals("sign") || (!withEmpty && entry.getValue().isEmpty())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return SdkBackend.md5(text + key);
    }

    /** Field 1 (app_id) of a PbBasicInfo message. */
    private static int basicAppId(byte[] message) throws Exception {
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        int appId = 0;
        while ((tag = in.readTag()) != 0) {
            if (tag == (1 << 3)) {
                appId = in.readInt32();
            } else {
                in.skipField(tag);
            }
        }
        return appId;
    }
}
