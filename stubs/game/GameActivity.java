package game;

/*
 * Stand-in for the Unity game (a host engine, not rebuilt here): the one plain activity that does
 * what a game does with the SDK. It forwards its lifecycle to SJoyMSDK and makes the game's calls
 * from typed commands (command(String)), printing every callback the game receives. The start
 * (src/test/java/game/GameStart) boots it under Robolectric.
 */

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.module.googletranslate.GoogleTranslateListener;

import java.io.PrintStream;
import java.util.HashMap;

public class GameActivity extends Activity {

    public static final String COMMANDS = "policy | init | login | switch | pay <money> <order_no> <order_name>"
            + " | role create|enter|update|upgrade <role_id> <role_name> <level> <server_id> <server_name>"
            + " | exit | web <url> | service | extend <type> | certify | online | offline"
            + " | chat <where> <message> | task <task_id> <task_name> <status> | info <type>"
            + " | translate <lang> <text> | errorview | ids | freeze | scan";

    /** Where callbacks are printed. */
    public static PrintStream out = System.out;

    private final HashMap<String, String> role = new HashMap<>();
    private TextView screen;

    private final SJoyMsdkCallback callback = new SJoyMsdkCallback() {
        @Override
        public void onInitSuccess() {
            print("onInitSuccess");
        }

        @Override
        public void onInitFail(String msg) {
            print("onInitFail " + msg);
        }

        @Override
        public void onLoginSuccess(Bundle data) {
            print("onLoginSuccess " + text(data));
        }

        @Override
        public void onLoginFail(String msg) {
            print("onLoginFail " + msg);
        }

        @Override
        public void onUserSwitchSuccess(Bundle data) {
            print("onUserSwitchSuccess " + text(data));
        }

        @Override
        public void onUserSwitchFail(String msg) {
            print("onUserSwitchFail " + msg);
        }

        @Override
        public void onLogoutSuccess() {
            print("onLogoutSuccess");
        }

        @Override
        public void onLogoutFail(String msg) {
            print("onLogoutFail " + msg);
        }

        @Override
        public void onPaySuccess(Bundle data) {
            print("onPaySuccess " + text(data));
        }

        @Override
        public void onPayFail(String msg) {
            print("onPayFail " + msg);
        }

        @Override
        public void onExitGameSuccess() {
            print("onExitGameSuccess");
        }

        @Override
        public void onExitGameFail() {
            print("onExitGameFail");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setText("game");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(screen);
        setContentView(scroll);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SJoyMSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SJoyMSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SJoyMSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SJoyMSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SJoyMSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SJoyMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SJoyMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SJoyMSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Makes one of the game's calls; returns false when the line is not a game call.
     */
    public boolean command(String line) {
        String[] a = line.trim().split("\\s+");
        SJoyMSDK sdk = SJoyMSDK.getInstance();
        switch (a[0]) {
            case "policy":
                sdk.showPrivacyPolicy(this, new RSPolicyResult() {
                    @Override
                    public void onResult(int code) {
                        print("policy onResult " + code);
                    }
                });
                return true;
            case "init":
                AppBean app = sdk.getAppConfig(this);
                sdk.doInit(this, app == null ? "" : app.getApp_id(), callback);
                return true;
            case "login":
                sdk.userLogin(this);
                return true;
            case "switch":
                sdk.userSwitch(this);
                return true;
            case "pay":
                if (a.length < 4) {
                    return usage("pay <money> <order_no> <order_name>");
                }
                HashMap<String, String> order = new HashMap<>();
                order.put(MsdkConstant.PAY_MONEY, a[1]);
                order.put(MsdkConstant.PAY_ORDER_NO, a[2]);
                order.put(MsdkConstant.PAY_ORDER_NAME, rest(a, 3));
                order.put(MsdkConstant.PAY_ORDER_EXTRA, "");
                order.put(MsdkConstant.PAY_ROLE_ID, role.get(MsdkConstant.SUBMIT_ROLE_ID));
                order.put(MsdkConstant.PAY_ROLE_NAME, role.get(MsdkConstant.SUBMIT_ROLE_NAME));
                order.put(MsdkConstant.PAY_ROLE_LEVEL, role.get(MsdkConstant.SUBMIT_ROLE_LEVEL));
                order.put(MsdkConstant.PAY_SERVER_ID, role.get(MsdkConstant.SUBMIT_SERVER_ID));
                order.put(MsdkConstant.PAY_SERVER_NAME, role.get(MsdkConstant.SUBMIT_SERVER_NAME));
                sdk.userPay(this, order);
                return true;
            case "role":
                if (a.length < 7) {
                    return usage("role create|enter|update|upgrade <role_id> <role_name> <level> <server_id> <server_name>");
                }
                role.put(MsdkConstant.SUBMIT_ROLE_ID, a[2]);
                role.put(MsdkConstant.SUBMIT_ROLE_NAME, a[3]);
                role.put(MsdkConstant.SUBMIT_ROLE_LEVEL, a[4]);
                role.put(MsdkConstant.SUBMIT_SERVER_ID, a[5]);
                role.put(MsdkConstant.SUBMIT_SERVER_NAME, rest(a, 6));
                role.put(MsdkConstant.SUBMIT_REAL_SERVER_ID, a[5]);
                role.put(MsdkConstant.SUBMIT_REAL_SERVER_NAME, rest(a, 6));
                role.put(MsdkConstant.SUBMIT_VIP, "0");
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                HashMap<String, String> info = new HashMap<>(role);
                switch (a[1]) {
                    case "create":
                        info.put(MsdkConstant.SUBMIT_TIME_CREATE, now);
                        sdk.roleCreate(info);
                        return true;
                    case "enter":
                        sdk.roleEnterGame(info);
                        return true;
                    case "update":
                        sdk.roleUpdate(info);
                        return true;
                    case "upgrade":
                        info.put(MsdkConstant.SUBMIT_TIME_LEVELUP, now);
                        sdk.roleUpgrade(info);
                        return true;
                    default:
                        return usage("role create|enter|update|upgrade ...");
                }
            case "exit":
                sdk.doExitGame(this);
                return true;
            case "web":
                if (a.length < 2) {
                    return usage("web <url>");
                }
                sdk.openSdkWebPage(this, a[1], MsdkConstant.RS_WEB_NORMAL_TYPE);
                return true;
            case "service":
                sdk.openSdkCustomerService(this);
                return true;
            case "extend":
                if (a.length < 2) {
                    return usage("extend <type>");
                }
                Bundle bundle = new Bundle();
                bundle.putString(MsdkConstant.EXTEND_API_TYPE, a[1]);
                sdk.callExtendsAPI(this, bundle, new OnExtendResultListener<RSExtendResult>() {
                    @Override
                    public void onResult(RSExtendResult result) {
                        print("extend onResult " + result);
                    }
                });
                return true;
            case "certify":
                print("isSupportCertificationPage " + sdk.isSupportCertificationPage()
                        + ", isSupportCertificationInfo " + sdk.isSupportCertificationInfo());
                sdk.showCertificationPage(new RSResultCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        print("certification onSuccess " + text(data));
                    }
                });
                return true;
            case "online":
                sdk.onlineGameRole(this);
                return true;
            case "offline":
                sdk.offlineGameRole();
                return true;
            case "chat":
                if (a.length < 3) {
                    return usage("chat <where> <message>");
                }
                HashMap<String, String> chat = new HashMap<>(role);
                chat.put(MsdkConstant.SUBMIT_CHAT_CHANNEL, a[1]);
                chat.put(MsdkConstant.SUBMIT_CHAT_CONTENT, rest(a, 2));
                chat.put(MsdkConstant.SUBMIT_CHAT_TM, String.valueOf(System.currentTimeMillis() / 1000));
                chat.put(MsdkConstant.SUBMIT_CHAT_PARTY_ID, "0");
                chat.put(MsdkConstant.SUBMIT_CHAT_ROLE_LEVEL, role.get(MsdkConstant.SUBMIT_ROLE_LEVEL));
                chat.put(MsdkConstant.SUBMIT_CHAT_VIP, "0");
                chat.put(MsdkConstant.SUBMIT_CHAT_PAY, "0");
                sdk.sumitChatData(chat);
                return true;
            case "task":
                if (a.length < 4) {
                    return usage("task <task_id> <task_name> <status>");
                }
                HashMap<String, String> task = new HashMap<>(role);
                task.put(MsdkConstant.SUBMIT_GAME_TASK_ID, a[1]);
                task.put(MsdkConstant.SUBMIT_GAME_TASK_NAME, a[2]);
                task.put(MsdkConstant.SUBMIT_GAME_TASK_STATUS, a[3]);
                sdk.submitRoleTask(task);
                return true;
            case "info":
                if (a.length < 2) {
                    return usage("info <type>");
                }
                sdk.submitExtendsInfo(a[1], new HashMap<>(role));
                return true;
            case "translate":
                if (a.length < 3) {
                    return usage("translate <lang> <text>");
                }
                sdk.googleTranslate(rest(a, 2), a[1], "text", new GoogleTranslateListener() {
                    @Override
                    public void onSuccess(String result) {
                        print("translate onSuccess " + result);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        print("translate onFail " + code + " " + message);
                    }
                });
                return true;
            case "errorview":
                sdk.showUploadErrorView(this);
                return true;
            case "ids":
                print("dev " + sdk.getSdkDev(this) + ", session " + sdk.getSessionId(this) + ", imei "
                        + sdk.getSdkIMEI(this) + ", mac " + sdk.getSdkMac(this) + ", uid " + sdk.getSdkUserUid());
                return true;
            case "freeze":
                sdk.freezeSDKAccountAction(this);
                return true;
            case "scan":
                sdk.onScanQRCode(this);
                return true;
            default:
                return false;
        }
    }

    private boolean usage(String usage) {
        out.println("usage: " + usage);
        return true;
    }

    private static String rest(String[] a, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < a.length; i++) {
            sb.append(i > from ? " " : "").append(a[i]);
        }
        return sb.toString();
    }

    private void print(String line) {
        out.println("<< " + line);
        if (screen != null) {
            screen.append("\n" + line);
        }
    }

    private static String text(Bundle data) {
        if (data == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : data.keySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(data.get(key));
        }
        return sb.append('}').toString();
    }
}
