// Stand-in for the carrier one-click login SDK (outside code, a carrier sign-in service): its
// login page shows the device's own mobile number and hands back a token for it. The device's
// number is the one this stand-in is set to, by the system property standin.carrier.number; with
// none set the device has no usable mobile number and getLoginToken fails (code 600008). Each
// token it issues stands for that number: a stand-in for the verifying backend reads it back with
// getNumberOfToken. Result codes, as the callers check them: 600001 page shown, 600000 token
// issued, 700000 page cancelled, 700001 another login way chosen; control codes: 700002 login
// button, 700003 agreement box, 700006 agreement alert shown, 700007 alert closed, 700008 alert
// agreed.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneNumberAuthHelper {

    public static final String NUMBER_PROPERTY = "standin.carrier.number";

    private static final Map<String, String> issuedTokens = new ConcurrentHashMap<>();

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final PnsReporter reporter = new PnsReporter();

    private final List<AuthRegisterXmlConfig> pageLayouts = new ArrayList<>();

    private final List<AuthRegisterXmlConfig> privacyLayouts = new ArrayList<>();

    private TokenResultListener tokenListener;

    private AuthUIControlClickListener clickListener;

    private AuthUIConfig uiConfig = new AuthUIConfig.Builder().create();

    private Dialog loginPage;

    private Dialog privacyAlert;

    private CheckBox agreementBox;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper; each call sets the listener. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    /** The number a token issued here stands for, or null for a token never issued. */
    public static String getNumberOfToken(String token) {
        return token == null ? null : issuedTokens.get(token);
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /** The app's key for the carrier service; the stand-in checks none. */
    public void setAuthSDKInfo(String info) {
        reporter.log("auth sdk info set");
    }

    public void setAuthListener(TokenResultListener listener) {
        tokenListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        pageLayouts.add(config);
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
        privacyLayouts.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        pageLayouts.clear();
    }

    /** The stand-in takes no custom views, only layouts. */
    public void removeAuthRegisterViewConfig() {
    }

    /** The stand-in takes no custom views, only layouts. */
    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
        privacyLayouts.clear();
    }

    /** Full-screen page settings: the stand-in page is a dialog of the configured size. */
    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    /**
     * Empty, like the two methods below: day-light status bar, a hidden navigation bar and a wider
     * tap area for the agreement box change nothing on this page, while the carrier SDK applies
     * them to its own.
     */
    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    /** Fetches the device's number ahead of the login page. */
    public void accelerateLoginPage(int timeoutMillis, final PreLoginResultListener listener) {
        // timeoutMillis goes unused: the answer comes from the system property on the next
        // main-loop turn, where the carrier service waits on the mobile network for up to that
        // limit.
        final String number = deviceNumber();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.onTokenFailed("600008", result("600008", "no mobile number on this device", null));
                } else {
                    listener.onTokenSuccess(result("600000", "number fetched", null));
                }
            }
        });
    }

    /** Shows the login page on the activity, or fails when the device has no number. */
    public void getLoginToken(final Context context, int timeoutMillis) {
        // Here too timeoutMillis goes unused, so no timeout failure ever comes back; the only
        // outcomes are 600008 or the page.
        final String number = deviceNumber();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    tokenFailed("600008", "no mobile number on this device");
                } else {
                    showLoginPage(context, number);
                }
            }
        });
    }

    /** Closes the login page (and its alert) without a result. */
    public void quitLoginPage() {
        Runnable quit = new Runnable() {
            @Override
            public void run() {
                closePrivacyAlert();
                if (loginPage != null) {
                    Dialog page = loginPage;
                    loginPage = null;
                    page.setOnCancelListener(null);
                    page.dismiss();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            quit.run();
        } else {
            mainHandler.post(quit);
        }
    }

    /** Closes the agreement alert; the login page stays. */
    public void quitPrivacyPage() {
        closePrivacyAlert();
    }

    private static String deviceNumber() {
        String number = System.getProperty(NUMBER_PROPERTY);
        return TextUtils.isEmpty(number) ? null : number.trim();
    }

    private void showLoginPage(Context context, final String number) {
        if (loginPage != null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        content.setPadding(padding, padding, padding, padding);
        addLayouts(context, content, pageLayouts);

        TextView numberView = new TextView(context);
        numberView.setText(masked(number));
        numberView.setTextSize(22);
        numberView.setTextColor(uiConfig.getInt("NumberColor", 0xFF1D1D1D));
        numberView.setGravity(android.view.Gravity.CENTER);
        content.addView(numberView);

        Button loginButton = new Button(context);
        loginButton.setText(uiConfig.getString("LogBtnText", "本机号码一键登录"));
        content.addView(loginButton);

        if (!uiConfig.getBoolean("SwitchAccHidden", false)) {
            TextView switchView = new TextView(context);
            switchView.setText(uiConfig.getString("SwitchAccText", "切换到其他方式"));
            switchView.setTextColor(uiConfig.getInt("SwitchAccTextColor", 0xFF3366CC));
            switchView.setGravity(android.view.Gravity.CENTER);
            switchView.setPadding(0, padding / 2, 0, padding / 2);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click("700001", null);
                    tokenFailed("700001", "user chose another login way");
                }
            });
            content.addView(switchView);
        }

        agreementBox = new CheckBox(context);
        agreementBox.setText(agreementText(uiConfig.getString("PrivacyBefore", "")));
        agreementBox.setChecked(uiConfig.getBoolean("PrivacyState", false));
        agreementBox.setVisibility(uiConfig.getBoolean("CheckboxHidden", false) ? View.GONE : View.VISIBLE);
        agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                click("700003", isChecked);
            }
        });
        content.addView(agreementBox);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean agreed = agreementBox.isChecked();
                click("700002", agreed);
                if (agreed) {
                    issueToken(number);
                } else if (uiConfig.getBoolean("PrivacyAlertIsNeedShow", false)) {
                    showPrivacyAlert(v.getContext(), number);
                } else if (!uiConfig.getBoolean("LogBtnToastHidden", false)) {
                    Toast.makeText(v.getContext(), "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loginPage = new Dialog(context);
        loginPage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginPage.setContentView(content);
        loginPage.setCanceledOnTouchOutside(false);
        loginPage.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginPage = null;
                closePrivacyAlert();
                tokenFailed("700000", "user cancelled");
            }
        });
        loginPage.show();
        sizeWindow(loginPage, context, uiConfig.getInt("DialogWidth", 0), uiConfig.getInt("DialogHeight", 0));
        tokenSuccess(result("600001", "login page shown", null));
    }

    private void showPrivacyAlert(Context context, final String number) {
        if (privacyAlert != null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(uiConfig.getString("PrivacyAlertTitleContent", "服务协议及隐私保护"));
        title.setTextSize(16);
        title.setGravity(android.view.Gravity.CENTER);
        content.addView(title);

        TextView text = new TextView(context);
        text.setText(agreementText(uiConfig.getString("PrivacyAlertBefore", "")));
        content.addView(text);

        addLayouts(context, content, privacyLayouts);

        Button agree = new Button(context);
        agree.setText(uiConfig.getString("PrivacyAlertBtnContent", "同意并登录"));
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click("700008", null);
                agreementBox.setChecked(true);
                closePrivacyAlert();
                if (uiConfig.getBoolean("PrivacyAlertIsNeedAutoLogin", false)) {
                    issueToken(number);
                }
            }
        });
        content.addView(agree);

        privacyAlert = new Dialog(context);
        privacyAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        privacyAlert.setContentView(content);
        privacyAlert.setCanceledOnTouchOutside(uiConfig.getBoolean("TapPrivacyAlertMaskCloseAlert", true));
        privacyAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                privacyAlert = null;
                click("700007", null);
            }
        });
        privacyAlert.show();
        sizeWindow(privacyAlert, context, uiConfig.getInt("PrivacyAlertWidth", 0),
                uiConfig.getInt("PrivacyAlertHeight", 0));
        click("700006", null);
    }

    private void closePrivacyAlert() {
        if (privacyAlert != null) {
            privacyAlert.dismiss();
        }
    }

    private void issueToken(String number) {
        String token = UUID.randomUUID().toString().replace("-", "");
        issuedTokens.put(token, number);
        reporter.log("token issued");
        tokenSuccess(result("600000", "token issued", token));
    }

    private void addLayouts(Context context, ViewGroup parent, List<AuthRegisterXmlConfig> layouts) {
        for (AuthRegisterXmlConfig layout : layouts) {
            if (layout.layoutId == 0) {
                continue;
            }
            View view = LayoutInflater.from(context).inflate(layout.layoutId, parent, false);
            parent.addView(view);
            if (layout.delegate != null) {
                layout.delegate.setRootView(view);
                layout.delegate.onViewCreated(view);
            }
        }
    }

    /**
     * before, then the carrier's terms (in the vendor's marks) and the app's two agreements (as
     * named) with the connecting texts.
     */
    private String agreementText(String before) {
        String prefix = uiConfig.getString("VendorPrivacyPrefix", "《");
        String suffix = uiConfig.getString("VendorPrivacySuffix", "》");
        StringBuilder text = new StringBuilder(before == null ? "" : before);
        text.append(prefix).append("认证服务条款").append(suffix);
        Object connectors = uiConfig.get("PrivacyConectTexts");
        String[] connect = connectors instanceof String[] ? (String[]) connectors : new String[0];
        String[][] agreements = {(String[]) uiConfig.get("AppPrivacyOne"), (String[]) uiConfig.get("AppPrivacyTwo")};
        for (int i = 0; i < agreements.length; i++) {
            if (agreements[i] == null) {
                continue;
            }
            text.append(i < connect.length ? connect[i] : "、");
            text.append(agreements[i][0]);
        }
        return text.toString();
    }

    private void click(String code, Boolean checked) {
        if (clickListener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (checked != null) {
            try {
                json.put("isChecked", checked.booleanValue());
            } catch (JSONException ignored) {
                // Only a non-finite number fails here.
            }
        }
        Context context = loginPage != null ? loginPage.getContext() : null;
        clickListener.onClick(code, context, json.toString());
    }

    private void tokenSuccess(String ret) {
        if (tokenListener != null) {
            tokenListener.onTokenSuccess(ret);
        }
    }

    private void tokenFailed(String code, String msg) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(result(code, msg, null));
        }
    }

    private static String result(String code, String msg, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException ignored) {
            // Strings never fail.
        }
        return json.toString();
    }

    private static String masked(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static void sizeWindow(Dialog dialog, Context context, int widthDp, int heightDp) {
        Window window = dialog.getWindow();
        if (window != null && widthDp > 0 && heightDp > 0) {
            window.setLayout(dp(context, widthDp), dp(context, heightDp));
        }
    }
}
