/*
 * The two sides of the slider captcha screen. The view gets its presenter through setPresenter and
 * asks it to load the background and piece images or to check a slide. The view methods carry the
 * images, the hint, load and verify failures, and the solved action and token.
 */
package com.dalterio.module.captcha.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The slider captcha: background and piece pictures, and the slide the player makes.
 */
public interface SliderContract {

    interface SliderPresenter {
        void loadCaptcha(Context context, boolean shouldVerify, boolean cancelable, String scene, ImageView captchaImage, ImageView imageBlock);

        void verifySlide(Context context, float x, float maxWidth, float sliderWidth);

        void release();

        void reset();
    }

    interface SliderView {
        void setPresenter(SliderPresenter presenter);

        void setImage(ImageView imageView, Bitmap bitmap, String url);

        void showSlideHint(int captchaType);

        void showLoadError(int code, String message);

        void showVerifyFail(int code, String message);

        void onVerifySuccess(String action, String token);
    }
}
