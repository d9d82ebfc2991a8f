/*
 * Every public call builds a request body, either a LinkedHashMap turned into JSON by Gson or a
 * message's toString, picks a host through lgn or reg, and hands it to the async post. post runs
 * request on a pool thread and gives the bean to deliver for the main thread. request passes each
 * parsed answer through keepSession before binding, so an answer with a session object updates the
 * per-uid map, the current uid and the preferences. Ticket, credential, cookie and page-data
 * getters all read that map through session. Sessions persist only after init has supplied a
 * context.
 */
package com.sydarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydarel.bean.ReqCertification;
import com.sydarel.bean.ReqCheckIdentity;
import com.sydarel.bean.ReqLoginVisitor;
import com.sydarel.bean.ReqVisitorReg;
import com.sydarel.bean.ReqVisitorRegSendSMS;
import com.sydarel.bean.ResCertification;
import com.sydarel.bean.ResCheckIdentity;
import com.sydarel.bean.ResGetCred;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;
import com.sydarel.bean.ResInit;
import com.sydarel.bean.ResLogin;
import com.sydarel.bean.ResLoginAntiViolent;
import com.sydarel.bean.ResLoginCred;
import com.sydarel.bean.ResLoginPhoneSms;
import com.sydarel.bean.ResLoginRefreshPic;
import com.sydarel.bean.ResLoginSecondAuth;
import com.sydarel.bean.ResLoginSessionSendSms;
import com.sydarel.bean.ResLoginVisitor;
import com.sydarel.bean.ResRegisterPhoneCode;
import com.sydarel.bean.ResRegisterSendSms;
import com.sydarel.bean.ResVisitorReg;
import com.sydarel.bean.ResVisitorRegSendSMS;
import com.sydarel.inter.HuyaAuthCallBack;
import com.sydarel.inter.IIRegTrustInfoCallBack;
import com.sydarel.msg.MsgBase;
import com.sydarel.msg.MsgCertification;
import com.sydarel.msg.MsgCheckIdentity;
import com.sydarel.msg.MsgLoginVisitor;
import com.sydarel.msg.MsgVisitorReg;
import com.sydarel.msg.MsgVisitorRegSendSMS;
import com.sydarel.util.HuyaDeveloperUtils;
import com.sydarel.util.HuyaUrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the channel's account service (login, registration, SMS codes, credentials, real-name).
 * Each call POSTs a JSON request to the service and reads the JSON answer into the bean class that
 * its callback names; callbacks run on the main thread. A successful login answer also carries the
 * session (token, credential, biz token), which is kept per uid so that later calls (ticket, auto
 * login by credential, web pages) can use it.
 */
public class HuyaAuth {

    /**
     * Preference file name; each session is stored in it under the key session_ followed by its
     * uid.
     */
    private static final String PREFS = "sydarel_account";
    /**
     * Token type reported by getTicket when the stored session has no tokenType field.
     */
    private static final int TOKEN_TYPE = 1;
    private static final HuyaAuth INSTANCE = new HuyaAuth();

    private final Gson mGson = new Gson();
    /**
     * Cached pool, so each blocking HTTP call gets a worker and concurrent requests run side by
     * side instead of queueing behind one another.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so deliver can hand answers from pool workers to the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Sessions by uid; also kept in the preferences once init has given a context. */
    private final Map<Long, JsonObject> mSessions = new HashMap<>();

    /**
     * Application context set by init; while it is null, sessions live only in memory and are lost
     * with the process.
     */
    private Context mContext;
    /**
     * Volatile because httpPost, lgn and reg read these fields on pool threads while the setters
     * run on the caller's thread.
     */
    private volatile boolean mDeveloper;
    private volatile long mCurrentUid;
    private volatile String mGuid = "";
    private volatile String mUserAgent = "";
    /**
     * Sent together in the X-ByPass header as type,value, for example 2,5.
     */
    private int mByPassType;
    private int mByPassValue;
    /**
     * Called from regTrustInfo's callback, on the main thread, when the registration answer has
     * ret 0.
     */
    private IIRegTrustInfoCallBack mRegTrustInfoWatch;

