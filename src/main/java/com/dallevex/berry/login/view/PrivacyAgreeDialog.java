/*
 * Shows a privacy agreement dialog whose text is the SpannableString passed in, with tappable
 * links and two buttons. Disagree only closes the dialog. Agree closes it and then calls onAgree
 * on the listener, if one was given.
 */
package com.dallevex.berry.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.dallevex.berry.login.common.util.ResourceUtils;

/**
 * @introduction: 隐私协议弹框
 */
public class PrivacyAgreeDialog extends Dialog {

    /**
     * Optional; with a null listener, agree behaves the same as disagree.
     */
    private final OnPrivacyAgreeListener listener;

    private final SpannableString message;
    public PrivacyAgreeDialog(Context context, SpannableString message, OnPrivacyAgreeListener listener) {
        super(context);
        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId("hyberry_privacy_dialog"));
        // Makes the window background transparent, so only the layout itself is drawn.
        getWindow().setBackgroundDrawableResource(ResourceUtils.getColorId("transparent"));

        TextView tvPrivacy = (TextView) findViewById(ResourceUtils.getViewId("hyberry_privicy_dialog_tv_privicy"));

        TextView tvNegative = (TextView) findViewById(ResourceUtils.getViewId("hyberry_privicy_dialog_tv_negative"));
        TextView tvPositive = (TextView) findViewById(ResourceUtils.getViewId("hyberry_privicy_dialog_tv_positive"));
        //   点击“不同意”时，关闭弹框。
        tvNegative.setOnClickListener((view) -> {
            this.dismiss();
        });

        //    点击“同意”时，关闭弹框并通知监听者
        tvPositive.setOnClickListener((view) -> {
            this.dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });

        tvPrivacy.setText(message);
        // Without LinkMovementMethod, clickable spans in the message would not respond to taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnPrivacyAgreeListener {
        void onAgree();
    }
}
