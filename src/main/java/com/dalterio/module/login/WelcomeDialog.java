/*
 * Shows a welcome banner at the top of the screen that slides in, waits, slides out, and then
 * reports through WelcomeListener whether the user asked to switch account. show() logs a tracking
 * event. Once the dialog is attached, the enter animation plays on mLlControlHeight, and when it
 * ends playExitAndDismiss is scheduled on the main thread. The dismiss listener set in
 * onCreateView passes accountSwitched, so the timed exit and a tap on the switch icon end in the
 * same callback.
 */
package com.dalterio.module.login;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.info.DeviceInfo2;
import com.dalterio.framework.utils.ResUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.StringUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.view.dialog.SlideEnter.SlideTopEnter;
import com.dalterio.framework.view.dialog.SlideExit.SlideTopExit;
import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class WelcomeDialog extends BaseDialog<WelcomeDialog> {

    private View contentView;
    private TextView messageView;
    private ImageView logoView;
    private ImageView switchView;

    /**
     * Controls two things: whether the switch icon is visible, and how long the banner stays up
     * after sliding in.
     */
    private boolean autoLogin = false;
    /**
     * The text shown in the banner. It is masked only when it is an 11-character numeric string.
     */
    private String phone;

    /**
     * Set only by a tap on the switch icon, and read by the dismiss listener.
     */
    private boolean accountSwitched = false;

    private WelcomeListener listener;

    /**
     * Bound to the main looper, so the delayed exit runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Both animations last 500 ms. Their listeners are replaced each time they are played.
     */
    private final BaseAnimatorSet enterAnimator =
            new SlideTopEnter().duration(500);

    private final BaseAnimatorSet exitAnimator =
            new SlideTopExit().duration(500);

    public WelcomeDialog(Context context, boolean autoLogin, String phone, WelcomeListener listener) {
        super(context, true);
        this.autoLogin = autoLogin;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        enterAnimator.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With auto-login the banner stays up for 1500 ms, otherwise 1000 ms. Adding 500
                // ms each for the enter and exit animations gives about 2500 ms on screen versus
                // 2000 ms.
                if (autoLogin) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playExitAndDismiss();
                        }
                    }, 1500);
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playExitAndDismiss();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mLlControlHeight);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(ResUtils.getLayoutId("rsdk_user_welcome_layout", mContext), null);
        logoView = (ImageView)contentView.findViewById(ResUtils.getViewId("rsdk_user_wl_logo", mContext));
        messageView = (TextView) contentView.findViewById(ResUtils.getViewId("rsdk_user_wl_user_msg", mContext));
        switchView = (ImageView)contentView.findViewById(ResUtils.getViewId("rsdk_user_wl_user_switch", mContext));
        // Pinned to the top and not cancelable, so the back key and outside touches cannot close
        // it. Only the timed exit or the switch tap dismisses it.
        getWindow().setGravity(Gravity.TOP);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs on every dismissal, whatever caused it, and passes the flag as it is at that
        // moment.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onResult(accountSwitched);
                }
            }
        });
        return contentView;
    }

    @Override
    public void setUiBeforeShow() {
        // The banner takes 45% of the screen width in landscape and 85% in portrait.
        if (ScreenUtils.isLandscape(mContext)) {
            widthScale(0.45f);
        } else {
            widthScale(0.85f);
        }
        if (autoLogin) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
        }

        // For example, "13812345678" is numeric and 11 characters long, so it is masked and shown
        // with the phone icon. "player01" is shown as it is, with the people icon.
        if (StringUtils.isNumeric(phone) && phone.length() ==  11) {
            messageView.setText(StringUtils.maskPhone(phone));
            logoView.setImageResource(ResUtils.getDrawableId("rsdk_user_welcome_red_phone", mContext));
        } else {
            messageView.setText(phone);
            logoView.setImageResource(ResUtils.getDrawableId("rsdk_user_red_people", mContext));
        }

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track(
                        mContext,
                        DeviceInfo2.getTrackId(mContext),
                        "sdkDot",
                        "sdkDot",
                        "autologin_button_new", "",
                        "",
                        true,
                        EventNames.PageEvents.descriptions.get("autologin_button_new")
                );
                // The flag is set before dismiss(), so the dismiss listener reports true. This
                // path skips the exit animation.
                accountSwitched = true;
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show(), once for each call to show().
        EventTracker.track(
                mContext,
                DeviceInfo2.getTrackId(mContext),
                "sdkDot",
                "sdkDot",
                "autologin_new_index", "",
                "",
                true,
                EventNames.PageEvents.descriptions.get("autologin_new_index")
        );
    }

    /**
     * Calls dismiss() only after the 500 ms slide-out finishes, which triggers the result
     * callback.
     */
    public void playExitAndDismiss() {
        exitAnimator.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mLlControlHeight);
    }

    public interface WelcomeListener {
        /**
         * Receives true only when the user tapped the switch icon, and false when the banner
         * closed on its timer.
         */
        public void onResult(boolean switchAccount);
    }

}
