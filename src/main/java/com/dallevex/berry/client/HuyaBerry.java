package com.dallevex.berry.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dallevex.berry.pay.data.PayShopData;
import com.dallevex.berry.report.game_report.ReportInfo;

import java.util.Map;

/**
 * Abstract SDK entry point. instance() always hands out a HuyaBerryImpl, and the same object on
 * every call.
 */
public abstract class HuyaBerry {
    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked locking below.
     */
    private static volatile HuyaBerry mInstance = null;
    /**
     * Events reach the game as a Map of string keys to string values. Result codes are strings
     * too: "0" success, "-1" fail, "-2" cancel. Not every event carries every key.
     */
    public interface BerryEvent {
        /** 登录事件 */
        String BERRYEVENT_EVENTTYPE_LOGIN = "login";
        /** 退出事件 */
        String BERRYEVENT_EVENTTYPE_QUIT = "quit";
        /** 初始化事件 */
        String BERRYEVENT_EVENTTYPE_INIT = "init";
        /** 支付事件 */
        String BERRYEVENT_EVENTTYPE_PAY= "pay";
        /** 上报游戏角色信息事件 */
        String BERRYEVENT_EVENTTYPE_REPORTROLE= "reportRole";
        /** 切换账号事件回调 */
        String BERRYEVENT_EVENTTYPE_SWITCH_ACCOUNT = "switch_account";
        /** 关闭登录页面事件 */
        String BERRYEVENT_EVENTTYPE_CLOSE_LOGIN = "closeLogin";
        /* 退出登录回调 */
        String BERRYEVENT_EVENTTYPE_LOGOUT = "logout";
        /** 玩家信息 **/
        String BERRYEVENT_EVENTTYPE_SENDPLAYERDATA = "sendPlayerData";
        /** 实名认证事件 */
        String BERRYEVENT_EVENTTYPE_QUERY_CERTIFICATION = "queryCertification";
        /** 游客进入游戏事件 */
        String BERRYEVENT_EVENTTYPE_TOURIST_ENTERGAME= "touristEnterGame";
        /** 结果码 成功 */
        String BERRYEVENT_RESULTCODE_SUCCESS = "0";
        /** 结果码 失败 */
        String BERRYEVENT_RESULTCODE_FAIL = "-1";
        /** 结果码 取消 */
        String BERRYEVENT_RESULTCODE_CANCEL = "-2";
        /** key 事件类型 */
        String BERRYEVENT_EVENTTYPE = "eventType";
        /** key 结果码 */
        String BERRYEVENT_RESULTCODE = "resultCode";
        /** key 结果信息 */
        String BERRYEVENT_RESULTMSG = "msg";
        /** key 用户唯一标识 */
        String BERRYEVENT_UID = "huyaUid";
        /** key 游戏账号ID */
        String BERRYEVENT_GAMEACCOUNTID= "gameAccountID";
        /**
         * SDK事件回调
         */
        public void onEventCallback(Map<String, String>  mEventListener);
    }
    public interface LOGIN_TYPE {
    }



    /**
     * 设置客户端全屏。
     * @param fullScreen
     *              true: 全屏，
     *              false: 非全屏。
     */
    public abstract void setWebViewFullScreen(boolean fullScreen);

    /**
     * 切换登录页面横竖屏
     * @param isLandscapeMode
     *              true: 横屏,
     *              false: 竖屏.
     */
    public abstract void changeLandscapeMode(boolean isLandscapeMode);

    /**
     * 获取SDK实例
     */
    public static HuyaBerry instance() {
        if (mInstance == null) {
            synchronized (HuyaBerry.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (mInstance == null) {
                    mInstance = new HuyaBerryImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化SDK，在Application中初始化
     * @param context
     *            游戏主Application
     * @param config
     *            Berry的配置
     */
    public abstract void init(Application context, HuyaBerryConfig config);

    /**
     * 注销SDK
     */
    public abstract void uninit();

    /**
     * 需要在游戏Activity生命周期hook方法中调用
     */
    public abstract void onActivityResult( int requestCode, int resultCode, Intent data);

    /**
     * 需要在游戏Activity生命周期hook方法中调用
     */
    public abstract void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults);

    /**
     * 游戏退到后台时需要调用的接口
     */
    public abstract void onAppBackGround();

    /**
     * 游戏从后台切换到前台时需要调用的接口
     */
    public abstract void onAppFrontGround();

    /**
     * 设置SDK的通知事件回调
     * @param event
     *             SDK通知游戏的事件回调接口
     */
    public abstract void setBerryEventDelegate(BerryEvent event);

    /**
     * 调用登录页面
     * @param activity 游戏主Activity
     */
    public abstract void login(Activity activity);

     /**
     * 切换账号
     * @param activity 游戏主Activity
     */
    public abstract void switchCount(Activity activity);

    /**
     * 调用支付页面
     * @param activity 游戏主Activity
     * @param shop 支付订单信息
     */
    public abstract void pay(Activity activity, PayShopData shop);

    /**
     * 退出登录
     * @param activity 游戏主Activity
     */
    public abstract void logout(Activity activity);

    /**
     * 上报游戏角色注册信息
     * @param data 数据集合
     */
    public abstract void reportRegisterInfo(ReportInfo data);

    /**
     * 查询登录信息
     */
    public abstract void queryLoginInfo(Activity activity , CustomUICallback callback);

    /**
     * 获取实名认证信息
     */
    public abstract void queryCertifical(Activity activity, CustomUICallback callback);

    public abstract void onLoginActivityResult(int requestCode, int resultCode, Intent data);
    /** 是否允许点击“暂不登录”按钮关闭登录页面
     * @param isCanLogin true ,"暂不登录"按钮可点 ； false , "暂不登录"按钮不可点*/
    public abstract void setCanLoginDialogClose(boolean isCanLogin);
    /**
     * 获取unionId
     * @return 用户关联ID, 类似于openId
     */
    public abstract String getUnionId();
}
