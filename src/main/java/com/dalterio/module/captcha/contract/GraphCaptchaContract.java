package com.dalterio.module.captcha.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The picture captcha: the dialog asks the presenter for a picture and submits the typed answer;
 * the presenter reports the picture's hint, load and verify failures and the solved token.
 */
public interface GraphCaptchaContract {

    interface GraphCaptchaPresenter {
        void loadCaptcha(Context context, boolean shouldVerify, boolean cancelable, String phone, ImageView imageView);

        void verifyCaptcha(Context context, String answer);

        void release();

        void reset();

        default void requestCaptcha(Context context, boolean shouldVerify, boolean cancelable, String phone, ImageView imageView) {
            loadCaptcha(context, shouldVerify, cancelable, phone, imageView);
        }

        default void submitCaptcha(Context context, String answer) {
            verifyCaptcha(context, answer);
        }
    }

    interface GraphCaptchaView {
        void setPresenter(GraphCaptchaPresenter presenter);

        void loadImage(ImageView imageView, Bitmap bitmap, String path);

        void showHint(int code, String message);

        void showError(int code, String message);

        void onVerifySuccess(String action, String captchaToken);

        void onVerifyFailed(int code, String message);

        /**
         * The picture is shown; message is the input hint.
         */
        default void showCaptcha(int captchaType, String message) {
            showHint(captchaType, message);
        }

        default void showLoadError(int code, String message) {
            showError(code, message);
        }

        default void showVerifyFail(int code, String message) {
            onVerifyFailed(code, message);
        }
    }
}
