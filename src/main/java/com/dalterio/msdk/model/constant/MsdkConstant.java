/*
 * Holds shared string constants: the SDK host and version strings, the map keys for role, chat,
 * task and achievement data, callback names for login, pay and account switching, keys for web
 * view, payment and extended-API parameters, and open-feature identifiers. Callers put values into
 * HashMap<String, String> bundles under these keys, and platform adapters read them back through
 * the same constants. Changing a key string here therefore changes what every reader and writer
 * looks up. SDK_VERSION_NAME equals the only sdkversion that MAppConfig.initConfig accepts.
 */
package com.dalterio.msdk.model.constant;

/**
 * Several keys share one string value: SUBMIT_VIP and SUBMIT_CHAT_VIP are both "vip", and
 * SUBMIT_CHAT_ROLE_LEVEL and PAY_ROLE_LEVEL are both "role_level". If both members of a pair go
 * into the same map, only the value written last remains. Key strings also mix camelCase, such as
 * roleLevel, with snake_case, such as role_level, so readers should use the constant rather than
 * retype the string.
 */
public class MsdkConstant {

    /**
     * sdk域名
     */
    public static final String SDK_HOST = "www.gamesdk.example";


    /**
     * sdk协议版本
     */
    public static final String SDK_INTERFACE_VERSION = "1.1";

    /**
     * SDK当前最新接口版本号
     */
    public static final String SDK_INTERFACE_LATEST_VERSION = "1.2";

    /**
     * 线上版本号
     */
    public static final String SDK_ONLINE_VERSIOIN = "2.0";


    /**
     * sdk版本名
     */
    public static final String SDK_VERSION_NAME = "6.4.0";

    /**
     * 设备操作系统
     */
    public static final String SDK_OS = "android";

    /**
     * 用户注册时间
     */
    public static final String SUBMIT_TIME_CREATE = "timeCreate";

    /**
     * 角色等级变化时间
     */
    public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";

    /**
     * 公会名称
     */
    public static final String SUBMIT_PARTYNAME = "partyName";

    /**
     * 角色职业
     */
    public static final String SUBMIT_ROLE_PROFESSION = "roleProfession";

    /**
     * 游戏内货币剩余
     */
    public static final String SUBMIT_ROLE_COIN_1 = "roleCoin1";
    /**
     * Companion key to SUBMIT_ROLE_COIN_1, stored under roleCoin2; the two differ only in their
     * numeric suffix, so each value is read through its own constant.
     */
    public static final String SUBMIT_ROLE_COIN_2 = "roleCoin2";

    /**
     * 角色历史充值总额
     */
    public static final String SUBMIT_ROLE_PAY_TOTAL = "rolePayTotal";

    /**
     * 角色类型
     */
    public static final String SUBMIT_GENERAL_TYPE = "generalType";

    /**
     * 角色荣誉ID
     */
    public static final String SUBMIT_HONOR_TYPE = "honorType";

    /**
     * 角色当前等级
     */
    public static final String SUBMIT_ROLE_LEVEL = "roleLevel";

    /**
     * 角色当前战力
     */
    public static final String SUBMIT_ROLE_FIGHT_VALUE = "fightValue";

    /**
     * 角色VIP等级
     */
    public static final String SUBMIT_VIP = "vip";

    /**
     * 角色当前的所在真实区服ID
     */
    public static final String SUBMIT_REAL_SERVER_ID = "realServerId";

    /**
     * 角色当前的所在真实区服名称
     */
    public static final String SUBMIT_REAL_SERVER_NAME = "realServerName";

    /**
     * 角色当前的所在区服ID
     */
    public static final String SUBMIT_SERVER_ID = "serverId";

    /**
     * 角色当前的所在区服名称
     */
    public static final String SUBMIT_SERVER_NAME = "serverName";

    /**
     * 角色名称
     */
    public static final String SUBMIT_ROLE_NAME = "roleName";

    /**
     * 角色的游戏id
     */
    public static final String SUBMIT_ROLE_ID = "roleId";

