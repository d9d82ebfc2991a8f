/*
 * Shows a modal slider-puzzle captcha and turns its outcome into calls on a CaptchaCallback. The
 * static showCaptcha builds the dialog, closes any one still open, and wires the cancel and
 * dismiss listeners. setUiBeforeShow binds the touch and click handlers and starts the first load
 * through SliderPresenterImpl. The presenter answers through the SliderView methods here:
 * showSlideHint unlocks dragging once both images are set, showLoadError and showVerifyFail either
 * end the dialog or offer a retry, and onVerifySuccess hands the token on. The controls stay
 * disabled while a load or verify is pending, and whichever callback answers it turns them back
 * on.
 */
package com.dalterio.module.captcha;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.data.DeviceInfo2;
import com.dalterio.framework.data.NoticeConfig;
import com.dalterio.framework.log.Logger;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.contract.SliderContract.SliderPresenter;
import com.dalterio.module.captcha.contract.SliderContract.SliderView;
import com.dalterio.module.captcha.presenter.SliderPresenterImpl;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

    public class SliderCaptchaDialog extends BaseDialog<SliderCaptchaDialog> implements SliderView {
    	
        /**
         * Holds the dialog that showCaptcha last opened. Its dismiss listener clears it only while
         * it still points at that same instance, so a late dismiss of a replaced dialog cannot
         * clear the newer one.
         */
        private static SliderCaptchaDialog currentDialog;
        /**
         * Set by the close button and reset by every showCaptcha. The cancel listener reads it to
         * skip callback.onCancel for auto_login, because the close handler has already told the
         * login callback.
         */
        private static boolean cancelledByUser;

    	private SliderPresenter presenter;
    	private String action;
    	private String scene;
    	/**
    	 * Receives the result: onSuccess with action and capt_token, onFail for terminal codes, or
    	 * onCancel.
    	 */
    	private CaptchaCallback callback;
    	
    	private View closeView;
    	private View backView;
    	private RelativeLayout noticeLayout;
    	private View imageContent;
    	private ImageView captchaImage;
        private ImageView captchaImageBlock;

    	private View sliderContent;
    	private View sliderState;
    	private ImageView sliderBlock;
        private TextView tipsText;

        private View loadingView;
        private View progressView;
        private TextView loadingTipsText;
        private ImageButton refreshButton;
        /**
         * Wall-clock milliseconds at ACTION_DOWN. submitSlide turns the gap up to release into
         * verifyElapsedSeconds, so 1500 ms gives 1.5, which onVerifySuccess logs.
         */
        private long dragStartTime;
        private float verifyElapsedSeconds;
        /**
         * Bound to the main looper, so the delayed retry and success runnables touch views on the
         * UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Private, so dialogs are created only through showCaptcha. The action string becomes the
         * presenter's scene, and the presenter later hands it back to onVerifySuccess as the
         * action.
         */
        private SliderCaptchaDialog(Context context,final String action,String scene,int captchaType, String token,CaptchaCallback callback) {
            super(context, false, "login");
            this.action = action;
            this.callback = callback;
            this.scene=scene;
            setPresenter(new SliderPresenterImpl(this, action, captchaType,token));
        }

        @Override
        public View onCreateView() {
        	// Views are resolved by resource name through ResourceUtils, so renaming a resource in
        	// the captcha layout means changing the matching string here.
        	View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_captcha_dialog",mContext), null);
        	backView=view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_back",mContext));
        	closeView=view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_close",mContext));
        	noticeLayout=(RelativeLayout) view.findViewById(ResourceUtils.getId("rsdk_captchauser_dialog_notice_rl",mContext));
        	imageContent=view.findViewById(ResourceUtils.getId("rsdk_fl_captcha_image_content",mContext));
            captchaImage = (ImageView) view.findViewById(ResourceUtils.getId("rsdk_iv_captch_image",mContext));
            captchaImageBlock =(ImageView) view.findViewById(ResourceUtils.getId("rsdk_iv_captcha_image_block",mContext));

            sliderContent = view.findViewById(ResourceUtils.getId("rsdk_rl_captcha_slider_content",mContext));
            sliderState=view.findViewById(ResourceUtils.getId("rsdk_view_captcha_slider_state",mContext));
            sliderBlock=(ImageView) view.findViewById(ResourceUtils.getId("rsdk_iv_captcha_slide_block",mContext));
            tipsText=(TextView) view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_tips",mContext));

            loadingView=view.findViewById(ResourceUtils.getId("rsdk_ll_captcha_loading_view",mContext));
            progressView=view.findViewById(ResourceUtils.getId("rsdk_captcha_progress_view",mContext));
            loadingTipsText=(TextView) view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_loading_tips",mContext));
            refreshButton=(ImageButton) view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_refresh",mContext));
            return view;
        }

        @Override
        public void setUiBeforeShow() {
            // The width is set as a fraction of screen width: 330 dp in portrait, 345 dp in
            // landscape. On a 1080 px screen at density 3, 330 dp is 990 px and the scale is about
            // 0.917.
            Configuration configuration = mContext.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.widthScale((float) DensityUtils.dip2px(mContext, 330f)/ScreenUtils.getScreenWidth(mContext));
            } else {
                this.widthScale((float) DensityUtils.dip2px(mContext, 345f)/ScreenUtils.getScreenWidth(mContext));
            }

            //公告区域：两项配置都不为空时才显示
            if(TextUtils.isEmpty(NoticeConfig.noticeTitle)||TextUtils.isEmpty(NoticeConfig.noticeContent)){
            	noticeLayout.setVisibility(View.GONE);
            }else{
            	noticeLayout.setVisibility(View.VISIBLE);
            }
            
            //根据当前Dialog状态，显示隐藏关闭按钮
            if((LoginManager.getInstance().getLoginDialog()!=null&&LoginManager.getInstance().getLoginDialog().isShowing())||action.equals("auto_login")){
            	closeView.setVisibility(View.VISIBLE);
            }else{
            	closeView.setVisibility(View.GONE);
            }
            
            closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider_close",
			                "", "",true, EventNames.PageEvents.descriptions.get("click_slider_close"));
					// Cancelling fires the cancel listener set in showCaptcha. For auto_login the
					// login callback then gets onCancel("") directly; otherwise the login dialog
					// behind is cancelled too, so closing abandons the whole login flow.
					SliderCaptchaDialog.this.cancel();
					cancelledByUser = true;
					if(action.equals("auto_login")){
						LoginManager.getInstance().getLoginCallback().onCancel("");
					}else{
						LoginManager.getInstance().getLoginDialog().cancel();
				    }
				}
			});

            // The block follows the finger horizontally, the state bar widens behind it, and the
            // puzzle piece over the image moves by the same x. Returning true consumes every
            // event, so MOVE and UP keep arriving.
            sliderBlock.setOnTouchListener(new View.OnTouchListener() {
                Rect sliderRect=new Rect();
                Rect blockRect=new Rect();
                float lastRawX=0;
                float slideX=0;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider",
				                "", "",true, EventNames.PageEvents.descriptions.get("click_slider"));
                        // The bounds are read again on each touch-down, so a layout change between
                        // drags is picked up before the clamp uses them.
                        sliderContent.getDrawingRect(sliderRect);
                        sliderBlock.getDrawingRect(blockRect);
                        sliderState.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_captcha_slider_state_moving",mContext));
                        sliderState.setVisibility(View.VISIBLE);
                        sliderBlock.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_ic_captcha_arrow_sliding_right",mContext));
                        lastRawX=event.getRawX();
                        markDragStart();
						break;
					case MotionEvent.ACTION_MOVE:
                        // The new x is the current x plus finger travel since the last event,
                        // clamped to [0, slot right minus block right]. With a 300 px slot and a
                        // 60 px block, dragging to 250 clamps to 240, and the bar becomes 240 + 60
                        // = 300 px, filling the slot.
                        slideX=v.getX()+(event.getRawX()-lastRawX);
						if(slideX<0)slideX=0;
						if(slideX>sliderRect.right-blockRect.right)slideX=sliderRect.right-blockRect.right;
						v.setX(slideX);
                        sliderState.getLayoutParams().width = (int) (slideX + blockRect.width());
                        sliderState.requestLayout();
                        // The bar width includes the block's own width, so any move with a
                        // non-empty block hides the hint.
                        if(sliderState.getLayoutParams().width>0){
                            tipsText.setVisibility(View.GONE);
                        }
                        // Storing the raw x after every move keeps the next delta relative, so the
                        // block does not jump by the whole distance dragged.
                        lastRawX=event.getRawX();
                        captchaImageBlock.setX(slideX);
                        onSlideUpdate(v,v.getX(), sliderRect.width()-blockRect.width());
						break;
					case MotionEvent.ACTION_UP:
                        // Release submits the final x, the travel range (slot width minus block
                        // width) and the slot width.
                        submitSlide(v,v.getX(), sliderRect.width()-blockRect.width(),sliderRect.width());
						break;
					}
	                return true;
				}

                
            });
            
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider_refresh",
                            "", "",true, EventNames.PageEvents.descriptions.get("click_slider_refresh"));
                    loadCaptcha(true,true);
                }
            });
            
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider_return",
                            "", "",true, EventNames.PageEvents.descriptions.get("click_slider_return"));
                    cancel();
                }
            });
            
            loadCaptcha(false,false);
        }

        @Override
        public void showLoadError(int errorCode, String errorMessage) {
        	// Codes 26001 to 26200 and 500 end the captcha: the caller gets onFail and the dialog
        	// closes without a retry.
        	if ((errorCode >= 26001 && errorCode <= 26200) || errorCode == 500){
        		if(callback!=null)callback.onFail(errorCode, errorMessage);
    			dismiss();
    			return;
        	}
            // Other errors keep the dialog open with the error text in the loading area; dragging
            // stays off but refresh is enabled.
            loadingView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            loadingTipsText.setText(ResourceUtils.getStringId("rsdk_captcha_load_error",mContext));
            tipsText.setText("");

            sliderBlock.setEnabled(false);
            refreshButton.setEnabled(true);
			// Tapping the error area reloads once, with a server check and not cancelable. The
			// listener removes itself, so repeated taps do not queue extra loads.
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					loadCaptcha(true,false);
					loadingView.setOnClickListener(null);
				}
			});

        }

        @Override
        public void showVerifyFail(int code, String message) {
        	// The event is tracked before the code is checked, so terminal codes also count as
        	// slider failures.
        	EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider_fail",
                    "", "",true, EventNames.PageEvents.descriptions.get("click_slider_fail"));
        	// Terminal outcomes close the dialog: the server ranges and -3 go to onFail, and -2
        	// goes to onCancel. The presenter sends -2 or -3 when a check returns vcaptcha 0,
        	// choosing -2 only for a cancelable load such as the refresh button.
        	if ((code >= 26001 && code <= 26200) || code == 500){
        		if(callback!=null)callback.onFail(code, message);
    			dismiss();
    			return;
        	}else if(-2==code){
    			if(callback!=null)callback.onCancel();
    			dismiss();
    			return;
    		}else if(-3==code){
    			if(callback!=null)callback.onFail(code, message);
    			dismiss();
    			return;
    		}
        	
            // Any other code is treated as a wrong slide: show the error look now and reset after
            // a delay.
            sliderState.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_captcha_slider_block_error_bg",mContext));
            sliderBlock.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_ic_captcha_failed",mContext));
            sliderBlock.setEnabled(true);
            refreshButton.setEnabled(true);

            // After 300 ms the block slides back to x 0 over 100 ms; the bar is cleared when the
            // animation starts and the hint returns when it ends. The new puzzle is requested
            // right after start(), not at the animation's end, with a check that is not
            // cancelable, so a vcaptcha 0 answer ends as onFail(-3).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator backForBlock = ObjectAnimator.ofFloat(sliderBlock, "x", sliderBlock.getX(), 0);
                    backForBlock.setDuration(100);
                    backForBlock.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            sliderState.setVisibility(View.GONE);
                            sliderState.getLayoutParams().width = 0;
                            sliderState.requestLayout();
                            sliderState.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_captcha_slider_state_moving",mContext));
                            sliderBlock.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_ic_captcha_arrow_right",mContext));
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            tipsText.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("rsdk_captcha_text_color_primary",mContext)));
                            tipsText.setVisibility(View.VISIBLE);
                        }

						@Override
						public void onAnimationCancel(Animator arg0) {}

						@Override
						public void onAnimationRepeat(Animator arg0) {}
                    });
                    backForBlock.start();
                    loadCaptcha(true, false);
                }
            },300);
        }

        /**
         * Closes any dialog still showing, then builds, wires and shows a new one and tracks that
         * it was shown.
         */
        public static void showCaptcha(final Context context, final String action, String scene, int captchaType, String captchaToken, final CaptchaCallback callback) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }

            if (currentDialog != null) {
                currentDialog = null;
            }
            cancelledByUser=false;
            currentDialog = new SliderCaptchaDialog(context, action, scene, captchaType,captchaToken,callback);
            currentDialog.setCanceledOnTouchOutside(false);
            // The dismiss listener compares against this captured instance, because currentDialog
            // may already point at a newer dialog when this one is dismissed.
            final SliderCaptchaDialog shown = currentDialog;
            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (currentDialog == shown) {
                        currentDialog = null;
                    }
                }
            });
            // 监听Dialog是否被取消
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                	// When auto_login is closed with the close button, the login callback has
                	// already been told, so the captcha callback is skipped. The back button and
                	// other cancels still report onCancel.
                	if (action.equals("auto_login")&&cancelledByUser)return;
                    if (callback != null) {
                    	callback.onCancel();
                    }
                }
            });
            
            currentDialog.show();
            
            EventTracker.onEvent(context,DeviceInfo2.getTrackingParam(context),"sdkDot","sdkDot", "show_slider_index",
                    "", "",true, EventNames.PageEvents.descriptions.get("show_slider_index"));
        }

		@Override
		public void setPresenter(SliderPresenter presenter) {
			this.presenter=presenter;
		}

		@Override
		public void setImage(ImageView imageView, Bitmap bitmap,String url) {
			imageView.setImageBitmap(bitmap);
		}

        /**
         * The presenter calls this once both images are set. Only then does the loading overlay go
         * away and dragging become possible.
         */
        @Override
        public void showSlideHint(int captchaType) {
            tipsText.setText(ResourceUtils.getStringId("rsdk_captcha_slide_right_to_move",mContext));
            loadingView.setVisibility(View.GONE);

            sliderBlock.setEnabled(true);
            refreshButton.setEnabled(true);
        }

		@Override
		public void onVerifySuccess(final String action, final String token) {
        	EventTracker.onEvent(mContext,DeviceInfo2.getTrackingParam(mContext),"sdkDot","sdkDot", "click_slider_success",
                    "", "",true, EventNames.PageEvents.descriptions.get("click_slider_success"));

            sliderState.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_captcha_slider_state_success",mContext));
            sliderBlock.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_ic_captcha_success",mContext));
            sliderBlock.setEnabled(true);
            refreshButton.setEnabled(true);
            
            handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(callback!=null){
						Bundle bundle=new Bundle();
						bundle.putString("action", action);
						bundle.putString("capt_token", token);
						callback.onSuccess(bundle);
					}
					dismiss();
				}
			}, 200);

            Logger.log(String.format("验证成功，用时 %.1f s",verifyElapsedSeconds));
		}
		
		/**
		 * Locks both controls until the presenter answers with onVerifySuccess or showVerifyFail,
		 * so a second release cannot send another verify.
		 */
		private void submitSlide(View v, float x, float maxWidth, float sliderWidth) {
	        sliderBlock.setEnabled(false);
	        refreshButton.setEnabled(false);

	        verifyElapsedSeconds=(System.currentTimeMillis()-dragStartTime)/1000f;
			presenter.verifySlide(mContext, x, maxWidth, sliderWidth);
		} 
		
		/**
		 * Shared by the first load, refresh, error retry and the reload after a failed slide.
		 * shouldVerify makes the presenter check with the server before fetching images, and
		 * cancelable picks -2 or -3 for a vcaptcha 0 answer. Clearing both images and moving the
		 * piece back to x 0 keeps the old puzzle from showing during the load.
		 */
		private void loadCaptcha(boolean shouldVerify,boolean cancelable) {
            loadingView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            loadingTipsText.setText(ResourceUtils.getStringId("rsdk_captcha_loading",mContext));
            tipsText.setText("");

			captchaImage.setImageBitmap(null);
			captchaImageBlock.setImageBitmap(null);
            captchaImageBlock.setX(0);

            sliderBlock.setEnabled(false);
            refreshButton.setEnabled(false);
            presenter.loadCaptcha(mContext, shouldVerify,cancelable, scene, captchaImage, captchaImageBlock);
		}
		
		private void onSlideUpdate(View v, float x, float maxWidth) {

		}

        private void markDragStart() {
            dragStartTime = System.currentTimeMillis();
        }
    }
