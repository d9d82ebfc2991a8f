/*
 * Lets the user enter a nickname, submit it through a presenter, and see the outcome. createView
 * binds the header, input, clear and save widgets, and onShow uses those fields to wire the
 * listeners and reset the input each time the page appears. A save click trims the text and
 * rejects an empty result with a toast; otherwise it records a tracking event, passes the name to
 * the presenter and shows a loading indicator. The page is told the result through
 * onNickNameSaved, which stores the name in AccountConstants.nickName and leaves the page, or
 * through showError, which hides the loading indicator and toasts the message.
 */
package com.dalterio.module.account.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalterio.framework.device.DeviceInfo2;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.contract.nickname.NickNamePresenter;
import com.dalterio.module.account.contract.nickname.NickNameView;
import com.dalterio.module.account.data.AccountConstants;
import com.dalterio.module.account.presenter.NickNamePresenterImpl;
import com.dalterio.module.account.ui.base.BasePage;
import com.dalterio.module.account.view.PageHost;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;
import com.dalterio.module.login.api.DotConfig;

/**
 * 设置昵称页面
 */
public class NickNamePage extends BasePage implements NickNameView {
    private NickNamePresenter presenter;
    private ImageButton clearButton;//清除按钮
    private RelativeLayout backLayout;//返回按钮
    private TextView titleText;//标题文本框
    private EditText nickNameInput;//昵称输入框
    private Button saveButton;//保存按钮

    public NickNamePage(PageHost pageHost) {
        super(pageHost);
        // The presenter receives this page as its view, which is how onNickNameSaved and showError
        // can be called on it.
        setPresenter(new NickNamePresenterImpl(activity, this));
    }

    @Override
    protected void onShow() {
        // Listeners are set again on every show; each setOnClickListener call replaces the handler
        // installed by the previous show.
        presenter.start();
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.onBackPressed(true);
            }
        });
        titleText.setText(ResourceUtils.getString("rsdk_fw_setting_nick_name", activity));
        // Clearing on every show means a reopened page starts empty rather than keeping the
        // previous entry.
        nickNameInput.getText().clear();
        nickNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameInput.getText().clear();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyboardUtils.isShowing(activity)) {
                    KeyboardUtils.hideSoftInput(activity, nickNameInput);
                }
                // Trimming first means whitespace-only input such as three spaces becomes an empty
                // string and takes the toast branch, while ' abc ' is sent as 'abc'.
                String nickName = nickNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入您的昵称！");
                } else {
                    EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                            "sdkDot", "sdkDot", "account_name_button_save", "", DotConfig.category,
                            true, EventNames.PageEvents.descriptions.get("account_name_button_save"));
                    // Both onNickNameSaved and showError hide the loading indicator shown on the
                    // next line.
                    presenter.saveNickName(nickName);
                    showLoading();
                }
            }
        });
    }

    @Override
    public void release() {
        // This page holds no static state: the presenter and the loading dialog are released.
        presenter.release();
        super.release();
    }

    @Override
    public void setPresenter(NickNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayout("rsdk_fw_set_nick_name_layout", activity), null);
        backLayout = (RelativeLayout) view.findViewById(ResourceUtils.getId("rsdk_fw_header_back_rl", activity));
        titleText = (TextView) view.findViewById(ResourceUtils.getId("rsdk_fw_header_title_tv", activity));
        clearButton = (ImageButton) view.findViewById(ResourceUtils.getId("rsdk_fw_snn_clear_ibtn", activity));
        nickNameInput = (EditText) view.findViewById(ResourceUtils.getId("rsdk_fw_snn_name_et", activity));
        saveButton = (Button) view.findViewById(ResourceUtils.getId("rsdk_fw_snn_save_btn", activity));
        return view;
    }

    @Override
    public void onNickNameSaved(String successMsg, String nickName) {
        EventTracker.track(activity, DeviceInfo2.getDeviceId(activity),
                "sdkDot", "sdkDot", "account_name_done", "", DotConfig.category,
                true, EventNames.PageEvents.descriptions.get("account_name_done"));
        // The name is kept in a static field, so it outlives this page instance.
        AccountConstants.nickName = nickName;
        hideLoading();
        showToast(successMsg);
        // Leaving the page is the last step of success only; showError keeps the page open so the
        // user can edit the name and save again.
        pageHost.onBackPressed(true);
    }

    @Override
    public void showError(String errInfo) {
        hideLoading();
        showToast(errInfo);
    }

}
