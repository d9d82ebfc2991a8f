/*
 * Drives a typed image captcha for a GraphCaptchaView. loadCaptcha can first re-check with
 * CaptchaApi, then fetches the image; verifyCaptcha submits the user's input. captchaType and
 * captchaToken start from the constructor and are replaced by each successful check, so the fetch
 * and verify that follow use the newest token. Results reach the view as showCaptcha,
 * showLoadError, showVerifyFail or onVerifySuccess.
 */
package com.dalterio.module.captcha.presenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.captcha.contract.GraphCaptchaContract.GraphCaptchaPresenter;
import com.dalterio.module.captcha.contract.GraphCaptchaContract.GraphCaptchaView;

import java.io.UnsupportedEncodingException;

public class GraphCaptchaPresenterImpl implements GraphCaptchaPresenter{
	
	private final GraphCaptchaView view;
	private final String scene;
	private int captchaType;
	private String captchaToken;
	
	public GraphCaptchaPresenterImpl(GraphCaptchaView view,String scene,int captchaType,String captchaToken) {
		super();
		this.view=view;
		this.scene=scene;
		this.captchaType=captchaType;
		this.captchaToken=captchaToken;
	}

	@Override
	public void loadCaptcha(final Context content, boolean shouldVerify,boolean cancelable,String phone, final ImageView imageView) {
		if(shouldVerify){
			// With vcaptcha 0 no image is loaded: the view gets -2 for a cancelable load and -3
			// otherwise. The new type and token are still stored.
			CaptchaApi.checkCaptcha(content, this.scene,phone,new CaptchaCallback() {
				@Override
				public void onSuccess(Bundle object) {
                    int vcaptcha = object.getInt("vcaptcha");
                    captchaType = object.getInt("capt_type");
                    captchaToken = object.getString("capt_token");
                    if (vcaptcha == 0) {
                        if (cancelable) {
        					view.showVerifyFail(-2, "取消验证");
                        } else {
            				view.showVerifyFail(-3, "验证失败");
                        }
                        return;
                    }
                    loadCaptchaImage(content, scene, imageView);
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
			loadCaptchaImage(content, scene, imageView);
		}
	}
	
	/**
	 * AppMetaUtils.loadImage reports success as a boolean; false becomes showLoadError(-1).
	 */
	private void loadCaptchaImage(Context context, String captchaScene, final ImageView imageView){
        CaptchaApi.getGraphCaptcha(context, captchaScene, captchaToken,new CaptchaCallback(){
            @Override
            public void onSuccess(Bundle object) {
            	String image = object.getString("graph_image");
                String tips = object.getString("captcha_input_tips");
                if (AppMetaUtils.loadImage(imageView, image)) {
                	view.showCaptcha(captchaType, tips);
                } else {
                	view.showLoadError(-1, "图片加载失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
            	view.showLoadError(code, msg);
            }

            @Override
            public void onCancel() {
            }
        });
	}

	@Override
	public void verifyCaptcha(Context content,String phone) {
		// If verifyGraphCaptcha throws UnsupportedEncodingException, the stack trace is printed
		// and no view method is called.
		try {
			CaptchaApi.verifyGraphCaptcha(content, this.scene, this.captchaToken, phone,new CaptchaCallback() {
				
				@Override
				public void onSuccess(Bundle object) {
					// The view receives the scene and the current token as its action and token.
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
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void release() {
		
	}

	@Override
	public void reset() {
		
	}

}
