/*
 * Defines plain value objects for reporting events, plus constant groups for event ids, results
 * and login types. Each event is a subclass of BaseReportEvent that adds its own fields and
 * getters. Every event copies the shared base fields when it is constructed: the account, the
 * device identifier, a fixed platform and event id, a result that starts as "success", and the
 * creation time in milliseconds. Most fields cannot change after construction. The exceptions are
 * the base result, which setResult can replace, and the public fields of the live-state and click
 * events. No class here sends or stores events; they only carry data through getters and toString.
 */
package com.dallevex.berry.report;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.utils.log4j.uploadLog.DeviceInfo;
import com.dallevex.berry.utils.safe.SafeNumberParser;

public class ReportInterface {

    /**
     * Field initializers run for every instance before a subclass constructor body, so each event
     * captures the account, the device identifier and the clock when it is created, not when it is
     * later read.
     */
    public static class BaseReportEvent {
        /**
         * String concatenation turns whatever get() returns into text, and a null reference
         * becomes "null", so gameID itself is never null.
         */
        private final String gameID = "" + Properties.account.get();
        private final String imei = DeviceInfo.getIMEI(BaseApplicationLike.appContext);
        private final String platform = "android";
        /**
         * Fixed at "1" for every event of every subclass, because it is final, has no setter, and
         * no subclass assigns it.
         */
        private final String eventid = "1";
        /**
         * The only base field that can change; it starts as the same text as EventID.SUCCESS, and
         * setResult replaces it with any string, such as EventID.FAIL, without checking.
         */
        private String result = "success";
        /**
         * Creation time in epoch milliseconds, stored as decimal text.
         */
        private final String time = String.valueOf(System.currentTimeMillis());

        public String getEventid() {
            return eventid;
        }

        public String getGameID() {
            return gameID;
        }

        public String getImei() {
            return imei;
        }

        public String getPlatform() {
            return platform;
        }

        public String getResult() {
            return result;
        }

        public void setResult(final String result) {
            this.result = result;
        }