    /**
     * 额外信息保留字段
     */
    public static final String SUBMIT_EXTRA = "extra";

    /**
     * 之前角色名称
     */
    public static final String SUBMIT_LAST_ROLE_NAME = "lastRoleName";

    /**
     * 公会/帮派
     */
    public static final String SUBMIT_CHAT_PARTY_ID = "guild_id";
    /**
     * 聊天内容
     */
    public static final String SUBMIT_CHAT_CONTENT = "message";
    /**
     * 机器时间戳
     */
    public static final String SUBMIT_CHAT_TM = "chat_timestamp";
    /**
     * 详细渠道
     */
    public static final String SUBMIT_CHAT_CHANNEL = "where";
    /**
     * 聊天角色等级
     */
    public static final String SUBMIT_CHAT_ROLE_LEVEL = "role_level";
    /**
     * VIP 等级
     */
    public static final String SUBMIT_CHAT_VIP = "vip";

    /**
     * 充值累计
     */
    public static final String SUBMIT_CHAT_PAY = "pay";

    /**
     * 游戏任务ID
     */
    public static final String SUBMIT_GAME_TASK_ID = "gameTaskId";

    /**
     * 游戏任务名称
     */
    public static final String SUBMIT_GAME_TASK_NAME = "gameTaskName";

    /**
     * 游戏任务接取/完成
     */
    public static final String SUBMIT_GAME_TASK_STATUS = "gameTaskStatus";

    /**
     * 游戏任务详情
     */
    public static final String SUBMIT_GAME_TASK_DETAIL = "gameTaskDetail";

    /**
     * 游戏成就ID
     */
    public static final String SUBMIT_GAME_HONOR_ID = "gameHonorId";

    /**
     * 游戏成就名称
     */
    public static final String SUBMIT_GAME_HONOR_NAME = "gameHonorName";

    /**
     * 游戏成就详情
     */
    public static final String SUBMIT_GAME_HONOR_DETAIL = "gameHonorDetail";

    /**
     * 任务接取、完成(任务类型)
     */
    public static final String SUBMIT_GAME_TASK_TYPE = "task_type";

    /**
     * 任务接取、完成(主线任务ID)
     */
    public static final String SUBMIT_GAME_TASK_PARENT_ID = "task_parent_id";

    /**
     * taskType is a different key from task_type in SUBMIT_GAME_TASK_TYPE, so a value written
     * under one constant is not found by a lookup through the other.
     */
    public static final String SUBMIT_TASK_TYPE = "taskType"; //任务类型
    /**
     * Key "balance"; it is distinct from PAY_MONEY ("money") and from the roleCoin keys, so each
     * of these values is read only through its own constant.
     */
    public static final String SUBMIT_BALANCE = "balance";
    /**
     * The key string is exactly coast_time. It is snake_case like the chat and task-type keys, not
     * camelCase like most submit keys.
     */
    public static final String SUBMIT_GAME_COAST_TIME = "coast_time";


    /**
     * 登陆成功回调
     */
    public static final String CALLBACK_LOGIN_SUCCESS = "login_success";

    /**
     * 登陆失败回调
     */
    public static final String CALLBACK_LOGIN_FAIL = "login_fail";

    /**
     * 登陆取消回调
     */
    public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";


    /**
     * 支付成功回调
     */
    public static final String CALLBACK_PAY_SUCCESS = "pay_success";

    /**
     * 支付失败回调
     */
    public static final String CALLBACK_PAY_FAIL = "pay_fail";

    /**
     * 支付取消回调
     */
    public static final String CALLBACK_PAY_CANCEL = "pay_cancel";


    /**
     * 切换账号成功回调
     */
    public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";

    /**
     * 切换账号失败回调
     */
    public static final String CALLBACK_SWITCH_FAIL = "switch_fail";

    /**
     * 切换账号取消回调
     */
    public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";


    /** web传参key，判断webView打开是dialog窗口还是普通全屏显示 */
    public static final String RS_WEB_DIALOG_TYPE = "rs_web_dialog_type";

