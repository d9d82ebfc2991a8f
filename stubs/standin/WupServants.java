/*
 * Serves the WUP hosts from static state that the test code also reads and fills. start()
 * registers handle() once for each host. handle() declines anything but a POST to
 * /servant/function, unzips and decodes the body, and passes it to answer(), which picks the reply
 * by servant and function. A request that fails to decode gets the "not readable" code. pollPush
 * waits up to ten seconds for the user's first queued push, then takes every push already waiting
 * behind it.
 */
package standin;

/*
 * Stand-in for the channel's WUP servants (wup.live.example, and testwup.live.example for debug
 * builds): each request is a UniPacket POSTed to /<servant>/<func> (gzipped when its
 * Content-Encoding says so); the answer is a UniPacket with the result code under "" and the
 * response under "tRsp", computed from the request and from what this stand-in was sent before
 * (heartbeats, role reports, groups, verified users). It also carries the NS long link of those
 * hosts (servant "hysignal": verifyToken, registerGroup, unRegisterGroup, pollPush) and pushes on
 * it what push() / kickOut() / redPocket() / redPoint() are given. Codes under "": 0 done,
 * -1 no such function, -2 request not readable, -3 the caller has no login token.
 * Minors (by the age that ChannelAccount certified) may log in only in the hour the rules allow.
 * Pay answers open an order whose cashier page is never paid here. Coupons come from the test
 * code or from -Dstandin.coupons=<phone or uid>:<favour>:<minimum price>[,...] (amounts in fen),
 * which gives them to that account for the game that first asks.
 */

