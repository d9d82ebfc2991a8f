package standin;

/*
 * Stand-in for the account service of the SDK's own backend (the hosts of
 * com.dalterio.sdk.core.BuildConfig, beside SdkBackend, whose settings, payload encryption and
 * access tokens it shares; it recomputes the sign of each request from what arrives): login with account and password, registration, SMS
 * codes and SMS login, the captcha gate (22028 when an account must pass a captcha), frozen
 * accounts (600010) and unfreezing, find / reset password, profile, nickname, password change,
 * phone binding, third-party and one-click login, activation codes and real-name checks.
 * Answers are computed from the accounts it keeps (made by registration, SMS / third-party /
 * one-click login or by the test code), the codes it sent and the tokens it issued. There is no
 * SMS gateway: a sent code is printed on standard error and kept in {@link #SMS_CODES}.
 * What a server's operator would set is given by system properties: -Dstandin.active.code (the
 * game's activation code), -Dstandin.frozen (names or phones, comma-separated, whose accounts are
 * made frozen), -Dstandin.guest (likewise, guest accounts), -Dstandin.realname.review (likewise,
 * accounts whose real name waits for review), -Dstandin.captcha=graph|slider (the captcha that
 * captcha/check offers).
 */

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public final class AccountBackend {

    /** An account of the own platform. */
    public static final class Account {
        public final String uid;
        public final String uname;
        public String vname;
        public String pwd;
        public String mobile = "";
        public String email = "";
        public String thirdId = "";
        public boolean guest;
        public boolean frozen;
        /** Set after repeated wrong passwords (or by test code): the next login needs a captcha. */
        public boolean captchaRequired;
        public int failures;
        public String nickname = "";
        public String sex = "";
        public String birthday = "";
        public String country = "";
        public String province = "";
        public String city = "";
        public boolean signedIn;
        public String realName = "";
        public String idNumber = "";
        /** The real name waits for a manual check, which passes when the player comes online (SocketServer). */
        public boolean realNameReview;

        Account(String uid, String uname, String vname, String pwd) {
            this.uid = uid;
            this.uname = uname;
            this.vname = vname;
            this.pwd = pwd;
        }
    }

    /** A captcha handed out: its scene, the account it is for, its answer and whether it was solved. */
    static final class Captcha {
        final String scene;
        final Account account;
        final String answer;
        boolean solved;

        Captcha(String scene, Account account, String answer) {
            this.scene = scene;
            this.account = account;
            this.answer = answer;
        }
    }

    /** Wrong passwords in a row after which the account's next login needs a captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    /** uid -> account. */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** access token -> account. */
    public static final Map<String, Account> SESSIONS = new ConcurrentHashMap<>();
    /** mobile -> last SMS code sent to it. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** capt_token -> captcha. */
    static final Map<String, Captcha> CAPTCHAS = new ConcurrentHashMap<>();
    /** password-reset / bind token -> account. */
    static final Map<String, Account> F_TOKENS = new ConcurrentHashMap<>();
    /** activation code id -> codes that activate it ("code_id" of the game's app_active). */
    public static final Map<String, String> ACTIVE_CODES = new ConcurrentHashMap<>();
    /** uids that entered a valid activation code. */
    static final Map<String, Boolean> ACTIVATED = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT_UID = new AtomicLong(500001);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static boolean installed;

    private AccountBackend() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        SdkBackend.install();
        for (String host : SdkBackend.API_HOSTS) {
            StandIn.register(host, AccountBackend::api);
        }
        String code = System.getProperty("standin.active.code", "").trim();
        if (!code.isEmpty()) {
            ACTIVE_CODES.put("1", code);
        }
    }

    /** Whether the account of this session waited for its real-name review, which now passes. */
    static boolean passReview(String accessToken) {
        Account account = SESSIONS.get(accessToken == null ? "" : accessToken);
        if (account == null || !account.realNameReview) {
            return false;
        }
        account.realNameReview = false;
        return true;
    }

    /** Makes an account (as registration would), for the start's players and for tests. */
    public static Account addAccount(String vname, String pwd) {
        String uid = String.valueOf(NEXT_UID.getAndIncrement());
        Account account = new Account(uid, "rs_" + uid, vname, pwd);
        account.frozen = namedBySetting("standin.frozen", vname);
        account.guest = namedBySetting("standin.guest", vname);
        account.realNameReview = namedBySetting("standin.realname.review", vname);
        ACCOUNTS.put(uid, account);
        return account;
    }

    public static Account find(String name) {
        if (empty(name)) {
            return null;
        }
        for (Account a : ACCOUNTS.values()) {
            if (name.equalsIgnoreCase(a.vname) || name.equalsIgnoreCase(a.uname) || name.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The answer of the account's captcha not yet solved (what the player reads off its picture), or null. */
    public static String captchaAnswer(Account account) {
        for (Captcha captcha : CAPTCHAS.values()) {
            if (captcha.account == account && !captcha.solved) {
                return captcha.answer;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ requests

    private static StandIn.Response api(StandIn.Request request) throws Exception {
        String path = request.path;
        if (!path.startsWith("/sdk/v1/user/") && !path.startsWith("/sdk/v1/captcha/") && !path.startsWith("/sdk/v1/active-code/")
                && !path.equals("/sdk/v1/app/version-info")) {
            return null;
        }
        Map<String, String> p = request.params();
        String key = SdkBackend.GAMES.get(p.getOrDefault("app_id", ""));
        if (key == null) {
            return SdkBackend.fail(401, "app_id not registered");
        }
        if (!signed(p, key)) {
            return SdkBackend.fail(401, "sign error");
        }
        switch (path) {
            case "/sdk/v1/user/login":
                return login(p, key);
            case "/sdk/v1/user/register":
                return register(p, key);
            case "/sdk/v1/user/upload-device-id":
                return ok(new JSONObject().put("account", freeName()));
            case "/sdk/v1/user/submit-token":
            case "/sdk/v1/user/check-mobile-valid":
                return ok(new JSONObject());
            case "/sdk/v1/user/check-mobile":
                return checkMobile(p);
            case "/sdk/v1/user/mobile-vcode":
                return sendCode(p);
            case "/sdk/v1/user/sms-login":
                return smsLogin(p, key);
            case "/sdk/v1/user/third-login":
                return thirdLogin(p, key);
            case "/sdk/v1/user/one-click-login":
                return oneClickLogin(p, key);
            case "/sdk/v1/user/unfreeze":
            // the phone login's unfreeze dialog posts the account {vname} here (AccountApi.postVersionInfo)
            case "/sdk/v1/app/version-info":
                return unfreeze(p, key);
            case "/sdk/v1/user/find-pwd-verify":
                return findPwdVerify(p, key);
            case "/sdk/v1/user/find-pwd-vcode":
                return findPwdCode(p, key);
            case "/sdk/v1/user/reset-password":
                return resetPassword(p, key);
            case "/sdk/v1/captcha/check":
                return captchaCheck(p, key);
            case "/sdk/v1/captcha/graph":
                return captchaPicture(p);
            case "/sdk/v1/captcha/graph/verify":
                return captchaVerify(p);
            case "/sdk/v1/captcha/slider":
                return sliderPicture(p);
            case "/sdk/v1/captcha/slider/verify":
                return sliderVerify(p);
            default:
                break;
        }
        Account account = SESSIONS.get(p.getOrDefault("access_token", ""));
        if (account == null) {
            return SdkBackend.fail(401, "access_token invalid, please login again");
        }
        switch (path) {
            case "/sdk/v1/user/profile":
                return ok(profile(account));
            case "/sdk/v1/user/profile/update":
                return updateProfile(account, p);
            case "/sdk/v1/user/nickname": {
                String nick = p.getOrDefault("nickname", "").trim();
                if (nick.isEmpty() || nick.length() > 12) {
                    return SdkBackend.fail(400, "昵称为1到12个字符");
                }
                account.nickname = nick;
                return ok(new JSONObject().put("nickname", nick), "昵称已保存");
            }
            case "/sdk/v1/user/sign-in":
                if (account.signedIn) {
                    return SdkBackend.fail(400, "今天已签到");
                }
                account.signedIn = true;
                return ok(new JSONObject(), "签到成功");
            case "/sdk/v1/user/password/verify": {
                JSONObject info = read(p, key);
                if (info == null || !account.pwd.equals(info.optString("pwd"))) {
                    return SdkBackend.fail(22002, "密码错误");
                }
                return ok(new JSONObject().put("f_token", fToken(account)), "验证通过");
            }
            case "/sdk/v1/user/password/change": {
                JSONObject info = read(p, key);
                JSONObject change = info == null ? null : new JSONObject(info.optString("pwd_change", "{}"));
                if (change == null) {
                    return SdkBackend.fail(400, "u_info unreadable");
                }
                if (!account.pwd.isEmpty() && !account.pwd.equals(change.optString("pwd"))) {
                    return SdkBackend.fail(22002, "原密码错误");
                }
                String newPwd = change.optString("new_pwd");
                if (!validPassword(newPwd)) {
                    return SdkBackend.fail(22005, "密码为6到20位字母或数字");
                }
                account.pwd = newPwd;
                return ok(new JSONObject(), "密码修改成功");
            }
            case "/sdk/v1/user/bind-mobile": {
                Account byToken = F_TOKENS.get(p.getOrDefault("f_token", ""));
                String mobile = p.getOrDefault("mobile", "");
                if (byToken != account) {
                    return SdkBackend.fail(400, "请先验证密码");
                }
                if (!codeMatches(mobile, p.get("vcode"))) {
                    return SdkBackend.fail(22010, "验证码错误");
                }
                Account other = find(mobile);
                if (other != null && other != account) {
                    return SdkBackend.fail(22011, "该手机号已绑定其他账号");
                }
                account.mobile = mobile;
                F_TOKENS.remove(p.get("f_token"));
                return ok(new JSONObject().put("mobile", mobile), "绑定成功");
            }
            case "/sdk/v1/user/bind":
            case "/sdk/v1/user/bind-by-type": {
                String name = p.getOrDefault("bind_v", "");
                if (!account.guest) {
                    return SdkBackend.fail(400, "不是游客账号");
                }
                if (empty(name) || find(name) != null) {
                    return SdkBackend.fail(22004, "账号已存在");
                }
                account.vname = name;
                account.guest = false;
                return ok(new JSONObject(), "绑定成功");
            }
            case "/sdk/v1/user/id-verify":
            case "/sdk/v1/user/bind-id":
                return realName(account, p, key);
            case "/sdk/v1/user/unbind":
                account.thirdId = "";
                return ok(new JSONObject(), "已解除关联");
            case "/sdk/v1/active-code/check":
                // data is the encrypted text {"active", "uid"} itself
                return StandIn.Response.json(new JSONObject().put("code", 200).put("msg", "success").put("data", SdkBackend.encrypt(
                        new JSONObject().put("active", ACTIVATED.containsKey(account.uid) ? "1" : "0").put("uid", account.uid).toString(), key))
                        .toString());
            case "/sdk/v1/active-code/submit": {
                String expected = ACTIVE_CODES.get(p.getOrDefault("code_id", ""));
                if (expected == null || !expected.equalsIgnoreCase(p.getOrDefault("active_code", ""))) {
                    return SdkBackend.fail(400, "激活码无效");
                }
                ACTIVATED.put(account.uid, true);
                return ok(new JSONObject(), "激活成功");
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ login and registration

    private static StandIn.Response login(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        if (info == null) {
            return SdkBackend.fail(400, "u_info unreadable");
        }
        String name = info.optString("vname");
        Account account = find(name);
        if (account == null) {
            return SdkBackend.fail(22001, "账号不存在");
        }
        if (account.frozen) {
            return frozen(account, key);
        }
        if (account.captchaRequired && !solved(p.get("capt_token"), account)) {
            return StandIn.Response.json(new JSONObject().put("code", 22028).put("msg", "请完成安全验证")
                    .put("data", new JSONObject().put("action", "account_login").put("is_captcha_enabled", 1)).toString());
        }
        if (!account.pwd.equals(info.optString("pwd"))) {
            account.failures++;
            if (account.failures >= FAILURES_BEFORE_CAPTCHA) {
                account.captchaRequired = true;
            }
            return SdkBackend.fail(22002, "账号或密码错误");
        }
        account.failures = 0;
        account.captchaRequired = false;
        return loggedIn(account, key, false);
    }

    private static StandIn.Response register(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        if (info == null) {
            return SdkBackend.fail(400, "u_info unreadable");
        }
        String name = info.optString("vname").trim();
        String pwd = info.optString("pwd");
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{5,19}")) {
            return SdkBackend.fail(22003, "账号为6到20位字母、数字或下划线，以字母开头");
        }
        if (!validPassword(pwd)) {
            return SdkBackend.fail(22005, "密码为6到20位字母或数字");
        }
        if (find(name) != null) {
            return SdkBackend.fail(22004, "账号已存在");
        }
        return loggedIn(addAccount(name, pwd), key, true);
    }

    private static StandIn.Response smsLogin(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        String mobile = info == null ? "" : info.optString("vname");
        if (!codeMatches(mobile, p.get("vcode"))) {
            return SdkBackend.fail(22010, "验证码错误");
        }
        SMS_CODES.remove(mobile);
        Account account = find(mobile);
        boolean created = account == null;
        if (created) {
            account = addAccount(mobile, "");
            account.mobile = mobile;
        }
        if (account.frozen) {
            return frozen(account, key);
        }
        return loggedIn(account, key, created);
    }

    /**
     * bind_info = base64(iv + base64(AES/CBC(base64(json), md5hex(key), iv))) with json {type, id,
     * vinfo}: the account of that third-party id, made on its first login.
     */
    private static StandIn.Response thirdLogin(Map<String, String> p, String key) throws Exception {
        String thirdId;
        try {
            String outer = new String(Base64.getDecoder().decode(p.getOrDefault("bind_info", "")), "UTF-8");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(SdkBackend.md5(key).toLowerCase().getBytes("UTF-8"), "AES"),
                    new javax.crypto.spec.IvParameterSpec(outer.substring(0, 16).getBytes("UTF-8")));
            byte[] inner = cipher.doFinal(Base64.getDecoder().decode(outer.substring(16)));
            JSONObject bind = new JSONObject(new String(Base64.getDecoder().decode(inner), "UTF-8"));
            thirdId = bind.optString("type") + ":" + bind.optString("id");
        } catch (Exception e) {
            return SdkBackend.fail(400, "bind_info unreadable");
        }
        if (thirdId.endsWith(":")) {
            return SdkBackend.fail(400, "bind_info without id");
        }
        Account account = null;
        for (Account a : ACCOUNTS.values()) {
            if (thirdId.equals(a.thirdId)) {
                account = a;
            }
        }
        boolean created = account == null;
        if (created) {
            account = addAccount("tp" + NEXT_UID.get(), "");
            account.thirdId = thirdId;
        }
        if (account.frozen) {
            return frozen(account, key);
        }
        return loggedIn(account, key, created);
    }

    /** The carrier token stands for the phone number it was issued for (u_info: access_token). */
    private static StandIn.Response oneClickLogin(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        String carrierToken = info == null ? "" : info.optString("access_token");
        if (empty(carrierToken)) {
            return SdkBackend.fail(400, "carrier token required");
        }
        // the number the carrier issued the token for
        String mobile = com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getNumberOfToken(carrierToken);
        if (mobile == null) {
            return SdkBackend.fail(400, "carrier token invalid");
        }
        Account account = find(mobile);
        boolean created = account == null;
        if (created) {
            account = addAccount(mobile, "");
            account.mobile = mobile;
        }
        if (account.frozen) {
            return frozen(account, key);
        }
        return loggedIn(account, key, created);
    }

    /** The login data the SDK parses: a new session token and the user record encrypted with the game's key. */
    private static StandIn.Response loggedIn(Account account, String key, boolean registered) throws Exception {
        String token = randomHex(16);
        SESSIONS.put(token, account);
        SdkBackend.TOKENS.put(token, new SdkBackend.User(account.uid, account.uname, account.vname));
        JSONObject realName = new JSONObject();
        if (!empty(account.idNumber)) {
            realName.put("state", 1).put("identity", account.idNumber.substring(0, 6) + "********").put("type", 1)
                    .put("age", age(account.idNumber));
        } else if (account.realNameReview) {
            realName.put("state", 0).put("sub_state", 3).put("post", 0).put("age", 0);
        } else {
            realName.put("state", 2).put("age", 0);
        }
        JSONObject user = new JSONObject().put("uid", account.uid).put("uname", account.uname).put("vname", account.vname)
                .put("account_type", account.guest ? "3" : "1").put("pwd", "").put("extra", "")
                .put("is_reg", registered ? "true" : "false")
                .put("bind_info", new JSONObject().put("mobile", account.mobile).put("email", account.email))
                .put("real_name", realName);
        // A game with activation codes gates accounts that have not entered one yet.
        String appActive = "";
        if (!ACTIVE_CODES.isEmpty() && !ACTIVATED.containsKey(account.uid)) {
            appActive = SdkBackend.encrypt(new JSONObject().put("state", "1").put("url", "").put("a_qq_group_key", "")
                    .put("i_qq_group_key", "").put("i_qq_group_num", "").put("start", "").put("end", "")
                    .put("code_id", ACTIVE_CODES.keySet().iterator().next()).toString(), key);
        }
        return ok(new JSONObject().put("token", token).put("u_info", SdkBackend.encrypt(user.toString(), key))
                .put("app_active", appActive).put("features", new JSONObject()), "登录成功");
    }

    private static StandIn.Response frozen(Account account, String key) throws Exception {
        return StandIn.Response.json(new JSONObject().put("code", 600010).put("msg", "账号已被冻结，是否解冻？")
                .put("data", new JSONObject().put("u_info", SdkBackend.encrypt(new JSONObject().put("vname", account.vname).toString(), key)))
                .toString());
    }

    private static StandIn.Response unfreeze(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        Account account = info == null ? null : find(info.optString("vname"));
        if (account == null) {
            return SdkBackend.fail(22001, "账号不存在");
        }
        account.frozen = false;
        return ok(new JSONObject(), "账号已解冻");
    }

    // ------------------------------------------------------------------ SMS codes

    private static StandIn.Response checkMobile(Map<String, String> p) throws Exception {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return SdkBackend.fail(22012, "手机号格式错误");
        }
        String type = p.getOrDefault("type", "");
        Account owner = find(mobile);
        if ((type.equals("bind") || type.equals("change_bind") || type.equals("reg")) && owner != null) {
            return SdkBackend.fail(22011, "该手机号已绑定其他账号");
        }
        if (type.equals("findpwd") && owner == null) {
            return SdkBackend.fail(1509, "该手机号未绑定账号");
        }
        return ok(new JSONObject());
    }

    private static StandIn.Response sendCode(Map<String, String> p) throws Exception {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return SdkBackend.fail(22012, "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(mobile, code);
        System.err.println("[sms stand-in] code for " + mobile + ": " + code);
        return ok(new JSONObject(), "验证码已发送");
    }

    private static boolean codeMatches(String mobile, String code) {
        return !empty(mobile) && !empty(code) && code.equals(SMS_CODES.get(mobile));
    }

    // ------------------------------------------------------------------ find / reset password

    /** u_info {vname}: the account's bound phone (1509 when it has none). */
    private static StandIn.Response findPwdVerify(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        Account account = info == null ? null : find(info.optString("vname"));
        if (account == null) {
            return SdkBackend.fail(22001, "账号不存在");
        }
        if (empty(account.mobile)) {
            return SdkBackend.fail(1509, "该账号未绑定手机，无法找回密码");
        }
        return ok(new JSONObject().put("mobile", account.mobile));
    }

    /** vcode sent to the phone of u_info {uname}: a reset token for its account. */
    private static StandIn.Response findPwdCode(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        String name = info == null ? "" : info.optString("uname");
        Account account = find(name);
        if (account == null || empty(account.mobile)) {
            return SdkBackend.fail(22001, "账号不存在");
        }
        if (!codeMatches(account.mobile, p.get("vcode"))) {
            return SdkBackend.fail(22010, "验证码错误");
        }
        SMS_CODES.remove(account.mobile);
        return ok(new JSONObject().put("f_token", fToken(account)), "验证通过");
    }

    /** u_info {vname, pwd} with the reset token: the new password. */
    private static StandIn.Response resetPassword(Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        Account account = F_TOKENS.get(p.getOrDefault("f_token", ""));
        if (info == null || account == null) {
            return SdkBackend.fail(400, "重置链接已失效，请重新验证");
        }
        String pwd = info.optString("pwd");
        if (!validPassword(pwd)) {
            return SdkBackend.fail(22005, "密码为6到20位字母或数字");
        }
        account.pwd = pwd;
        account.failures = 0;
        account.captchaRequired = false;
        F_TOKENS.remove(p.get("f_token"));
        return ok(new JSONObject(), "密码重置成功");
    }

    // ------------------------------------------------------------------ captcha

    /**
     * Whether the scene needs a captcha: a login of an account that must pass one (data: its
     * encrypted u_info). Every answer names a captcha token; the captcha offered is the picture
     * (type 1), or the slider (type 2) with -Dstandin.captcha=slider.
     */
    private static StandIn.Response captchaCheck(Map<String, String> p, String key) throws Exception {
        String scene = p.getOrDefault("scene", "");
        Account account = null;
        String data = p.getOrDefault("data", "");
        if (!empty(data)) {
            try {
                account = find(new JSONObject(SdkBackend.decrypt(data, key)).optString("vname"));
            } catch (Exception ignored) {
                // not an encrypted account: a phone or nothing
            }
        }
        boolean need = account != null && account.captchaRequired;
        boolean slider = "slider".equals(System.getProperty("standin.captcha"));
        String token = randomHex(12);
        CAPTCHAS.put(token, new Captcha(scene, account, !need ? "" : slider ? sliderGap() : randomAnswer()));
        if (!need) {
            CAPTCHAS.get(token).solved = true;
        }
        return ok(new JSONObject().put("vcaptcha", need ? 1 : 0).put("capt_type", slider ? 2 : 1).put("capt_token", token));
    }

    private static StandIn.Response captchaPicture(Map<String, String> p) throws Exception {
        Captcha captcha = CAPTCHAS.get(p.getOrDefault("capt_token", ""));
        if (captcha == null) {
            return SdkBackend.fail(26001, "验证码已失效");
        }
        return ok(new JSONObject().put("graph_image", "data:image/png;base64," + picture(captcha.answer))
                .put("captcha_input_tips", "请输入图中的字符"));
    }

    private static StandIn.Response captchaVerify(Map<String, String> p) throws Exception {
        Captcha captcha = CAPTCHAS.get(p.getOrDefault("capt_token", ""));
        if (captcha == null) {
            return SdkBackend.fail(26001, "验证码已失效");
        }
        if (!captcha.answer.equalsIgnoreCase(p.getOrDefault("answer", "").trim())) {
            return SdkBackend.fail(26201, "验证码错误");
        }
        captcha.solved = true;
        return ok(new JSONObject(), "验证通过");
    }

    /** Width and height of the slider's picture, and the side of its piece. */
    private static final int SLIDER_W = 280;
    private static final int SLIDER_H = 140;
    private static final int PIECE = 40;

    /** A slider captcha's answer: the left edge of the gap in its picture, in pixels. */
    private static String sliderGap() {
        return String.valueOf(PIECE * 2 + RANDOM.nextInt(SLIDER_W - PIECE * 3));
    }

    /** The slider's picture with the gap (bg_img) and the piece to move into it (cover_img). */
    private static StandIn.Response sliderPicture(Map<String, String> p) throws Exception {
        Captcha captcha = CAPTCHAS.get(p.getOrDefault("capt_token", ""));
        if (captcha == null || !captcha.answer.matches("\\d+")) {
            return SdkBackend.fail(26001, "验证码已失效");
        }
        int gap = Integer.parseInt(captcha.answer);
        int top = (SLIDER_H - PIECE) / 2;
        System.setProperty("java.awt.headless", "true");
        BufferedImage bg = new BufferedImage(SLIDER_W, SLIDER_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, new Color(0x90CAF9), SLIDER_W, SLIDER_H, new Color(0xA5D6A7)));
        g.fillRect(0, 0, SLIDER_W, SLIDER_H);
        g.setColor(new Color(0x455A64));
        g.fillRect(gap, top, PIECE, PIECE);
        g.dispose();
        BufferedImage cover = new BufferedImage(PIECE, SLIDER_H, BufferedImage.TYPE_INT_ARGB);
        g = cover.createGraphics();
        g.setColor(new Color(0xFFB300));
        g.fillRect(0, top, PIECE, PIECE);
        g.dispose();
        return ok(new JSONObject().put("bg_img", "data:image/png;base64," + png(bg)).put("cover_img", "data:image/png;base64," + png(cover)));
    }

    /** x: where the player let the piece go on the slider of the given width; near the gap solves the captcha. */
    private static StandIn.Response sliderVerify(Map<String, String> p) throws Exception {
        Captcha captcha = CAPTCHAS.get(p.getOrDefault("capt_token", ""));
        if (captcha == null || !captcha.answer.matches("\\d+")) {
            return SdkBackend.fail(26001, "验证码已失效");
        }
        float x;
        float width;
        try {
            x = Float.parseFloat(p.getOrDefault("x", ""));
            width = Float.parseFloat(p.getOrDefault("width", ""));
        } catch (NumberFormatException e) {
            return SdkBackend.fail(400, "x and width required");
        }
        if (width <= 0 || Math.abs(x / width * SLIDER_W - Integer.parseInt(captcha.answer)) > 6) {
            return SdkBackend.fail(26201, "验证失败");
        }
        captcha.solved = true;
        return ok(new JSONObject(), "验证通过");
    }

    /** capt_token (or "token.ticket") names a solved captcha of this account. */
    private static boolean solved(String captToken, Account account) {
        if (empty(captToken)) {
            return false;
        }
        int dot = captToken.indexOf('.');
        Captcha captcha = CAPTCHAS.get(dot < 0 ? captToken : captToken.substring(0, dot));
        if (captcha == null || !captcha.solved || captcha.account != account) {
            return false;
        }
        CAPTCHAS.remove(dot < 0 ? captToken : captToken.substring(0, dot));
        return true;
    }

    static String randomAnswer() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return sb.toString();
    }

    /** The answer drawn on a small picture, as base64 PNG. */
    static String picture(String answer) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xECEFF1));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x263238));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(answer, 14, 30);
        g.dispose();
        return png(image);
    }

    private static String png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ------------------------------------------------------------------ profile

    private static JSONObject profile(Account account) throws Exception {
        return new JSONObject().put("uid", account.uid).put("uname", account.uname).put("vname", account.vname)
                .put("nickname", account.nickname).put("avatar", "").put("sex", account.sex).put("birthday", account.birthday)
                .put("country", account.country).put("province", account.province).put("city", account.city)
                .put("email", account.email).put("mobile", account.mobile).put("vip_level", "0").put("vip_points", "0")
                .put("balance", "0").put("signed", account.signedIn).put("has_pwd", !account.pwd.isEmpty())
                .put("is_empty", true).put("pwd", "");
    }

    private static StandIn.Response updateProfile(Account account, Map<String, String> p) throws Exception {
        String value = p.getOrDefault("value", "");
        switch (p.getOrDefault("field", "")) {
            case "sex":
                if (!value.equals("1") && !value.equals("2")) {
                    return SdkBackend.fail(400, "sex is 1 or 2");
                }
                account.sex = value;
                break;
            case "birthday":
                account.birthday = value;
                break;
            case "address": {
                String[] parts = value.split(",", -1);
                if (parts.length != 3) {
                    return SdkBackend.fail(400, "address is country,province,city");
                }
                account.country = parts[0];
                account.province = parts[1];
                account.city = parts[2];
                break;
            }
            default:
                return SdkBackend.fail(400, "unknown field");
        }
        return ok(new JSONObject(), "保存成功");
    }

    /** u_info {real_name, id_number} (encrypted with the game's key): a valid resident id verifies the account. */
    private static StandIn.Response realName(Account account, Map<String, String> p, String key) throws Exception {
        JSONObject info = read(p, key);
        String name = info == null ? "" : info.optString("real_name", info.optString("name"));
        String id = info == null ? "" : info.optString("id_number", info.optString("id_card")).toUpperCase();
        if (empty(name) || !SdkBackend.validId(id)) {
            return SdkBackend.fail(1900031, "实名信息有误，请检查姓名与身份证号");
        }
        account.realName = name;
        account.idNumber = id;
        int age = age(id);
        return ok(new JSONObject().put("uid", account.uid).put("age", age).put("is_adult", age >= 18 ? 1 : 0), "实名认证成功");
    }

    // ------------------------------------------------------------------ helpers

    private static boolean signed(Map<String, String> p, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return SdkBackend.md5(text + key).equalsIgnoreCase(p.getOrDefault("sign", ""));
    }

    /** The request's u_info, decrypted with the game's key, or null. */
    private static JSONObject read(Map<String, String> p, String key) {
        try {
            return new JSONObject(SdkBackend.decrypt(p.getOrDefault("u_info", ""), key));
        } catch (Exception e) {
            return null;
        }
    }

    private static String fToken(Account account) {
        String token = randomHex(12);
        F_TOKENS.put(token, account);
        return token;
    }

    private static String freeName() {
        String name;
        do {
            name = "rs" + (100000 + RANDOM.nextInt(900000));
        } while (find(name) != null);
        return name;
    }

    /** Whether the setting (-Dstandin.frozen, say) names this account name or phone. */
    private static boolean namedBySetting(String property, String name) {
        for (String named : System.getProperty(property, "").split(",")) {
            if (!named.trim().isEmpty() && named.trim().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean validPassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,20}");
    }

    private static int age(String id) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
        int monthDay = Integer.parseInt(id.substring(10, 14));
        if ((now.get(java.util.Calendar.MONTH) + 1) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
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

    private static StandIn.Response ok(JSONObject data) throws Exception {
        return SdkBackend.ok(data);
    }

    private static StandIn.Response ok(JSONObject data, String msg) throws Exception {
        return StandIn.Response.json(new JSONObject().put("code", 200).put("msg", msg).put("data", data).toString());
    }
}
