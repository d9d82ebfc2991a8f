/*
 * Builds a consent dialog whose policy text has two tappable links and whose two buttons report
 * the user's choice. The constructors set up the window at once. onCreate inflates the layout,
 * picks the agree button's label from isRegister and swaps in server text if there is any;
 * setupContent then turns the two link phrases into spans and wires up the buttons. Because
 * onCreate reads isRegister and serverText, both must be set before the dialog is first shown,
 * while loginTag is read only when a button is clicked. A click may log a tag-dependent tracking
 * event, then notifies its listener, then dismisses.
 */
package com.dalterio.module.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.info.UrlConstants;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

/**
 * Consent dialog shown before a login or register step, and at init as the privacy dialog. Agree
 * logs an event, calls the listener and dismisses. Disagree logs an event, tells only a Listener
 * given by setListener, and dismisses. Which event is logged depends on
 * loginTag.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Read once in onCreate to pick the agree button label, so changing it after the first show
     * does not change the text.
     */
    private boolean isRegister=false;
    /**
     * The constructor's context, used for string lookups, tracking calls and opening the policy
     * web dialogs.
     */
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private Button disagreeButton;
    private Button agreeButton;
    private RelativeLayout type1Layout;
    /**
     * Called on agree. The two-argument constructor supplies it, or setListener replaces it with a
     * wrapper that forwards to Listener.onAgree. The other constructors leave it null, so agree
     * then only logs and dismisses.
     */
    private ConfirmListener listener;
    /**
     * Set by setListener: told of the agree and the disagree button.
     */
    private Listener resultListener;
    /**
     * Policy text from the server; empty keeps the layout's text.
     */
    private String serverText;
    /**
     * Selects which tracking event a button click logs. The default empty string matches no case,
     * so nothing is logged. It must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private String loginTag = "";

    /**
     * Span keys: PolicyLinkSpan compares against these to choose between the user agreement URL
     * and the privacy policy URL.
     */
    private static final String DEFAULT_USE_KEY = "default_use";
    private static final String DEFAULT_POLICY_KEY = "default_policy";

    //登录首页
    public static final String MAIN_LOGIN_TAG = "main_login_tag";
    //注册界面
    public static final String ACCOUNTREG_TAG = "accountreg_tag";
    //微信登录
    public static final String WEIXIN_LOGIN_TAG = "weixin_login_tag";
    //TapTap登录
    public static final String TAPTAP_LOGIN_TAG = "taptap_login_tag";
    //QQ登录
    public static final String QQ_LOGIN_TAG = "qq_login_tag";
    //一键登录
    public static final String AUTHSDK_LOGIN_TAG = "authsdk_login_tag";

    /**
     * initWindow runs here, before onCreate, because requestWindowFeature has to be called before
     * setContentView.
     */
    public PrivacyDialog(Context context ,ConfirmListener listener) {
        super(context);
        this.context = context;
        initWindow();
        this.listener = listener;
    }

    /**
     * The init privacy dialog with the layout's policy text.
     */
    public PrivacyDialog(Context context) {
        // The cast picks the ConfirmListener overload; a bare null would be ambiguous with the
        // String constructor.
        this(context, (ConfirmListener) null);
    }

    /**
     * The init privacy dialog with the policy text the server sent.
     */
    public PrivacyDialog(Context context, String serverText) {
        this(context, (ConfirmListener) null);
        // Set after the delegated constructor returns but still before onCreate, where it is
        // applied.
        this.serverText = serverText;
    }

    /**
     * Returns this for chaining: agree and disagree are both reported to the listener.
     */
    public PrivacyDialog setListener(final Listener listener) {
        // Kept separately because the disagree handler calls it directly, while agree reaches it
        // through the wrapper set below.
        this.resultListener = listener;
        // Any ConfirmListener passed to the constructor is overwritten here, so after this call
        // agree reaches only listener.onAgree. The null check inside the wrapper lets
        // setListener(null) silence both buttons.
        this.listener = new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        };
        return this;
    }

    /**
     * Returns this for chaining: whether the game behind the dialog is dimmed.
     */
    public PrivacyDialog dimEnabled(boolean dimEnabled) {
        // Can be chained right after construction, because the dialog's window already exists
        // then, as initWindow also relies on.
        if (dimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found by resource name through ResourceUtils. The layout must define each of
        // these ids, since later code uses the fields without null checks.
        setContentView(ResourceUtils.getLayoutId("rsdk_privacy_dialog", getContext()));
        titleView = findViewById(ResourceUtils.getViewId("rsdk_common_tl_title_tv",getContext()));
        contentView = findViewById(ResourceUtils.getViewId("rsdk_privacy_content_tv", getContext()));
        type1Layout = findViewById(ResourceUtils.getViewId("rsdk_privacy_type1_ll",getContext()));

        disagreeButton = findViewById(ResourceUtils.getViewId("rsdk_privacy_disagree",getContext()));
        agreeButton = findViewById(ResourceUtils.getViewId("rsdk_privacy_confirm",getContext()));
        // Chooses between register and login wording; calling setRegister after the dialog has
        // been created will not change it.
        if (isRegister){
            agreeButton.setText(ResourceUtils.getStringId("rsdk_user_privacy_agree_register_btn",getContext()));
        }else {
            agreeButton.setText(ResourceUtils.getStringId("rsdk_user_privacy_agree_login_btn",getContext()));
        }

        // Outside taps are ignored, but the back key still cancels; cancelling dismisses without
        // calling either of this dialog's listeners and logs no event.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // This must run before setupContent, which reads contentView's current text to build the
        // spans. The link phrases are therefore searched for in the server text too.
        if (serverText != null && !serverText.isEmpty()) {
            contentView.setText(serverText);
        }
        setupContent();
    }
    private void initWindow() {
        // Window setup runs from the constructor: no title bar, a transparent background, window
        // flags, and an enter/exit animation style looked up by name.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(2);
        getWindow().setFlags(1024, 1024);
        getWindow().setWindowAnimations(ResourceUtils.getStyleId("rsdk_custom_dialog2", this.getContext()));
    }

    /**
     * Copies the current text into a SpannableStringBuilder, puts a link span over the first
     * occurrence of each of two localized phrases, installs LinkMovementMethod, and binds both
     * buttons. It is public, but it needs contentView and the buttons from onCreate, so calling it
     * before the dialog is created throws NullPointerException.
     */
    public void setupContent(){

        CharSequence ch =contentView.getText();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(ch);
        try {
            PolicyLinkSpan linkSpan1 = new PolicyLinkSpan(context, DEFAULT_USE_KEY);
            PolicyLinkSpan linkSpan2 = new PolicyLinkSpan(context, DEFAULT_POLICY_KEY);

            String use1_key = context.getResources().getString(ResourceUtils.getStringId("rsdk_common_user_protocol_dialog_default_use", context));
            // The span covers the first match of the phrase. For the text 'Read User Agreement and
            // Privacy Policy' and the phrase 'User Agreement', indexOf gives 5 and the span covers
            // 5 to 19. If the phrase is missing, indexOf returns -1 and setSpan throws, so the
            // catch below leaves this span and the later one unset.
            style.setSpan(linkSpan1,style.toString().indexOf(use1_key),style.toString().indexOf(use1_key)+ use1_key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String use2_key = context.getResources().getString(ResourceUtils.getStringId("rsdk_common_user_protocol_dialog_default_policy", context));
            style.setSpan(linkSpan2,style.toString().indexOf(use2_key),style.toString().indexOf(use2_key)+ use2_key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception exception) {
            // Any failure is only printed. The text is still shown, just without the links that
            // were not set.
            exception.printStackTrace();
        }

        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(style);

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each known tag maps to one 'no' event name, used both as the event key and to
                // look up its description; any other tag logs nothing.
                switch (loginTag){
                    case MAIN_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_login_home_policy_no",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_login_home_policy_no")
                        );
                        break;

                    case ACCOUNTREG_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_accountreg_policy_NO",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_accountreg_policy_NO")
                        );
                        break;
                    case WEIXIN_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_weixin_no",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_weixin_no")
                        );
                        break;
                    case TAPTAP_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_taptap_no",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_taptap_no")
                        );
                        break;
                    case QQ_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_qq_no",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_qq_no")
                        );
                        break;

                    case AUTHSDK_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_prefetch_pagenumber_policy_no",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_policy_no")
                        );
                        break;
                }

                // Declining never calls the ConfirmListener; a Listener given by setListener is told.
                if (resultListener != null) {
                    resultListener.onDisagree();
                }
                // Dismissing last means the listener runs while the dialog is still showing.
                dismiss();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the disagree switch, using the matching 'yes' event names.
                switch (loginTag){
                    case MAIN_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_login_home_policy_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_login_home_policy_yes")
                        );
                        break;
                    case ACCOUNTREG_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_accountreg_policy_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_accountreg_policy_yes")
                        );
                        break;
                    case WEIXIN_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_weixin_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_weixin_yes"));
                        break;
                    case TAPTAP_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_taptap_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_taptap_yes"));
                        break;
                    case QQ_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_polymerization_qq_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_polymerization_qq_yes"));
                        break;

                    case AUTHSDK_LOGIN_TAG:
                        EventTracker.trackPageEvent(
                                context,
                                DeviceInfo2.getDotId(context),
                                "sdkDot",
                                "sdkDot",
                                "click_prefetch_pagenumber_policy_yes",
                                "",
                                "",
                                true,
                                EventNames.PageEvents.descriptions.get("click_prefetch_pagenumber_policy_yes")
                        );
                        break;
                }

                // Agree goes only through ConfirmListener; when setListener was used, that is the
                // wrapper calling Listener.onAgree.
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();

            }
        });
    }

    /**
     * Link span over one policy phrase; the key chosen at construction decides which page a tap
     * opens. As an inner class it reaches the dialog's own context and key constants.
     */
    public class PolicyLinkSpan  extends ClickableSpan {
        private final Context context;
        private String type;

        public  PolicyLinkSpan( Context context , String key ) {
            this.context = context;
            this.type=key;
        }

        @Override // android.text.style.ClickableSpan
        public void onClick(View view) {
            // A key that matches neither constant makes the tap do nothing.
            if (type.equals(DEFAULT_USE_KEY)) {
                DialogUtils.showWebDialog(PrivacyDialog.this.context, UrlConstants.userProtocolUrl);
            } else if (type.equals(DEFAULT_POLICY_KEY)) {
                DialogUtils.showWebDialog(PrivacyDialog.this.context, UrlConstants.privacyPolicyUrl);
            }
        }

        @Override // android.text.style.ClickableSpan
        public void updateDrawState(TextPaint textPaint) {
            // Replaces the default link look with a fixed colour and no underline.
            textPaint.setColor(Color.parseColor("#E60013"));
            textPaint.setUnderlineText(false);
           }
        }


    /**
     * Returns this for chaining. It only takes effect if called before the dialog is first shown,
     * since onCreate reads it.
     */
    public PrivacyDialog setRegister(boolean register) {
        isRegister = register;
        return this;
    }

    /**
     * Returns this for chaining. It may be changed any time before a button is tapped, since the
     * click handlers read it at that moment.
     */
    public PrivacyDialog setLoginTag(String loginTag) {
        this.loginTag = loginTag;
        return this;
    }

    /**
     * 弹窗按钮回调
     *
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * 初始化隐私弹窗的结果
     */
    public interface Listener {
        void onAgree();

        void onDisagree();
    }

}
