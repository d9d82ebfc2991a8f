/*
 * Holds the texts, listeners and optional custom view for one alert dialog, and the nested Builder
 * is the only way to make one because the constructor is private. Each Builder setter stores one
 * value and returns the builder, so calls can be chained. build copies every stored value into a
 * new params object, so reassigning a builder value afterwards does not change params already
 * built. Builder strings start as empty strings, while the listeners and the custom view start as
 * null.
 */
package com.dallevex.hybrid.webview.alert;

import android.content.DialogInterface;
import android.view.View;

/**
 * Parameters of a web alert dialog.
 */
public class WebAlertDialogParams {

    public String mTitle;
    public String mMessage;
    public String mPositive;
    public String mNegative;

    public DialogInterface.OnClickListener mOnClickListener;

    public DialogInterface.OnCancelListener mOnCancelListener;

    public DialogInterface.OnDismissListener mOnDismissListener;

    public View mCustomView;

    /**
     * Private so that instances come only from Builder.build.
     */
    private WebAlertDialogParams() {

    }

    public static class Builder {

        /**
         * These empty defaults mean a text that is never set reaches the params as "" rather than
         * null, but passing null to a setter still stores null.
         */
        private String mTitle = "";
        private String mMessage = "";
        private String mPositive = "";
        private String mNegative = "";

        private DialogInterface.OnClickListener mOnClickListener;

        private DialogInterface.OnCancelListener mOnCancelListener;

        private DialogInterface.OnDismissListener mOnDismissListener;

        private View mCustomView;

        /**
         * Each call returns a new object, so one builder can produce several independent params
         * with the values it holds at that moment.
         */
        public WebAlertDialogParams build() {
            final WebAlertDialogParams params = new WebAlertDialogParams();
            params.mTitle = mTitle;
            params.mMessage = mMessage;
            params.mPositive = mPositive;
            params.mNegative = mNegative;
            params.mOnClickListener = mOnClickListener;
            params.mOnCancelListener = mOnCancelListener;
            params.mOnDismissListener = mOnDismissListener;
            params.mCustomView = mCustomView;

            return params;
        }

        public Builder customView(final View customView) {
            mCustomView = customView;
            return this;
        }

        public Builder message(final String message) {
            mMessage = message;
            return this;
        }

        public Builder negative(final String negative) {
            mNegative = negative;
            return this;
        }

        public Builder onCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder onClickListener(final DialogInterface.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
            return this;
        }

        public Builder onDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder positive(final String positive) {
            mPositive = positive;
            return this;
        }

        public Builder title(final String title) {
            mTitle = title;
            return this;
        }
    }
}
