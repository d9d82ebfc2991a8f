/*
 * A graphic captcha dialog for the login flow. show() replaces any tracked dialog with a new one.
 * setUiBeforeShow wires the buttons and asks the presenter for the first image. The presenter
 * answers through the GraphCaptchaView methods: loadImage, showHint, showError, onVerifySuccess
 * and onVerifyFailed. Outcomes reach the caller's CaptchaCallback as onSuccess with a Bundle, as
 * onError or as onCancel. The static currentDialog and cancelledByUser are shared by show() and
 * the close button, so a user close during auto login goes to the login callback, not to the
 * captcha callback.
 */
package com.dalterio.module.captcha;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.log.LogUtils;
import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.data.NoticeConfig;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.contract.GraphCaptchaContract.GraphCaptchaPresenter;
import com.dalterio.module.captcha.contract.GraphCaptchaContract.GraphCaptchaView;
import com.dalterio.module.captcha.presenter.GraphCaptchaPresenterImpl;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.LoginManager;

public class CaptchaDialog extends BaseDialog<CaptchaDialog> implements GraphCaptchaView {
    /**
     * Only one dialog is tracked; show() replaces it and its dismiss listener clears it.
     */
    private static CaptchaDialog currentDialog;
    /**
     * Bound to the main looper so the delayed success and retry steps run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GraphCaptchaPresenter presenter;
    private RelativeLayout noticeLayout;
    private View backView;
    private View closeView;
    private View imageContainer;
    private ImageView captchaImage;
    private View loadingView;
    private View progressView;
    private TextView loadingTips;
    private ImageButton refreshButton;
    private EditText captchaInput;
    private Button confirmButton;
    private CaptchaCallback callback;
    private String source;
    private String captchaKey;
    /**
     * Seconds from submit to success, used only for the log line.
     */
    private float costTime;
    /**
     * An elapsedRealtime timestamp taken on submit, so changes to the wall clock do not affect
     * costTime.
     */
    private long submitTime;
    /**
     * Static so the cancel listener built in show() can read it after the close button sets it.
     */
    private static boolean cancelledByUser;