import com.dallevex.berry.network.jce.DoGameUnionPayMoneyReq;
import com.dallevex.berry.network.jce.DoPayMoneyRsp;
import com.dallevex.berry.network.jce.GameCeterResponse;
import com.dallevex.berry.network.jce.GameCoupon;
import com.dallevex.berry.network.jce.GetCategoryIdReq;
import com.dallevex.berry.network.jce.GetCategoryIdRsp;
import com.dallevex.berry.network.jce.GetGlobalConfigReq;
import com.dallevex.berry.network.jce.GetGlobalConfigRsp;
import com.dallevex.berry.network.jce.GetMinorRestrictReq;
import com.dallevex.berry.network.jce.GetMinorRestrictRsp;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponReq;
import com.dallevex.berry.network.jce.GetMyPickedGameCouponRsp;
import com.dallevex.berry.network.jce.GetPayTypeReq;
import com.dallevex.berry.network.jce.GetPayTypeRsp;
import com.dallevex.berry.network.jce.GetSdkAlertInfoReq;
import com.dallevex.berry.network.jce.GetSdkAlertInfoRsp;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoReq;
import com.dallevex.berry.network.jce.GetSdkRedPointInfoRsp;
import com.dallevex.berry.network.jce.GetSdkSimulatorInfoReq;
import com.dallevex.berry.network.jce.GetSdkSimulatorInfoRsp;
import com.dallevex.berry.network.jce.HeartBeatReq;
import com.dallevex.berry.network.jce.HeartBeatRsp;
import com.dallevex.berry.network.jce.KickOutNotice;
import com.dallevex.berry.network.jce.PayChannelDetail;
import com.dallevex.berry.network.jce.SdkRedPocketAlertInfo;
import com.dallevex.berry.network.jce.SdkRedPointInfo;
import com.dallevex.berry.network.jce.UserReportReq;
import com.dallevex.berry.network.jce.UserReportResp;
import com.dallevex.mtp.hyns.api.UserId;
import com.dallevex.mtp.hyns.miniprogram.jce.WsProxyPacket;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public final class WupServants {

    public static final String[] HOSTS = {"wup.live.example", "testwup.live.example"};

    public static final int URI_KICK_OUT = 21000;
    public static final int URI_RED_POCKET = 1800021;
    public static final int URI_RED_POINT = 1800022;

    private static final int OK = 0;
    private static final int NO_FUNCTION = -1;
    private static final int BAD_REQUEST = -2;
    private static final int NO_TOKEN = -3;
    private static final long POLL_HOLD_MS = 10000;

    /** Heartbeats received per uid (as sent in sUid). */
    public static final Map<String, Integer> heartbeats = new ConcurrentHashMap<>();
    /** Role reports received, oldest first. */
    public static final List<UserReportReq> roleReports = Collections.synchronizedList(new ArrayList<UserReportReq>());
    /** Push groups joined per uid. */
    public static final Map<Long, Set<String>> groups = new ConcurrentHashMap<>();
    /** Users whose login is restricted (minors out of time), with the message they get. */
    public static final Map<Long, String> restricted = new ConcurrentHashMap<>();
    /** Coupons picked per uid. */
    public static final Map<Long, List<GameCoupon>> coupons = new ConcurrentHashMap<>();
    /** The next alert to show per uid (taken by getSdkAlertInfo). */
    public static final Map<Long, GetSdkAlertInfoRsp> alerts = new ConcurrentHashMap<>();
    /** The red point per uid. */
    public static final Map<Long, SdkRedPointInfo> redPoints = new ConcurrentHashMap<>();

    private static final Map<Long, LinkedBlockingQueue<WsProxyPacket>> pushes = new ConcurrentHashMap<>();
    private static final AtomicLong orders = new AtomicLong(System.currentTimeMillis() % 1000000);
    private static boolean registered;

    private WupServants() {
    }

    /** Starts the stand-in network if needed and serves the WUP hosts on it. */
    public static synchronized void start() {
        StandIn.start();
        if (registered) {
            return;
        }
        for (String host : HOSTS) {
            StandIn.register(host, WupServants::handle);
        }
        registered = true;
    }

    /** Queues a push of the struct under the uri for the user; his long link delivers it. */
    public static void push(long uid, int uri, JceStruct message) {
        queueOf(uid).add(new WsProxyPacket(uri, message.toByteArray()));
    }

    public static void kickOut(long uid, String reason) {
        push(uid, URI_KICK_OUT, new KickOutNotice(reason));
    }

    public static void redPocket(long uid, SdkRedPocketAlertInfo info) {
        push(uid, URI_RED_POCKET, info);
    }

    public static void redPoint(long uid, SdkRedPointInfo info) {
        redPoints.put(uid, info);
        push(uid, URI_RED_POINT, info);
    }

    /** The coupons -Dstandin.coupons names for the uid (or its phone), once, for the game asking. */
    private static void couponsOfSetting(long uid, int gameId) {
        if (coupons.containsKey(uid)) {
            return;
        }
        String phone = ChannelAccount.phoneOf(uid);
        List<GameCoupon> list = new ArrayList<>();
        for (String entry : System.getProperty("standin.coupons", "").split(",")) {
            String[] f = entry.trim().split(":");
            if (f.length != 3 || !(f[0].equals(String.valueOf(uid)) || !phone.isEmpty() && ChannelAccount.normalize(f[0]).equals(phone))) {
                continue;
            }
            GameCoupon c = new GameCoupon();
            c.couponId = 9000 + list.size() + 1;
            c.recordId = c.couponId;
            c.gameId = gameId;
            c.couponFavour = Integer.parseInt(f[1]);
            c.couponMinPrice = Integer.parseInt(f[2]);
            c.couponName = String.format("%.2f元代金券", c.couponFavour / 100f);
            c.couponDesc = "游戏内充值可用";
            c.effectiveStartTime = System.currentTimeMillis();
            c.effectiveEndTime = c.effectiveStartTime + TimeUnit.DAYS.toMillis(30);
            c.totalCount = 1;
            c.leavingCount = 1;
            list.add(c);
        }
        if (!list.isEmpty()) {
            coupons.put(uid, list);
        }
    }

    private static LinkedBlockingQueue<WsProxyPacket> queueOf(long uid) {
        return pushes.computeIfAbsent(uid, u -> new LinkedBlockingQueue<>());
    }

    static StandIn.Response handle(StandIn.Request request) throws IOException {
        if (!"POST".equals(request.method)) {
            return null;
        }
        String[] parts = request.path.split("/");
        if (parts.length != 3) {
            return null;
        }
        byte[] body = request.body;
        if ("gzip".equalsIgnoreCase(request.header("content-encoding"))) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        UniPacket req = new UniPacket();
        UniPacket rsp = new UniPacket();
        rsp.useVersion3();
        rsp.setServantName(parts[1]);
        rsp.setFuncName(parts[2]);
        try {
            req.decode(body);
            rsp.setRequestId(req.getRequestId());
            answer(parts[1] + "/" + parts[2], req, rsp);
        } catch (RuntimeException e) {
            rsp.put("", BAD_REQUEST);
        }
        return StandIn.Response.bytes("application/multipart-formdata", rsp.encode());
    }

    /** Minutes left of the hour minors may play (Friday to Sunday, 20 to 21 o'clock, Beijing time), else 0. */
    private static int minorMinutesLeft() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        boolean weekend = now.getDayOfWeek().getValue() >= DayOfWeek.FRIDAY.getValue();
        return weekend && now.getHour() == 20 ? 60 - now.getMinute() : 0;
    }

    private static boolean hasToken(UserId id) {
        return id != null && id.lUid > 0 && id.sToken != null && !id.sToken.isEmpty();
    }

    private static void answer(String function, UniPacket req, UniPacket rsp) {
        switch (function) {
            case "webGameCenterui/getGlobalConfig": {
                req.getByClass("tReq", new GetGlobalConfigReq());
                Map<String, String> noService = new HashMap<>();
                noService.put("key1", "22~24");
                noService.put("key2", "0~8");
                reply(rsp, new GetGlobalConfigRsp(new GameCeterResponse(0, "ok"), "", 1, 3, 43200, 1, 10800,
                        5400, noService, 3600, 60, 1, 0L, ""));
                return;
            }
            case "GameBizUI/getSdkSimulatorInfo": {
                GetSdkSimulatorInfoReq r = req.getByClass("tReq", new GetSdkSimulatorInfoReq());
                // a device id that names no real device (empty, or an emulator's "0000...") is an emulator
                int simulator = r.sMid == null || r.sMid.replace("0", "").isEmpty() ? 1 : 0;
                GetSdkSimulatorInfoRsp out = new GetSdkSimulatorInfoRsp();
                out.response = new GameCeterResponse(0, "ok");
                out.isSimulatorLogin = simulator;
                reply(rsp, out);
                return;
            }
            case "gameCenterDataUI/getMinorRestrict": {
                GetMinorRestrictReq r = req.getByClass("tReq", new GetMinorRestrictReq());
                GetMinorRestrictRsp out = new GetMinorRestrictRsp();
                if (!hasToken(r.tId)) {
                    out.res = 1;
                    out.msg = "not logged in";
                } else if (restricted.containsKey(r.tId.lUid)) {
                    out.msg = restricted.get(r.tId.lUid);
                } else if (ChannelAccount.ageOf(r.tId.lUid) < 18 && minorMinutesLeft() == 0) {
                    out.msg = "根据防沉迷规定，未成年人仅可在周五、周六、周日20时至21时登录游戏";
                } else {
                    out.canLogin = 1;
                    out.huyaId = String.valueOf(r.tId.lUid);
                    out.nick = ChannelAccount.nickOf(r.tId.lUid);
                    if (ChannelAccount.ageOf(r.tId.lUid) < 18) {
                        out.remainTime = minorMinutesLeft() * 60;
                        out.msg = "您是未成年用户，今日剩余游戏时间" + minorMinutesLeft() + "分钟";
                    }
                }
                reply(rsp, out);
                return;
            }
            case "webGameCenterui/heartBeatReport": {
                HeartBeatReq r = req.getByClass("tReq", new HeartBeatReq());
                HeartBeatRsp out = new HeartBeatRsp();
                if (r.tEvent == null) {
                    out.response = new GameCeterResponse(1, "no event");
                } else {
                    heartbeats.merge(r.tEvent.sUid, 1, Integer::sum);
                    out.response = new GameCeterResponse(0, "ok");
                }
                reply(rsp, out);
                return;
            }
            case "gameCenterDataUI/userReport": {
                UserReportReq r = req.getByClass("tReq", new UserReportReq());
                if (!hasToken(r.tId)) {
                    rsp.put("", NO_TOKEN);
                    return;
                }
                UserReportResp out = new UserReportResp();
                if (r.roleId == null || r.roleId.isEmpty()) {
                    out.res = 1;
                    out.msg = "roleId missing";
                } else {
                    roleReports.add(r);
                    out.msg = "ok";
                }
                reply(rsp, out);
                return;
            }
            case "payBusiUI/getPayType": {
                GetPayTypeReq r = req.getByClass("tReq", new GetPayTypeReq());
                if (!hasToken(r.tId)) {
                    rsp.put("", NO_TOKEN);
                    return;
                }
                GetPayTypeRsp out = new GetPayTypeRsp();
                out.status = 200;
                out.msg = "ok";
                out.payType = new ArrayList<>();
                out.payType.add(channel("WeixinWap", "WeChat Pay"));
                out.payType.add(channel("ZfbWap", "Alipay"));
                out.payType.add(channel("QqWap", "QQ Wallet"));
                reply(rsp, out);
                return;
            }
            case "payBusiUI/doGameUnionPayMoney":
            case "webGameCenterui/doGameUnionPayMoney": {
                DoGameUnionPayMoneyReq r = req.getByClass("tReq", new DoGameUnionPayMoneyReq());
                if (!hasToken(r.tId)) {
                    rsp.put("", NO_TOKEN);
                    return;
                }
                DoPayMoneyRsp out = new DoPayMoneyRsp();
                if (r.bizOrderId == null || r.bizOrderId.isEmpty() || r.payTotal < 0) {
                    out.status = 400;
                    out.msg = "order id or amount missing";
                } else {
                    out.status = 200;
                    out.msg = "ok";
                    out.orderId = "U" + orders.incrementAndGet();
                    out.payUrl = "https://hd.gamepay.example/h5/cashier/index.html?orderId=" + out.orderId
                            + "&payType=" + r.payType + "&amount=" + r.payTotal;
                }
                reply(rsp, out);
                return;
            }
            case "webGameCenterui/getMyPickedGameCoupon": {
                GetMyPickedGameCouponReq r = req.getByClass("tReq", new GetMyPickedGameCouponReq());
                if (!hasToken(r.tId)) {
                    rsp.put("", NO_TOKEN);
                    return;
                }
                ArrayList<GameCoupon> usable = new ArrayList<>();
                long best = 0;
                int bestFavour = 0;
                couponsOfSetting(r.tId.lUid, r.gameId);
                for (GameCoupon c : coupons.getOrDefault(r.tId.lUid, Collections.<GameCoupon>emptyList())) {
                    if (c.gameId == r.gameId) {
                        usable.add(c);
                        c.ifCanUse = c.couponMinPrice <= r.price ? 1 : 0;
                        c.canotUseReason = c.ifCanUse == 1 ? "" : "未满足使用门槛";
                        if (c.couponMinPrice <= r.price && c.couponFavour > bestFavour) {
                            best = c.couponId;
                            bestFavour = c.couponFavour;
                        }
                    }
                }
                reply(rsp, new GetMyPickedGameCouponRsp(new GameCeterResponse(0, "ok"), usable, best, "", ""));
                return;
            }
            case "GameBizUI/getSdkAlertInfo": {
                GetSdkAlertInfoReq r = req.getByClass("tReq", new GetSdkAlertInfoReq());
                GetSdkAlertInfoRsp out = r.userId == null ? null : alerts.remove(r.userId.lUid);
                if (out == null) {
                    out = new GetSdkAlertInfoRsp();
                    out.alertType = -1;
                }
                reply(rsp, out);
                return;
            }
            case "GameBizUI/getSdkRedPointInfo": {
                GetSdkRedPointInfoReq r = req.getByClass("tReq", new GetSdkRedPointInfoReq());
                GetSdkRedPointInfoRsp out = new GetSdkRedPointInfoRsp();
                out.message = "ok";
                SdkRedPointInfo point = r.userId == null ? null : redPoints.get(r.userId.lUid);
                out.redPointInfo = point != null ? point : new SdkRedPointInfo();
                reply(rsp, out);
                return;
            }
            case "webGameCenterui/getCategoryId": {
                GetCategoryIdReq r = req.getByClass("tReq", new GetCategoryIdReq());
                Map<Integer, Integer> categories = new HashMap<>();
                if (r.gameIds != null) {
                    for (Integer gameId : r.gameIds) {
                        // each game is its own live category here
                        categories.put(gameId, gameId);
                    }
                }
                reply(rsp, new GetCategoryIdRsp(new GameCeterResponse(0, "ok"), categories));
                return;
            }
            case "hysignal/verifyToken":
                rsp.put("", hasToken(userOf(req)) ? OK : NO_TOKEN);
                return;
            case "hysignal/registerGroup":
            case "hysignal/unRegisterGroup": {
                UserId id = userOf(req);
                ArrayList<String> proto = new ArrayList<>(Collections.singletonList(""));
                ArrayList<String> names = req.getByClass("vGroupId", proto);
                Set<String> joined = groups.computeIfAbsent(id.lUid, u -> ConcurrentHashMap.newKeySet());
                if (function.endsWith("/registerGroup")) {
                    joined.addAll(names);
                } else {
                    joined.removeAll(names);
                }
                rsp.put("", OK);
                return;
            }
            case "hysignal/pollPush": {
                UserId id = userOf(req);
                if (!hasToken(id)) {
                    rsp.put("", NO_TOKEN);
                    return;
                }
                LinkedBlockingQueue<WsProxyPacket> queue = queueOf(id.lUid);
                ArrayList<WsProxyPacket> out = new ArrayList<>();
                try {
                    WsProxyPacket first = queue.poll(POLL_HOLD_MS, TimeUnit.MILLISECONDS);
                    if (first != null) {
                        out.add(first);
                        queue.drainTo(out);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                rsp.put("", OK);
                if (!out.isEmpty()) {
                    rsp.put("vPacket", out);
                }
                return;
            }
            default:
                rsp.put("", NO_FUNCTION);
        }
    }

    private static UserId userOf(UniPacket req) {
        return req.getByClass("tId", new UserId());
    }

    private static PayChannelDetail channel(String token, String name) {
        PayChannelDetail detail = new PayChannelDetail();
        detail.payChannel = token;
        detail.payDesc = name;
        return detail;
    }

    private static void reply(UniPacket rsp, JceStruct out) {
        rsp.put("", OK);
        rsp.put("tRsp", out);
    }
}