        public String getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "BaseReportEvent{"
                    + "gameID='" + gameID + '\''
                    + ", imei='" + imei + '\''
                    + ", platform='" + platform + '\''
                    + ", eventid='" + eventid + '\''
                    + ", result='" + result + '\''
                    + ", time='" + time + '\''
                    + '}';
        }
    }

    public static class RegisterEvent extends BaseReportEvent {
        private final String uid;

        public RegisterEvent(final String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        @Override
        public String toString() {
            // Puts the uid first and then embeds the whole base description, so the output also
            // shows gameID, imei, result and time.
            return "RegisterEvent{"
                    + "uid='" + uid + '\''
                    + super.toString()
                    + '}';
        }
    }

    public static class PayEvent extends BaseReportEvent {
        private final String uid;
        private final String Orderid;
        private final String Cp_orderid;
        private final String Product_name;
        private final String Amount;
        private final String Pay_money;
        private final String Ticket_id;

        /**
         * All payment values, including the amount and the money paid, are kept as the given
         * strings with no parsing or validation, so null or non-numeric values pass through
         * unchanged.
         */
        public PayEvent(final String uid, final String Orderid,
                        final String Cp_orderid,
                        final String Product_name, final String Amount,
                        final String Pay_money,
                        final String Ticket_id) {
            this.uid = uid;
            this.Orderid = Orderid;
            this.Cp_orderid = Cp_orderid;
            this.Product_name = Product_name;
            this.Amount = Amount;
            this.Pay_money = Pay_money;
            this.Ticket_id = Ticket_id;
        }

        public String getAmount() {
            return Amount;
        }

        public String getCp_orderid() {
            return Cp_orderid;
        }

        public String getOrderid() {
            return Orderid;
        }

        public String getPay_money() {
            return Pay_money;
        }

        public String getProduct_name() {
            return Product_name;
        }

        public String getTicket_id() {
            return Ticket_id;
        }

        public String getUid() {
            return uid;
        }

        @Override
        public String toString() {
            // Lists only the payment fields; unlike RegisterEvent, it leaves out the inherited
            // base fields such as gameID and time.
            return "PayEvent{"
                    + "uid='" + uid + '\''
                    + ", Orderid='" + Orderid + '\''
                    + ", Cp_orderid='" + Cp_orderid + '\''
                    + ", Product_name='" + Product_name + '\''
                    + ", Amount='" + Amount + '\''
                    + ", Pay_money='" + Pay_money + '\''
                    + ", Ticket_id='" + Ticket_id + '\''
                    + '}';
        }
    }

    public static class LoginEvent extends BaseReportEvent {
        private final String uid;

        public LoginEvent(final String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * Visitor counterpart of LoginEvent, keyed by unionId instead of uid; none of the four login
     * and logout classes overrides toString.
     */
    public static class LoginVisitorEvent extends BaseReportEvent {
        private final String unionId;

        public LoginVisitorEvent(String unionId) {
            this.unionId = unionId;
        }

        public String getUnionId() {
            return unionId;
        }
    }

    public static class LogoutEvent extends BaseReportEvent {
        private final String uid;

        public LogoutEvent(final String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class LogoutVisitorEvent extends BaseReportEvent {
        private final String unionId;

        public LogoutVisitorEvent(String unionId) {
            this.unionId = unionId;
        }

        public String getUnionId() {
            return unionId;
        }
    }

    public static class FloatViewEvent extends BaseReportEvent {

        /**
         * Intended values for the event field; the constructors accept any int and do not check it
         * against these.
         */
        public interface EVENT {
            int SHOW = 1;
            int CLIKE = 2;
        }

        private final int event;
        private boolean isSmallCoupon;
        private int type;

        /**
         * Leaves isSmallCoupon false and type 0, the Java defaults, because this constructor does
         * not assign them.
         */
        public FloatViewEvent(int event) {
            this.event = event;
        }

        public FloatViewEvent(int event, boolean isSmallCoupon, int type) {
            this.event = event;
            this.isSmallCoupon = isSmallCoupon;
            this.type = type;
        }

        public boolean getIsSmallCoupon() {
            return this.isSmallCoupon;
        }

        public int getType() {
            return this.type;
        }

        public int getEvent() {
            return event;
        }
    }

    public static class FloatCouponEvent extends BaseReportEvent {

        public interface EVENT {
            int SHOW = 1;
            int CLIKE = 2;
        }

        private final int event;
        private int type;

        /**
         * Unlike FloatViewEvent, both the event code and the type are required here, and there is
         * no small-coupon flag.
         */
        public FloatCouponEvent(int event,int type) {
            this.event = event;
            this.type = type;
        }

        public int getEvent() {
            return event;
        }
        public int getType(){
            return this.type;
        }
    }

    /**
     * Int event codes plus the two result strings used with setResult; the base eventid field is
     * the string "1" and is kept apart from these int codes.
     */
    public interface EventID {
        int START = 1;

        int REGISTER = 2;

        int LOGIN = 3;

        int CHARGE = 4;

        String SUCCESS = "success";

        String FAIL = "fail";
    }

    /**
     * Text labels for the way a login was done; nothing in this class reads them.
     */
    public interface LoginType {
        String PASSWORD = "password";
        String HISTORY = "history";
        String VERIFICATION_CODE = "verification_code";
        String QR_CODE = "scan";
        String EM_POWER = "empower";
    }


    // 收到游戏消息提示
    public static class GameMsgShowEvent extends BaseReportEvent {

        private final String msgId;

        public GameMsgShowEvent(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgId() {
            return msgId;
        }
    }

    public static class GameMsgClickEvent extends BaseReportEvent {

        private final String msgId;
        private final String area;  // 点击区域

        public GameMsgClickEvent(String msgId, String area) {
            this.msgId = msgId;
            this.area = area;
        }

        public String getArea() {
            return area;
        }

        public String getMsgId() {
            return msgId;
        }
    }

    // 【直播】直播状态切换
    public static class LiveStateChangeEvent extends BaseReportEvent {

        /**
         * isStartLive compares only with TYPE_START, so any other type, including TYPE_END or
         * null, counts as not started.
         */
        public static final String TYPE_START = "startLive";
        public static final String TYPE_END = "endLive";

        public String type;     //  遥控器事件类型：开始直播startLive 结束直播endLive
        /**
         * This public field hides the private base field of the same name, so getTime() still
         * returns the base creation time; code that wants the reported client time must read this
         * field directly.
         */
        public String time;     // 遥控器事件上报客户端时间 时间戳
        /**
         * Separate from the inherited gameID, which comes from Properties.account.get() and not
         * from this argument.
         */
        public String gameid;   // 直播游戏ID
        public String ayyuid;

        public LiveStateChangeEvent(String ayyuid, String type, String time, String gameid) {
            this.ayyuid = ayyuid;
            this.type = type;
            this.time = time;
            this.gameid = gameid;
        }

        public boolean isStartLive() {
            return TYPE_START.equals(type);
        }
    }

    // 【遥控器】
    public static class SecondFloatViewClickEvent extends BaseReportEvent {

        /**
         * Click ids accepted by the three-argument constructor; each maps to one AREA value, and
         * the audio and live ids also map to one STATUS value.
         */
        public static final String CLICK_ID_USER_CENTER = "user_center";                   // 用户中心
        public static final String CLICK_ID_RESUME_LIVE = "resume_live";
        public static final String CLICK_ID_PAUSE_LIVE = "pause_live";
        public static final String CLICK_ID_RESUME_AUDIO = "resume_audio";
        public static final String CLICK_ID_PAUSE_AUDIO = "pause_audio";
        public static final String CLICK_ID_COPY_ROOM_ID = "copy_room_id";                 // 复制房间号
        public static final String CLICK_ID_MESSAGE_FOLD = "message_fold";
        public static final String CLICK_ID_MESSAGE_UNFOLD = "message_unfold";
        public static final String CLICK_ID_MESSAGE_MORE = "message_more";                 // 更多公告

        /**
         * Set to true only by the copy-room-id click and the three message clicks; field
         * initializers run before the constructor body, so this starting value of false never
         * overwrites those assignments.
         */
        public boolean isBarragePopup = false;

        public boolean isBarragePopup() {
            return isBarragePopup;
        }

        public static final String AREA_HOME = "home";                                     // 用户中心按键区域
        public static final String AREA_PRIVACY = "privacy";                               // 直播窗隐私按键区域
        public static final String AREA_MUTE = "mute";                                     // 直播窗静音按键区域
        public static final String AREA_COPY_ROOM_ID = "copy_roomid";                      // 复制房间号按键区域：
        public static final String AREA_FOLD = "fold";
        public static final String AREA_UNFOLD = "unfold";
        public static final String AREA_MORE = "more";

        public static final String STATUS_CLOSE = "close"; //如果area字段=privacy，状态=close 如果area字段=mute, 状态=關閉
        public static final String STATUS_OPEN = "open";


        public String area;   // 点击区域：
        public String status;

        public String roomid;   // 直播房间号
        public String gameid;   // 直播游戏ID

        /**
         * Derives area and status from clickId. For example, CLICK_ID_PAUSE_AUDIO gives area
         * "mute" with status "open", while CLICK_ID_RESUME_AUDIO gives "mute" with "close". The
         * user-center and message clicks set no status, so status stays null, and an unknown
         * clickId leaves area null too. A null clickId makes the switch on the string throw
         * NullPointerException before roomid and gameid are stored.
         */
        public SecondFloatViewClickEvent(String clickId, String roomid, String gameid) {
            switch (clickId) {
                case CLICK_ID_RESUME_AUDIO:
                    area = AREA_MUTE;
                    status = STATUS_CLOSE;
                    break;
                case CLICK_ID_PAUSE_AUDIO:
                    area = AREA_MUTE;
                    status = STATUS_OPEN;
                    break;
                case CLICK_ID_RESUME_LIVE:
                    area = AREA_PRIVACY;
                    status = STATUS_CLOSE;
                    break;
                case CLICK_ID_PAUSE_LIVE:
                    area = AREA_PRIVACY;
                    status = STATUS_OPEN;
                    break;
                case CLICK_ID_USER_CENTER:
                    area = AREA_HOME;
                    break;
                case CLICK_ID_COPY_ROOM_ID:
                    isBarragePopup = true;
                    area = AREA_COPY_ROOM_ID;
                    break;
                case CLICK_ID_MESSAGE_FOLD:
                    isBarragePopup = true;
                    area = AREA_FOLD;
                    break;
                case CLICK_ID_MESSAGE_UNFOLD:
                    isBarragePopup = true;
                    area = AREA_UNFOLD;
                    break;
                case CLICK_ID_MESSAGE_MORE:
                    isBarragePopup = true;
                    area = AREA_MORE;
                    break;
            }

            this.roomid = roomid;
            this.gameid = gameid;
        }

        /**
         * Takes area and status exactly as given, with no mapping, and never sets isBarragePopup,
         * so it stays false even for message areas.
         */
        public SecondFloatViewClickEvent(String area, String status, String roomid, String gameid) {
            this.area = area;
            this.status = status;
            this.roomid = roomid;
            this.gameid = gameid;
        }
    }


    // 遥控器显示
    public static class SecondFloatViewDisplayEvent
            extends BaseReportEvent {

        private final String x;   // 悬浮窗相对于左上角的x坐标。
        private final String y;  // 悬浮窗相对于左上角的y坐标。
        private final String state;  // show: 显示

        /**
         * The coordinates are stored as the given text and are parsed only when getX or getY is
         * called.
         */
        public SecondFloatViewDisplayEvent(String state, String x, String y) {
            this.state = state;
            this.x = x;
            this.y = y;
        }

        /**
         * Passes -1 as the parser's fallback value; each getter call parses the stored text again.
         */
        private int getNum(String s) {
            return SafeNumberParser.parseIntOrDefault(s, -1);
        }

        public int getX() {
            return getNum(x);
        }

        public int getY() {
            return getNum(y);
        }

        /**
         * Calls equals on the literal, so a null state returns false instead of throwing.
         */
        public boolean isShow() {
            return "show".equals(state);
        }

        @Override
        public String toString() {
            // Prints only this event's own fields and none of the inherited base fields.
            return "SecondFloatViewDisplayEvent{"
                    + "state='" + state + '\''
                    + ", x='" + x + '\''
                    + ", y='" + y + '\''
                    + '}';
        }
    }
}