    private CaptchaDialog(Context context, String source, String captchaKey, int type, String action, CaptchaCallback callback) {
        super(context, false, "login");
        this.callback = callback;
        this.source = source;
        this.captchaKey = captchaKey;
        // The presenter is made here so it exists before setUiBeforeShow triggers the first load.
        setPresenter(new GraphCaptchaPresenterImpl(this, source, type, action));
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_captcha_graphic_dialog", mContext), null);
        backView = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_back", mContext));
        closeView = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_close", mContext));
        noticeLayout = view.findViewById(ResourceUtils.getId("rsdk_captchauser_dialog_notice_rl", mContext));
        imageContainer = view.findViewById(ResourceUtils.getId("rsdk_fl_captcha_graphic_image_content", mContext));
        captchaImage = view.findViewById(ResourceUtils.getId("rsdk_iv_captch_graphic_image", mContext));
        loadingView = view.findViewById(ResourceUtils.getId("rsdk_ll_captcha_graphic_loading_view", mContext));
        progressView = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_progress_view", mContext));
        loadingTips = view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_graphic_loading_tips", mContext));
        refreshButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_refresh", mContext));
        captchaInput = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_et", mContext));
        confirmButton = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_confirm_btn", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The width is a fraction of the screen width: 330 dp in portrait and 345 dp otherwise.
        // For example, 990 px on a 1080 px wide screen gives a scale of about 0.917.
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthScale(((float) DensityUtils.dp2px(mContext, 330)) / ((float) ScreenUtils.getScreenWidth(mContext)));
        } else {
            widthScale(((float) DensityUtils.dp2px(mContext, 345)) / ((float) ScreenUtils.getScreenWidth(mContext)));
        }
        // The notice banner is shown only when both the title and the content are non-empty.
        if (!TextUtils.isEmpty(NoticeConfig.noticeTitle) && !TextUtils.isEmpty(NoticeConfig.noticeContent)) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        // Close is offered only when a login dialog is showing or the source is auto_login, since
        // the non-auto branch of its handler cancels the login dialog.
        if ((LoginManager.getInstance().getLoginDialog() != null && LoginManager.getInstance().getLoginDialog().isShowing()) || source.equals("auto_login")) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_close", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_close"));
                // Dialog.cancel delivers the cancel listener through a message, so that listener
                // runs after cancelledByUser is set on the next line and then skips onCancel for
                // auto_login.
                cancel();
                cancelledByUser = true;
                if (source.equals("auto_login")) {
                    LoginManager.getInstance().getLoginCallback().onCancel("");
                } else {
                    LoginManager.getInstance().getLoginDialog().cancel();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_refresh", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_refresh"));
                // A manual refresh passes true for both showLoadingView and isHand; the first load
                // passes false for both.
                loadCaptcha(true, true);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_return", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_return"));
                cancel();
            }
        });
        captchaInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The raw text length is checked, so input of only spaces enables confirm
                        // even though the trimmed answer is empty.
                        if (captchaInput.getText().length() != 0) {
                            confirmButton.setEnabled(true);
                        } else {
                            confirmButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_sure", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_sure"));
                String answer = captchaInput.getText().toString().trim();
                // submitTime is taken here so onVerifySuccess can compute costTime.
                submitTime = SystemClock.elapsedRealtime();
                presenter.submitCaptcha(mContext, answer);
                // Close stays disabled while the answer is being checked; onVerifyFailed
                // re-enables it, and so does the delayed step in onVerifySuccess.
                closeView.setEnabled(false);
            }
        });

        loadCaptcha(false, false);
    }

    @Override
    public void setPresenter(GraphCaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadImage(final ImageView imageView, Bitmap bitmap, String path) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void showHint(int code, String message) {
        // Hides the loading overlay, shows the message as the input hint, clears the answer and
        // allows refresh again.
        loadingView.setVisibility(View.GONE);
        captchaInput.setHint(TextUtils.isEmpty(message) ? "" : message);
        DialogUtils.setEditHint(captchaInput, 11, TextUtils.isEmpty(message) ? "" : message);
        captchaInput.getText().clear();
        refreshButton.setEnabled(true);
    }

    @Override
    public void showError(final int code, final String message) {
        captchaInput.getText().clear();
        // Codes 26001 to 26200 inclusive and 500 end the dialog with onError. Any other code turns
        // the overlay into a tap-to-retry view.
        if ((code >= 26001 && code <= 26200) || code == 500) {
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
            dismiss();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            loadingTips.setText(ResourceUtils.getString("rsdk_captcha_load_error", mContext));
            refreshButton.setEnabled(true);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCaptcha(true, false);
                    // The listener is removed after one tap, so further taps do nothing until the
                    // next error sets it again.
                    loadingView.setOnClickListener(null);
                }
            });
        }
    }

    @Override
    public void onVerifySuccess(final String action, final String captchaToken) {
        EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_success", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_success"));
        refreshButton.setEnabled(true);
        // The callback and dismiss wait 200 ms on the main thread, and close is re-enabled only
        // then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", action);
                    bundle.putString("capt_token", captchaToken);
                    callback.onSuccess(bundle);
                }
                if (closeView != null) {
                    closeView.setEnabled(true);
                }
                dismiss();
            }
        }, 200);
        // Measured when the presenter reports success, not after the delay. For example, a submit
        // at 10000 ms and a success at 12300 ms log 2.3 s.
        costTime = (SystemClock.elapsedRealtime() - submitTime) / 1000f;
        LogUtils.log(String.format("验证成功，用时 %.1f s", costTime));
    }

    @Override
    public void onVerifyFailed(final int code, final String message) {
        EventTracker.track(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "click_graph_fail", "", "", true, EventNames.PageEvents.descriptions.get("click_graph_fail"));
        if (closeView != null) {
            closeView.setEnabled(true);
        }
        // Checked first: codes 26001 to 26200 or 500 end with onError, -2 ends with onCancel, and
        // -3 ends with onError. Any other code falls through to a toast and a retry.
        if ((code >= 26001 && code <= 26200) || code == 500) {
            if (callback != null) {
                callback.onError(code, message);
            }
            dismiss();
            return;
        }

        if (-2 == code) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
            return;
        }
        if (-3 == code) {
            if (callback != null) {
                callback.onError(code, message);
            }
            dismiss();
            return;
        }

        //其它错误
        refreshButton.setEnabled(true);
        // After 300 ms the toast and reload run only if the dialog is still showing, so a dialog
        // closed in the meantime is not reloaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) {
                    return;
                }
                ToastUtils.showShort(mContext, message);
                loadCaptcha(true, false);
            }
        }, 300);
    }

    /**
     * Resets the view to its loading state and disables refresh; showHint, showError or the verify
     * callbacks enable it again.
     */
    private void loadCaptcha(final boolean showLoadingView, boolean isHand) {
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        loadingTips.setText(ResourceUtils.getString("rsdk_captcha_loading", mContext));
        captchaImage.setImageBitmap(null);
        refreshButton.setEnabled(false);
        presenter.requestCaptcha(mContext, showLoadingView, isHand, captchaKey, captchaImage);
    }


    public static void show(Context context, String source, String captchaKey, int type, String action, CaptchaCallback callback) {
        // Any dialog still showing is dismissed, and any tracked one is dropped before the new one
        // is built.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (currentDialog != null) {
            currentDialog = null;
        }
        // Reset for each new dialog, so a close on an earlier dialog does not suppress this one's
        // cancel callback.
        cancelledByUser = false;
        currentDialog = new CaptchaDialog(context, source, captchaKey, type, action, callback);
        currentDialog.setCanceledOnTouchOutside(false);
        // Captured so that a late dismiss of an older dialog does not clear the reference to this
        // newer one.
        final CaptchaDialog shown = currentDialog;
        currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (currentDialog == shown) {
                    currentDialog = null;
                }
            }
        });
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 当登录类型为自动登录 且取消是用户主动关闭验证码 才不回调取消，否则都要调用取消回调
                if (source.equals("auto_login") && cancelledByUser) {
                    return;
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        currentDialog.show();
        // The show event is tracked only after show() has been called.
        EventTracker.track(context, DeviceInfo2.getDeviceId(context), "sdkDot", "sdkDot", "show_graph_index", "", "", true, EventNames.PageEvents.descriptions.get("show_graph_index"));
    }

}