    public static HuyaAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, HuyaAuthCallBack<ResInit> callBack) {
        // Keeps the application context rather than the given one, so the singleton holds no
        // activity; a null context leaves persistence off.
        mContext = context == null ? null : context.getApplicationContext();
        HuyaDeveloperUtils.getInstance().setAppId(appId);
        // Makes no request: the callback always receives a header with ret 0, delivered on the
        // main thread.
        deliver(callBack, fromJson("{\"header\":{\"ret\":0,\"description\":\"\"}}", ResInit.class));
    }

    public void setDeveloper(boolean developer) {
        mDeveloper = developer;
    }

    public boolean isDeveloper() {
        return mDeveloper;
    }

    /** Bypass settings for the service's checks, sent with every request. */
    public void setByPass(int type, int value) {
        mByPassType = type;
        mByPassValue = value;
    }

    public void setGuid(String guid) {
        // Null becomes empty so httpPost can put the value in a header without a null check.
        mGuid = guid == null ? "" : guid;
    }

    public void setUserAgent(String userAgent) {
        // Null becomes empty because httpPost tests isEmpty to decide whether to set User-Agent.
        mUserAgent = userAgent == null ? "" : userAgent;
    }

    public long getCurrentUid() {
        return mCurrentUid;
    }

    // ------------------------------------------------------------------ login

    public void login(String account, String password, boolean remember, HuyaAuthCallBack<ResLogin> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("account", account);
        req.put("password", password);
        // If the answer carries a session, keepSession stores it and makes its uid current before
        // the callback sees the bean.
        post(lgn() + "/open/hy/login", req, callBack);
    }

    public void loginAntiViolent(long uid, String picCode, String context, HuyaAuthCallBack<ResLoginAntiViolent> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        req.put("picCode", picCode);
        post(lgn() + "/open/hy/loginAntiViolent", req, callBack);
    }

    public void loginSecondAuth(long uid, int strategy, String code, HuyaAuthCallBack<ResLoginSecondAuth> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        req.put("strategy", strategy);
        req.put("code", code);
        post(lgn() + "/open/hy/loginSecondAuth", req, callBack);
    }

    public void loginPhoneSms(String phone, String sms, boolean remember, int type, HuyaAuthCallBack<ResLoginPhoneSms> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("phone", phone);
        req.put("sms", sms);
        post(lgn() + "/open/hy/loginPhoneSms", req, callBack);
    }

    /** Logs the uid in again with the credential kept from its last login. */
    public void loginCred(long uid, String extra1, String extra2, boolean remember, boolean silent, HuyaAuthCallBack<ResLoginCred> callBack) {
        // Reads the credential saved from the uid's last login answer, from memory or from the
        // preferences.
        ResGetCred cred = getCred(uid);
        if (cred == null) {
            // With no stored credential the call fails locally with ret -1, delivered on the main
            // thread, and no request is sent.
            deliver(callBack, failure(callBack.getResClass(), -1, "登录凭证已失效，请重新登录"));
            return;
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        req.put("cred", cred.getHyCred());
        post(lgn() + "/open/hy/loginCred", req, callBack);
    }

    public ResGetCred getCred(long uid) {
        JsonObject session = session(uid);
        // Null when the uid has no session or its session lacks a cred field; uid 0 always gives
        // null because session returns null for it.
        return session == null || !session.has("cred") ? null : new ResGetCred(session.get("cred").getAsString());
    }

    public void sendLoginSessionSms(long uid, HuyaAuthCallBack<ResLoginSessionSendSms> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        post(lgn() + "/open/hy/sendSessionSms", req, callBack);
    }

    public void refreshLoginPic(long uid, HuyaAuthCallBack<ResLoginRefreshPic> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        post(lgn() + "/open/hy/refreshPic", req, callBack);
    }

    // ------------------------------------------------------------------ visitor

    public void loginVisitor(int type, String token, String unionId, String openId, HuyaAuthCallBack<ResLoginVisitor> callBack) {
        MsgLoginVisitor msg = new MsgLoginVisitor();
        ReqLoginVisitor req = msg.getData();
        req.type = type;
        req.token = token;
        req.unionId = unionId;
        req.openId = openId;
        post(MsgLoginVisitor.getUrl(), msg, callBack);
    }

    public void sendVisitorRegSms(String mobile, HuyaAuthCallBack<ResVisitorRegSendSMS> callBack) {
        MsgVisitorRegSendSMS msg = new MsgVisitorRegSendSMS();
        ReqVisitorRegSendSMS req = msg.getData();
        req.mobile = mobile;
        post(MsgVisitorRegSendSMS.getUrl(), msg, callBack);
    }

    public void visitorRegister(long openId, String token, String mobile, String sms, String shaPassword, String unionId,
                                HuyaAuthCallBack<ResVisitorReg> callBack) {
        MsgVisitorReg msg = new MsgVisitorReg();
        ReqVisitorReg req = msg.getData();
        req.openId = openId;
        req.token = token;
        req.mobile = mobile;
        req.smsCode = sms;
        req.password = shaPassword;
        req.unionId = unionId;
        post(MsgVisitorReg.getUrl(), msg, callBack);
    }

    // ------------------------------------------------------------------ register

    public void sendRegSmsCode(String mobile, int type, HuyaAuthCallBack<ResRegisterSendSms> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("mobile", mobile);
        req.put("type", type);
        post(reg() + "/open/hy/sendRegSms", req, callBack);
    }

    public void registerPhoneWithCode(String mobile, String sms, String password, HuyaAuthCallBack<ResRegisterPhoneCode> callBack) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("mobile", mobile);
        req.put("sms", sms);
        req.put("password", password);
        post(reg() + "/open/hy/regPhone", req, callBack);
    }

    // ------------------------------------------------------------------ real name

    public void checkAppGameIdentity(long uid, int tokenType, String token, String appId, HuyaAuthCallBack<ResCheckIdentity> callBack) {
        // Whenever this SDK holds a session with a token for the uid, that token and its type
        // replace the caller's, so the token sent is the one kept from that uid's login.
        ResGetTicket own = ownTicket(uid, token);
        if (own != null) {
            token = own.getToken();
            tokenType = own.getTokenType();
        }
        MsgCheckIdentity msg = new MsgCheckIdentity();
        ReqCheckIdentity req = msg.getData();
        req.uid = uid;
        req.tokenType = tokenType;
        req.token = token;
        req.appId = appId;
        // The real-name calls pass the message's msgId, which httpPost sends as X-Msg-Id; the
        // other posts send 0.
        post(MsgCheckIdentity.getUrl(), msg, MsgCheckIdentity.mMsgId, callBack);
    }

    public void hyCertification(String name, String idCard, long uid, int tokenType, String token, String appId,
                                HuyaAuthCallBack<ResCertification> callBack) {
        ResGetTicket own = ownTicket(uid, token);
        if (own != null) {
            token = own.getToken();
            tokenType = own.getTokenType();
        }
        MsgCertification msg = new MsgCertification();
        ReqCertification req = msg.getData();
        req.realName = name;
        req.idCard = idCard;
        req.uid = uid;
        req.tokenType = tokenType;
        req.token = token;
        req.appId = appId;
        post(MsgCertification.getUrl(), msg, MsgCertification.mMsgId, callBack);
    }

    // ------------------------------------------------------------------ session

    /** The token of the uid's session (uid 0: the current session), or null when there is none. */
    public ResGetTicket getTicket(long uid, String appId) {
        // uid 0 selects the current uid; before any login that is also 0, so the result is null.
        JsonObject session = session(uid == 0 ? mCurrentUid : uid);
        if (session == null || !session.has("token")) {
            return null;
        }
        // A session holding only a token, such as {"token":"t"}, gives type 1.
        int type = session.has("tokenType") ? session.get("tokenType").getAsInt() : TOKEN_TYPE;
        return new ResGetTicket(session.get("token").getAsString(), type);
    }

    /**
     * The uid's own session token, which the service checks against the uid; the caller's token is
     * used only when this SDK holds no session for the uid.
     */
    private ResGetTicket ownTicket(long uid, String token) {
        // Null when the uid has no session or no token; the callers then keep the token and type
        // they were given.
        return getTicket(uid, HuyaDeveloperUtils.getInstance().getAppId());
    }

    public ResHuyaLoginDataCookiesInfo getLoginDataCookies(long uid) {
        JsonObject session = session(uid);
        if (session == null) {
            return null;
        }
        // A missing passport or biztoken becomes an empty string through string; the third and
        // fifth values are fixed at "1" and 0, and the user agent is whatever setUserAgent last
        // set.
        return new ResHuyaLoginDataCookiesInfo(string(session, "passport"), string(session, "biztoken"),
                "1", mUserAgent, 0);
    }

    /** The login data that the account pages read, Base64 of a JSON object. */
    public String getH5Info(long uid, String param, String extra) {
        JsonObject session = session(uid);
        if (session == null) {
            return "";
        }
        // Fields are written in insertion order; a null param becomes an empty string.
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("passport", string(session, "passport"));
        info.addProperty("biztoken", string(session, "biztoken"));
        info.addProperty("appid", HuyaDeveloperUtils.getInstance().getAppId());
        info.addProperty("guid", mGuid);
        info.addProperty("param", param == null ? "" : param);
        // NO_WRAP keeps the Base64 on one line, so it can go into a URL parameter, as LoginProxy
        // does, without line breaks.
        return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getH5InfoEx(long uid) {
        // Empty when the uid has no session, which LoginProxy's getBusinessUrl treats as no login
        // and returns the URL unchanged.
        return getH5Info(uid, "", "");
    }

    public void setRegTrustInfoWatch(IIRegTrustInfoCallBack watch) {
        mRegTrustInfoWatch = watch;
    }

    /** Registers this device as trusted for the current session; the watch hears of it on success. */
    public void regTrustInfo(final int type) {
        // Read once so the session lookup and the request body use the same uid even if a login on
        // another thread changes the current one.
        final long uid = mCurrentUid;
        JsonObject session = session(uid);
        if (session == null) {
            // Without a session there is no token to send, so nothing is requested and the watch
            // is never called.
            return;
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("uid", uid);
        req.put("token", string(session, "token"));
        req.put("type", type);
        post(lgn() + "/open/hy/regTrustInfo", req, new HuyaAuthCallBack<ResInit>(ResInit.class) {
            @Override
            public void hyCallBack(ResInit res) {
                // Copied to a local so a concurrent setRegTrustInfoWatch(null) between the check
                // and the call cannot lead to a call on null.
                IIRegTrustInfoCallBack watch = mRegTrustInfoWatch;
                // Only a header with ret 0 counts as success; a network fault builds ret -1
                // through failure, so the watch stays silent.
                if (res.getHeader() != null && res.getHeader().getRet() == 0 && watch != null) {
                    watch.regTrustInfo();
                }
            }
        });
    }

    // ------------------------------------------------------------------ transport

    public String lgn() {
        // Read when each request is built, so setDeveloper affects only requests started after it.
        return mDeveloper ? HuyaUrlUtil.constUrlLgnDev : HuyaUrlUtil.constUrlLgn;
    }

    String reg() {
        return mDeveloper ? HuyaUrlUtil.constUrlRegDev : HuyaUrlUtil.constUrlReg;
    }

    private <T> void post(String url, MsgBase<?> msg, HuyaAuthCallBack<T> callBack) {
        // Message bodies come from the message's own toString, not from Gson; the answer class is
        // taken from the callback.
        post(url, msg.toString(), 0, callBack.getResClass(), callBack);
    }

    private <T> void post(String url, MsgBase<?> msg, long msgId, HuyaAuthCallBack<T> callBack) {
        post(url, msg.toString(), msgId, callBack.getResClass(), callBack);
    }

    private <T> void post(String url, Map<String, Object> req, HuyaAuthCallBack<T> callBack) {
        post(url, mGson.toJson(req), 0, callBack.getResClass(), callBack);
    }

    /** POSTs the JSON to the service and hands the answer, read as resClass, to the callback. */
    <T> void post(final String url, final String json, final long msgId, final Class<T> resClass, final HuyaAuthCallBack<T> callBack) {
        // The HTTP call blocks, so it always runs on a pool worker; only deliver goes back to the
        // main thread.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T res = request(url, json, msgId, resClass);
                // With a null callback the request still runs and any session in the answer is
                // still kept.
                if (callBack != null) {
                    deliver(callBack, res);
                }
            }
        });
    }

    /** Runs one request on the calling thread; network and server faults come back as a failed header. */
    public <T> T request(String url, String json, long msgId, Class<T> resClass) {
        return request(url, json, msgId, resClass, null);
    }

    /**
     * Runs one request on the calling thread. A network or server fault comes back as the given
     * failure answer, or as a failed header when none is given.
     */
    public <T> T request(String url, String json, long msgId, Class<T> resClass, String failureJson) {
        JsonObject object;
        try {
            // Any exception, whether from the connection, a non-2xx status or a body that is not a
            // JSON object, ends in the catch below.
            object = JsonParser.parseString(httpPost(url, json, msgId)).getAsJsonObject();
        } catch (Exception e) {
            // LoginProxy passes its own failure JSON shaped for beans whose fields differ from a
            // plain header; otherwise a header with ret -1 is built.
            return failureJson != null ? fromJson(failureJson, resClass) : failure(resClass, -1, "网络异常，请稍后重试");
        }
        // Runs before binding, so the session is stored even when the caller's bean has no session
        // field.
        keepSession(object);
        return mGson.fromJson(object, resClass);
    }

    private String httpPost(String url, String json, long msgId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Fifteen seconds for connecting and for each read, so a silent server ends as an
            // exception, and thus a failure answer, rather than holding a worker forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Map-based requests send 0 here; only the real-name calls pass a message id.
            connection.setRequestProperty("X-Msg-Id", String.valueOf(msgId));
            connection.setRequestProperty("X-App-Id", HuyaDeveloperUtils.getInstance().getAppId());
            connection.setRequestProperty("X-Guid", mGuid);
            connection.setRequestProperty("X-ByPass", mByPassType + "," + mByPassValue);
            if (!mUserAgent.isEmpty()) {
                connection.setRequestProperty("User-Agent", mUserAgent);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Non-2xx answers are read from the error stream, which may be null, so that case is
            // guarded below.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at end of stream; with a 4096-byte buffer it does not return
                    // 0, so the loop stops only at the end.
                    while ((n = stream.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            // The status check comes after draining the body; the thrown exception makes request
            // return the failure answer instead.
            if (code / 100 != 2) {
                throw new IllegalStateException("http " + code);
            }
            return body.toString("UTF-8");
        } finally {
            // In finally so the connection is released on every path, the thrown status included.
            connection.disconnect();
        }
    }

    /** A login answer carries "session" beside the login data: kept for its uid, which becomes the current one. */
    private void keepSession(JsonObject answer) {
        JsonElement element = answer.get("session");
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject session = element.getAsJsonObject();
        // A session with no uid or uid 0 is ignored, since 0 means no session throughout this
        // class.
        long uid = session.has("uid") ? session.get("uid").getAsLong() : 0;
        if (uid == 0) {
            return;
        }
        // Locked because pool workers write sessions here while getters may read from any thread.
        synchronized (mSessions) {
            mSessions.put(uid, session);
        }
        // The most recent login answer wins: its uid becomes the current one that getTicket and
        // regTrustInfo use.
        mCurrentUid = uid;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk asynchronously; the map already holds the session, so reads
            // right after do not wait for the write.
            prefs.edit().putString("session_" + uid, session.toString()).apply();
        }
    }

    private JsonObject session(long uid) {
        // 0 stands for no uid, so it never reaches the map or the preferences.
        if (uid == 0) {
            return null;
        }
        synchronized (mSessions) {
            JsonObject session = mSessions.get(uid);
            if (session == null) {
                SharedPreferences prefs = prefs();
                String stored = prefs == null ? null : prefs.getString("session_" + uid, null);
                // On a miss the stored JSON is parsed and put in the map, so later lookups for the
                // uid skip the preferences.
                if (stored != null) {
                    session = JsonParser.parseString(stored).getAsJsonObject();
                    mSessions.put(uid, session);
                }
            }
            return session;
        }
    }

    private SharedPreferences prefs() {
        return mContext == null ? null : mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing key or a JSON null becomes an empty string, never null.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Builds {"header":{"ret":...,"description":...}} and binds it, so a bean with a header field
     * reports the fault while its other fields keep their defaults.
     */
    public <T> T failure(Class<T> resClass, int ret, String description) {
        JsonObject header = new JsonObject();
        header.addProperty("ret", ret);
        header.addProperty("description", description);
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        return mGson.fromJson(answer, resClass);
    }

    public <T> T fromJson(String json, Class<T> resClass) {
        return mGson.fromJson(json, resClass);
    }

    private <T> void deliver(final HuyaAuthCallBack<T> callBack, final T res) {
        // A null callback simply drops the result.
        if (callBack == null) {
            return;
        }
        // Posting keeps every callback on the main thread, including init's, whose result is built
        // on the caller's thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.hyCallBack(res);
            }
        });
    }
}