    /** web传参key，webView显示表示为普通全屏显示 */
    public static final String RS_WEB_NORMAL_TYPE = "rs_web_normal_type";

    /** 支付扩展传参key，key:prepare_id */
    public static final String PAY_PREPARE_ID = "prepare_id";

    /** 支付扩展传参key，key:order_no_m */
    public static final String PAY_ORDER_NO_M = "order_no_m";

    /** 支付扩展传参key，key:order_name */
    public static final String PAY_ORDER_NAME = "order_name";

    /** 支付扩展传参key，key:order_cch_data */
    public static final String PAY_ORDER_CCH_DATA = "order_cch_data";

    /** 支付扩展传参key，key:order_no */
    public static final String PAY_ORDER_NO = "order_no";

    /** 支付扩展传参key，key:money */
    public static final String PAY_MONEY = "money";

    /** 支付扩展传参key，key:server_id */
    public static final String PAY_SERVER_ID = "server_id";

    /** 支付扩展传参key，key:server_name */
    public static final String PAY_SERVER_NAME = "server_name";

    /** 支付扩展传参key，key:role_level */
    public static final String PAY_ROLE_LEVEL = "role_level";

    /** 支付扩展传参key，key:role_id */
    public static final String PAY_ROLE_ID = "role_id";

    /** 支付扩展传参key，key:role_name */
    public static final String PAY_ROLE_NAME = "role_name";

    /** 支付扩展传参key，key:order_ext */
    public static final String PAY_ORDER_EXTRA = "order_ext";

    /**
     * Key string rs_verifying, sharing the rs_ prefix with the web-view keys above and
     * RS_VERIFY_CODE below.
     */
    public static final String RS_VERIFYING = "rs_verifying";

    /**
     * Key string rs_verify_code, separate from rs_verifying, so both can sit in one map at once.
     */
    public static final String RS_VERIFY_CODE = "rs_verify_code";

    /**
     * Extend_api 传参key， key：extend_api_type
     */
    public static final String EXTEND_API_TYPE = "extend_api_type";
    /**
     * Extend_api 传参key， key：extend_api_key_1
     */
    public static final String EXTEND_API_KEY_1 = "extend_api_key_1";
    /**
     * Extend_api 传参key， key：extend_api_key_2
     */
    public static final String EXTEND_API_KEY_2 = "extend_api_key_2";
    /**
     * Extend_api 传参key， key：extend_api_key_3
     */
    public static final String EXTEND_API_KEY_3 = "extend_api_key_3";
    /**
     * Extend_api 传参key， key：extend_api_key_highlight
     */
    public static final String EXTEND_API_KEY_HIGHLIGHT = "extend_api_key_highlight";

    /**
     * 单独更新list
     */
    public static final String OPEN_TAPTAP_NORMAL_UPDATE = "open_taptap_normal_update";

    /**
     * 强制更新list
     */
    public static final String OPEN_TAPTAP_FORCE_UPDATE = "open_taptap_force_update";

    /**
     * QQ贵族类型
     */
    public static final String OPEN_YSDK_QQ_VIP = "open_ysdk_qq_vip";

    /**
     * 是否支持访问直播发布页面
     */
    public static final String OPEN_DYCLOUD_PUBLISH_HIGHLIGHT = "open_dycloud_publish_highlight";

    /**
     * ysdk 是否支持访问社区页面
     */
    public static final String OPEN_YSDK_BBS = "open_ysdk_bbs";

    /**
     * 扩展API第1个字符串参数
     */
    public static final String OPEN_EXTEND_API_EXTRA_1 = "open_extend_api_extra_1";

    /**
     * 扩展API第2个字符串参数
     */
    public static final String OPEN_EXTEND_API_EXTRA_2 = "open_extend_api_extra_2";

    /**
     * 扩展API第3个字符串参数
     */
    public static final String OPEN_EXTEND_API_EXTRA_3 = "open_extend_api_extra_3";

}
