package standin;

/*
 * Stand-in for the SDK's own backend as the msdk side and the own platform's pay call it (hosts of
 * com.dalterio.sdk.core.BuildConfig and of the framework's URL classes): API list, server time,
 * privacy agreement, SDK init (with the game's carrier one-click login keys), channel login verify,
 * channel and own order creation, order query (always unpaid: no payment is made here), real-name
 * certification and adult check, role names, role reports, the socket token and log collection.
 * The games it knows are the one registered in the app's settings file
 * (src/main/assets/sjoys_app.ini: app_id and its key a_key, which encrypts the user info); the
 * signed calls must come from it, and each is answered from what it carries: the
 * accounts made for the channel users it verified, the tokens it issued, the orders it created.
 * The account calls of the own login (login, register, SMS, profile...) are AccountBackend's.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class SdkBackend {

    /** Hosts of the SDK's API (main and backup). */
    static final String[] API_HOSTS = {"api.vendor.example", "api-backup.vendor.example",
            "api.sdk-service.example", "api2.sdk-service.example",
            "channel.vendor.example", "channel-backup.vendor.example"};
    static final String PAY_HOST = "pay-api.vendor.example";
    static final String LOG_HOST = "logs.vendor.example";

    /** A user of the SDK: made for a channel user on its first verified login. */
    public static final class User {
        public final String uid;
        public final String uname;
        public final String vname;
        public String realName;
        public String idNumber;

        User(String uid, String uname, String vname) {
            this.uid = uid;
            this.uname = uname;
            this.vname = vname;
        }
    }

    /** An order made by create-order; nothing here ever pays it. */
    public static final class Order {
        public final String orderNo;
        public final String appOrderNo;
        public final long amountCent;
        public final String subject;
        public final String uid;
        public boolean paid;

        Order(String orderNo, String appOrderNo, long amountCent, String subject, String uid) {
            this.orderNo = orderNo;
            this.appOrderNo = appOrderNo;
            this.amountCent = amountCent;
            this.subject = subject;
            this.uid = uid;
        }
    }

    /** app_id -> key, from the settings file. */
    static final Map<String, String> GAMES = new ConcurrentHashMap<>();
    /** channel union id -> user. */
    static final Map<String, User> CHANNEL_USERS = new ConcurrentHashMap<>();
    /** access token -> user. */
    public static final Map<String, User> TOKENS = new ConcurrentHashMap<>();
    /** SDK order number -> order. */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** Role reports taken, as "uid role_id server_id". */
    public static final List<String> ROLE_REPORTS = new CopyOnWriteArrayList<>();
    /** Socket tokens issued (token -> device id). */
    public static final Map<String, String> SOCKET_TOKENS = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT_UID = new AtomicLong(100001);
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static boolean installed;

    private SdkBackend() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        loadGames();
        StandIn.start();
        for (String host : API_HOSTS) {
            StandIn.register(host, SdkBackend::api);
        }
        StandIn.register(PAY_HOST, SdkBackend::pay);
        StandIn.register(LOG_HOST, request -> ok(new JSONObject()));
        TrackBackend.install();
    }

    /** Registers the game of the settings file, found from the working directory upwards. */
    private static void loadGames() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File ini = new File(dir, "src/main/assets/sjoys_app.ini");
            if (ini.isFile()) {
                Properties properties = new Properties();
                try (InputStream in = new FileInputStream(ini)) {
                    properties.load(in);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                GAMES.put(properties.getProperty("app_id", ""), properties.getProperty("a_key", ""));
                return;
            }
            dir = dir.getParentFile();
        }
    }

    // ------------------------------------------------------------------ the API hosts

    private static StandIn.Response api(StandIn.Request request) throws Exception {
        String path = request.path;
        Map<String, String> p = request.params();
        switch (path) {
            case "/sdk/v1/hybrid/servertime":
                return ok(new JSONObject().put("service_time_ms", System.currentTimeMillis())
                        .put("service_time", System.currentTimeMillis() / 1000));
            case "/sdk/v1/hybrid/refresh-api-list": {
                String base = "https://" + request.host + "/sdk/v1";
                return ok(new JSONObject().put("token", base + "/token").put("id_verify", base + "/user/id-verify")
                        .put("bind_id", base + "/user/bind-id"));
            }
            case "/sdk/v1/hybrid/agreement":
                return ok(new JSONObject().put("state", 1).put("version", "1")
                        .put("title", "用户协议与隐私政策")
                        .put("content", "欢迎进入游戏。请阅读《用户协议》与《隐私政策》：我们为登录、支付与防沉迷收集设备标识与账号信息。点击同意即表示您已阅读并同意。")
                        .put("user_agreement_url", "https://static.vendor.example/protocol/user-agreement.html")
                        .put("privacy_policy_url", "https://static.vendor.example/protocol/privacy-policy.html"));
            default:
                break;
        }
        // The rest are signed calls of a registered game.
        String refused = checkSign(p);
        switch (path) {
            case "/sdk/v1/init":
                if (refused != null) {
                    return fail(401, refused);
                }
                return ok(new JSONObject().put("app_id", p.get("app_id")).put("cch_id", p.get("cch_id"))
                        .put("md_id", p.get("md_id")).put("server_time", System.currentTimeMillis() / 1000)
                        .put("exit_config", exitConfig())
                        .put("one_click_auth_info", md5("one-click-auth:" + p.get("app_id") + GAMES.get(p.get("app_id"))))
                        .put("one_click_secret", md5("one-click-secret:" + p.get("app_id") + GAMES.get(p.get("app_id")))));
            case "/sdk/v1/channel/login-verify":
                return refused != null ? fail(401, refused) : loginVerify(p);
            case "/sdk/v1/channel/create-order":
                return refused != null ? fail(401, refused) : createOrder(p, true);
            case "/sdk/v1/channel/certification":
                return refused != null ? fail(401, refused) : certify(p, false);
            case "/sdk/v1/channel/adult-verify":
                return refused != null ? fail(401, refused) : certify(p, true);
            case "/sdk/v1/channel/role-name": {
                if (refused != null) {
                    return fail(401, refused);
                }
                if (empty(p.get("role_name")) || empty(p.get("sid"))) {
                    return fail(400, "role_name and sid are required");
                }
                return ok(new JSONObject().put("role_name", p.get("role_name")).put("sid", p.get("sid")));
            }
            case "/sdk/v1/role/report":
                return refused != null ? fail(401, refused) : roleReport(p);
            case "/sdk/v1/token": {
                if (refused != null) {
                    return fail(401, refused);
                }
                String token = randomHex(16);
                SOCKET_TOKENS.put(token, p.getOrDefault("device_id", ""));
                return ok(new JSONObject().put("token", token).put("expires_in", 7200));
            }
            default:
                return null;
        }
    }

    /**
     * Verifies the channel's login data (cch_login_data: unionId and accessToken from the channel
     * login) and answers with the SDK account made for that channel user, a new access token and
     * the user info encrypted with the game's key.
     */
    private static StandIn.Response loginVerify(Map<String, String> p) throws Exception {
        JSONObject cch;
        try {
            cch = new JSONObject(p.getOrDefault("cch_login_data", ""));
        } catch (Exception e) {
            return fail(400, "cch_login_data is not JSON");
        }
        String unionId = cch.optString("unionId");
        String channelToken = cch.optString("accessToken");
        if (empty(unionId) || empty(channelToken)) {
            return fail(1900001, "channel login data incomplete");
        }
        User user = CHANNEL_USERS.computeIfAbsent(unionId, id -> {
            String uid = String.valueOf(NEXT_UID.getAndIncrement());
            return new User(uid, "hy_" + id, "玩家" + uid);
        });
        String token = randomHex(16);
        TOKENS.put(token, user);
        JSONObject uinfo = new JSONObject().put("uid", user.uid).put("uname", user.uname).put("vname", user.vname)
                .put("openid", "");
        String key = GAMES.get(p.get("app_id"));
        return ok(new JSONObject().put("access_token", token).put("uinfo", encrypt(uinfo.toString(), key))
                .put("cch_data", new JSONObject().put("unionId", unionId).toString()).put("app_active", ""));
    }

    /**
     * Takes the role a logged-in user (of the channel or of the own login) plays: kept in
     * ROLE_REPORTS as "uid role_id server_id" and answered with the same.
     */
    private static StandIn.Response roleReport(Map<String, String> p) throws Exception {
        String token = p.getOrDefault("access_token", "");
        User user = TOKENS.get(token);
        AccountBackend.Account account = AccountBackend.SESSIONS.get(token);
        if (user == null && account == null) {
            return fail(401, "access_token invalid, please login again");
        }
        if (empty(p.get("role_id"))) {
            return fail(400, "role_id is required");
        }
        String uid = user != null ? user.uid : account.uid;
        String serverId = p.getOrDefault("server_id", "");
        ROLE_REPORTS.add(uid + " " + p.get("role_id") + " " + serverId);
        return ok(new JSONObject().put("uid", uid).put("role_id", p.get("role_id")).put("server_id", serverId));
    }

    /**
     * Creates the order of a logged-in user: amount in cents from order_money (yuan); the same
     * app_order_no again gives the same order. For the channel the answer carries the channel's
     * order data (order_cch_data), for the own web pay the trade data of the pay page.
     */
    private static StandIn.Response createOrder(Map<String, String> p, boolean channel) throws Exception {
        User user = TOKENS.get(p.getOrDefault("access_token", ""));
        if (user == null) {
            return fail(401, "access_token invalid, please login again");
        }
        long cents;
        try {
            cents = new BigDecimal(p.getOrDefault("order_money", "")).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return fail(400, "order_money invalid");
        }
        if (cents <= 0 || empty(p.get("app_order_no")) || empty(p.get("app_subject"))) {
            return fail(400, "order_money, app_order_no and app_subject are required");
        }
        Order order = null;
        for (Order o : ORDERS.values()) {
            if (o.appOrderNo.equals(p.get("app_order_no")) && o.uid.equals(user.uid)) {
                order = o;
            }
        }
        if (order == null) {
            String no = String.format("SO%d%06d", System.currentTimeMillis() / 1000, NEXT_ORDER.getAndIncrement());
            order = new Order(no, p.get("app_order_no"), cents, p.get("app_subject"), user.uid);
            ORDERS.put(no, order);
        } else if (order.amountCent != cents) {
            return fail(400, "app_order_no already used with another amount");
        }
        String key = GAMES.get(p.get("app_id"));
        String sign = md5(order.orderNo + order.amountCent + order.subject + key);
        if (channel) {
            JSONObject cchData = new JSONObject().put("trans_no", order.orderNo).put("order_amt_cent", order.amountCent)
                    .put("subject", order.subject).put("sign", sign);
            return ok(new JSONObject().put("order_no", order.orderNo).put("order_cch_data", cchData.toString()));
        }
        JSONObject trade = new JSONObject().put("order_no", order.orderNo).put("amount", p.get("order_money"))
                .put("subject", order.subject).put("uid", user.uid).put("trade_sign", sign);
        return ok(new JSONObject().put("order_no", order.orderNo).put("trade_data", trade));
    }

    /**
     * Real-name certification (u_info: uname, real_name, id_number) or the adult check (u_info:
     * id_confirm, age, uname), both encrypted with the game's key. The id number must be a valid
     * resident id (18 characters, check digit); the answer says whether the user is an adult.
     */
    private static StandIn.Response certify(Map<String, String> p, boolean adultCheck) throws Exception {
        User user = TOKENS.get(p.getOrDefault("access_token", ""));
        if (user == null) {
            return fail(401, "access_token invalid, please login again");
        }
        JSONObject info;
        try {
            info = new JSONObject(decrypt(p.getOrDefault("u_info", ""), GAMES.get(p.get("app_id"))));
        } catch (Exception e) {
            return fail(400, "u_info unreadable");
        }
        if (adultCheck) {
            int age = info.optInt("age", -1);
            if (age < 0) {
                return fail(400, "age required");
            }
            return ok(new JSONObject().put("uid", user.uid).put("age", age).put("is_adult", age >= 18 ? 1 : 0));
        }
        String name = info.optString("real_name");
        String id = info.optString("id_number").toUpperCase();
        if (empty(name) || !validId(id)) {
            return fail(1900031, "实名信息有误，请检查姓名与身份证号");
        }
        user.realName = name;
        user.idNumber = id;
        int age = age(id);
        return ok(new JSONObject().put("uid", user.uid).put("age", age).put("is_adult", age >= 18 ? 1 : 0)
                .put("real_name", name.charAt(0) + "**"));
    }

    // ------------------------------------------------------------------ the pay host

    private static StandIn.Response pay(StandIn.Request request) throws Exception {
        Map<String, String> p = request.params();
        if (request.path.startsWith("/api/SdkQueryOrder/query/")) {
            Order order = ORDERS.get(request.path.substring("/api/SdkQueryOrder/query/".length()));
            if (order == null) {
                return fail(404, "order not found");
            }
            return ok(new JSONObject().put("order_no", order.orderNo).put("status", order.paid ? 1 : 0)
                    .put("status_text", order.paid ? "paid" : "unpaid"));
        }
        if (request.path.equals("/sdk/v1/order/create")) {
            String refused = checkSign(p);
            return refused != null ? fail(401, refused) : createOrder(p, false);
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Null when the request comes signed from a registered game, else why not: the sign is the MD5
     * of the other parameters, sorted, as k=v joined by &amp;, followed by the game's key.
     */
    private static String checkSign(Map<String, String> p) {
        String key = GAMES.get(p.getOrDefault("app_id", ""));
        if (key == null) {
            return "app_id not registered";
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new java.util.TreeMap<>(p).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(text + key).equals(p.get("sign")) ? null : "sign mismatch";
    }

    /**
     * The game's exit dialog as its operators set it: mode "1", a banner and three entries.
     */
    private static JSONObject exitConfig() throws Exception {
        String base = "https://static.vendor.example/exit/";
        JSONObject config = new JSONObject().put("mode", "1").put("banner_url", base + "banner.png")
                .put("download_url", base + "download");
        String[][] items = {{"item_one", "礼包"}, {"item_two", "论坛"}, {"item_three", "资讯"}};
        for (String[] item : items) {
            config.put(item[0], new JSONObject().put("title", item[1]).put("content", base + item[0] + ".png")
                    .put("url", base + item[0]));
        }
        return config;
    }

    static StandIn.Response ok(JSONObject data) throws Exception {
        return StandIn.Response.json(new JSONObject().put("code", 200).put("msg", "success").put("data", data).toString());
    }

    static StandIn.Response fail(int code, String msg) throws Exception {
        return StandIn.Response.json(new JSONObject().put("code", code).put("msg", msg).toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static int age(String id) {
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(id.substring(6, 10));
        int monthDay = Integer.parseInt(id.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The SDK's payload encryption: AES/CBC/PKCS5 with MD5(key), the IV in front, Base64. */
    static String encrypt(String data, String key) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + encrypted.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(encrypted, 0, out, 16, encrypted.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String data, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest((key == null ? "" : key)
                .getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
