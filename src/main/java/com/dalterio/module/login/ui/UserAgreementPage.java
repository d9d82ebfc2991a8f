/*
 * Shows either the user agreement or the privacy policy in an embedded web view, chosen by the
 * type string given to the constructor. createView sets the matching title and adds the web view
 * to the content area. initListeners then loads the matching address and makes the back button
 * return to the page named in the static backPage. A type other than "user_agreement" or
 * "privacy_policy" leaves the layout's title and loads nothing.
 */
package com.dalterio.module.login.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.common.UrlConstants;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.login.LoginPageManager;
import com.dalterio.module.login.ui.base.BasePage;

public class UserAgreementPage extends BasePage<UserAgreementPage> {

	private ImageView backButton;
	private SdkWebViewHolder webViewHolder;
	private RelativeLayout contentLayout;
	private RelativeLayout containerLayout;
	private String agreementType;
	private TextView titleView;

	/**
	 * Name of the page the back button returns to; it must be set before the back button is
	 * pressed, since it is passed to refreshPage as is.
	 */
	public static String backPage;

	public UserAgreementPage(Activity activity, String type, LoginPageManager uiManager) {
		super(activity, uiManager);
		// The type must not be null, because createView and initListeners call equals on it.
		agreementType=type;
	}

	@Override
	protected View createView() {
		View view = LayoutInflater.from(activity).inflate(
				ResourceUtils.getLayoutId("rsdk_user_user_agreement_layout", activity), null);
		backButton = (ImageView) view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_back_btn", activity));
		contentLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_content_rl",
				activity));
		containerLayout = (RelativeLayout) view.findViewById
				(ResourceUtils.getViewId("rsdk_user_user_agreement_container_rl", activity));
		titleView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_user_user_agreement_title", activity));
		if(agreementType.equals("user_agreement")){
			titleView.setText(ResourceUtils.getStringId("rsdk_user_agreement", activity));
		}else if(agreementType.equals("privacy_policy")){
			titleView.setText(ResourceUtils.getStringId("rsdk_user_privacy_policy", activity));
		}

		// The web view fills the whole content area.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webViewHolder = new SdkWebViewHolder(activity);
		contentLayout.addView(webViewHolder.getHolderView(), lp);
		return view;
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageManager.refreshPage(backPage);
			}
		});
		// The address is loaded here rather than in createView, after the web view has been added
		// to the layout.
		if(agreementType.equals("user_agreement")){
			webViewHolder.loadUrl(UrlConstants.USER_AGREEMENT_URL);
		}else if(agreementType.equals("privacy_policy")){
			webViewHolder.loadUrl(UrlConstants.PRIVACY_POLICY_URL);
		}
	}
}
