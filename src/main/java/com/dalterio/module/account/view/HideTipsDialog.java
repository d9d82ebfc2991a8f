/*
 * Asks the user whether to hide and reports the answer through HideTipsListener. The hide button
 * calls onHideConfirmed, while both the keep button and a cancel of the dialog call onKeepShowing.
 * onCreateView inflates the layout by resource name and looks up the buttons, and setUiBeforeShow
 * wires their handlers afterwards, so setUiBeforeShow depends on onCreateView having run first.
 * Showing the dialog and each button press log a tracking event.
 */
package com.dalterio.module.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.login.api.DotConfig;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class HideTipsDialog extends BaseDialog<HideTipsDialog> {

    public interface HideTipsListener {
        void onKeepShowing();
        void onHideConfirmed();
    }

    private LinearLayout contentLayout;
    private Button cancelButton;
    private Button hideButton;
    /**
     * The listener may be null; every callback checks for null before calling it.
     */
    private HideTipsListener listener;

    public HideTipsDialog(Context context, HideTipsListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View root = LayoutInflater.from(mContext).inflate(
                ResourceUtils.getLayoutId("rsdk_fw_hide_tips_layout", mContext), null);
        this.contentLayout = root.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_content_ly", mContext));
        this.cancelButton  = root.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_cancel_btn", mContext));
        this.hideButton    = root.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_hide_btn",   mContext));
        // Touching outside the dialog does nothing, while a cancel, such as from the back key,
        // goes to the listener below as onKeepShowing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (HideTipsDialog.this.listener != null) {
                    HideTipsDialog.this.listener.onKeepShowing();
                }
            }
        });
        return root;
    }

    @Override
    public void setUiBeforeShow() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "ball_hide_button_no", "", DotConfig.appId, true, EventNames.PageEvents.descriptions.get("ball_hide_button_no"));
                if (HideTipsDialog.this.listener != null) {
                    HideTipsDialog.this.listener.onKeepShowing();
                }
                // On Android, dismiss() does not run the OnCancelListener, so onKeepShowing is not
                // reported twice for one press.
                HideTipsDialog.this.dismiss();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "ball_hide_button_yes", "", DotConfig.appId, true, EventNames.PageEvents.descriptions.get("ball_hide_button_yes"));
                if (HideTipsDialog.this.listener != null) {
                    HideTipsDialog.this.listener.onHideConfirmed();
                }
                HideTipsDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The view event is logged only after super.show() returns.
        super.show();
        EventTracker.trackEvent(mContext, DeviceInfo2.getDeviceId(mContext), "sdkDot", "sdkDot", "ball_hide_index", "", DotConfig.appId, true, EventNames.PageEvents.descriptions.get("ball_hide_index"));
    }
}
