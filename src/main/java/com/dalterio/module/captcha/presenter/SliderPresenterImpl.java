/*
 * Fetches and verifies the slider puzzle for a SliderView. loadCaptcha can first call
 * CaptchaApi.checkCaptcha and store the returned capt_type and capt_token. loadSliderImages then
 * gets the image URLs and loads the background and then the cover through ImageLoader2.
 * verifySlide sends the released position with the current token. The view learns results only
 * through setImage, showSlideHint, showLoadError, showVerifyFail and onVerifySuccess.
 */
package com.dalterio.module.captcha.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader2;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.captcha.contract.SliderContract.SliderPresenter;
import com.dalterio.module.captcha.contract.SliderContract.SliderView;

public class SliderPresenterImpl implements SliderPresenter{
	
	private final SliderView view;
	/**
	 * Holds the dialog's action. It is sent as the scene on every API call here and returned to
	 * the view as the action on success.
	 */
	private final String scene;
	private int captchaType;
	/**
	 * Replaced by each successful check, so later image fetches and verifies use the newest token.
	 */
	private String captchaToken;
	
	public SliderPresenterImpl(SliderView view,String scene,int captchaType,String captchaToken) {
		super();
		this.view=view;
		this.scene=scene;
		this.captchaType=captchaType;
		this.captchaToken=captchaToken;
	}

	@Override
	public void loadCaptcha(final Context context, boolean shouldVerify,
			boolean cancelable, String phone, final ImageView captchaImage,
			final ImageView imageBlock) {
		if(shouldVerify){
			CaptchaApi.checkCaptcha(context, this.scene,phone,new CaptchaCallback() {
				@Override
				public void onSuccess(Bundle object) {
                    int vcaptcha = object.getInt("vcaptcha");
                    captchaType = object.getInt("capt_type");
                    captchaToken = object.getString("capt_token");
                    // With vcaptcha 0, loading stops here without images: -2 for a cancelable
                    // load, such as the refresh button, and -3 otherwise. The dialog treats both
                    // as final.
                    if (vcaptcha == 0) {
                        if (cancelable) {
        					view.showVerifyFail(-2, "取消验证");
                        } else {
            				view.showVerifyFail(-3, "验证失败");
                        }
                        return;
                    }
                    loadSliderImages(context, scene, captchaImage, imageBlock);
                }

				@Override
				public void onFail(int code, String msg) {
					view.showLoadError(code,msg);
				}

				@Override
				public void onCancel() {
					
				}
			});
		}else{
			loadSliderImages(context, this.scene, captchaImage, imageBlock);
		}
	}
	
	private void loadSliderImages(final Context context,String captchaScene,final ImageView captchaImage,final ImageView imageBlock){
		CaptchaApi.getSliderCaptcha(context, captchaScene,captchaToken,new CaptchaCallback() {
			
			@Override
			public void onSuccess(Bundle object) {
				String bgImg=object.getString("bg_img");
				final String coverImg=object.getString("cover_img");
				// The cover loads only after the background succeeds, and showSlideHint runs only
				// after both, so the slider is never enabled over a half-loaded puzzle. A failure
				// at either step reports -1.
				ImageLoader2.getInstance(context).loadImage(bgImg, captchaImage, new ImageLoadCallback() {
					@Override
					public void onImageLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
						view.setImage(captchaImage, bitmap, url);
						System.out.println("----------->loadImage:图片加载成功");
						ImageLoader2.getInstance(context).loadImage(coverImg, imageBlock, new ImageLoadCallback() {
	
							@Override
							public void onImageLoadSuccess(ImageView imageView, Bitmap bitmap, String url) {
								view.setImage(imageBlock, bitmap, url);
								view.showSlideHint(captchaType);
							}
	
							@Override
							public void onImageLoadFail(ImageView imageView, String bitmap, String url) {
								view.showLoadError(-1, "图片加载失败");
								System.out.println("----------->loadImage:图片加载失败");
							}
						});
					}

					@Override
					public void onImageLoadFail(ImageView imageView, String bitmap, String url) {
						view.showLoadError(-1, "图片加载失败");
						System.out.println("----------->onImageLoadFail:图片加载失败");
					}
				});
			}
			
			@Override
			public void onFail(int code, String msg) {
				view.showLoadError(code,msg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	@Override
	public void verifySlide(Context context, float x, float maxWidth,
			float sliderWidth) {
		// x is truncated to int, so 187.6 becomes 187, and it is sent with the slot width and
		// current token.
		CaptchaApi.verifySliderCaptcha(context, scene,captchaToken,(int)x,sliderWidth,new CaptchaCallback() {
			
			@Override
			public void onSuccess(Bundle object) {
				view.onVerifySuccess(scene, captchaToken);
			}
			
			@Override
			public void onFail(int code, String msg) {
				view.showVerifyFail(code, msg);
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	@Override
	public void release() {
		
	}

	@Override
	public void reset() {
		
	}
}
