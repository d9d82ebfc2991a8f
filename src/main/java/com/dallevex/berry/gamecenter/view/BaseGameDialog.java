/*
 * Base full-screen dialog fragment for game popups. onCreate reads the popup id, sub id, name and
 * jump URL from the arguments, so callers must set the DIALOG_* keys before showing. onViewCreated
 * reports a show event and wires close_iv to report a close and dismiss; subclasses call
 * reportClickEvent. Every report sends the same popup fields plus the current account under key
 * gameid.
 */
package com.dallevex.berry.gamecenter.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.login.common.Properties;
import com.dallevex.berry.login.common.framework.BaseDialogFragment;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.report.HuyaReportModule;
import com.dallevex.berry.utils.activity.ActivityUtil;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;

public class BaseGameDialog extends BaseDialogFragment {
    public static final String DIALOG_ID = "dialog_id";
    public static final String DIALOG_SUB_ID = "dialog_sub_id";
    public static final String DIALOG_NAME = "dialog_name";
    public static final String DIALOG_DATA_KEY = "dialog_data_key";
    public static final String DIALOG_JUMP_URL = "dialog_jump_url";

    /**
     * True from onCreate until onDestroy; dismiss ignores calls outside that window.
     */
    private Boolean mIsShowing = false;

    private int popId;

    private int popSubId;

    private String popName;

    private String url;

    @Override
    public void dismiss() {
        if (!mIsShowing) {
            return;
        }
        // The state-loss variant avoids the exception that a plain dismiss throws after the
        // activity has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsShowing = true;
        // getArguments() must be non-null; missing int keys read as 0 and missing strings as null,
        // which are then reported as-is.
        popId = getArguments().getInt(DIALOG_ID);
        popSubId = getArguments().getInt(DIALOG_SUB_ID);
        popName = getArguments().getString(DIALOG_NAME);
        url = getArguments().getString(DIALOG_JUMP_URL);
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId("hyberry.Widget.Live.DialogFullscreen"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here, once the dialog window exists; the full-screen size and
        // transparent background let the layout draw its own backdrop.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportShowEvent();
        // Every subclass layout needs a view with id close_iv, because the result is used without
        // a null check.
        View closeIv = findViewById(ResourceUtils.getViewId("close_iv"));
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCloseEvent();
                dismiss();
            }
        });
    }

    private void reportShowEvent() {
        reportWithPopCommonData("show/sdk_universal_popup");
    }

    protected void reportClickEvent() {
        reportWithPopCommonData("click/sdk_universal_popup");
    }

    private void reportCloseEvent() {
        reportWithPopCommonData("click/sdk_universal_popup_close");
    }

    /**
     * Each call builds a fresh map; null name or url values are put in unchanged.
     */
    public void reportWithPopCommonData(String type){
        HashMap<String, String> map = new HashMap<>();
        map.put("popup_name" , popName);
        map.put("popup_id" , String.valueOf(popId));
        map.put("oper_popupid", String.valueOf(popSubId));
        map.put("url", url);
        map.put("gameid",Properties.account.get());
        HuyaReportModule.reportData(type , map);
    }

    public void show() {
        // Returns silently when there is no usable current activity; otherwise it uses the
        // framework FragmentManager and tags the fragment with the concrete class's simple name.
        Activity activity = ActivityUtil.getInstance().getCurActivity();
        if (!ActivityUtil.isActivityUsable(activity)) {
            return;
        }
        MTPApi.LOGGER.info(BerryConfig.berryTag, "show dialog: " + this.getClass().getSimpleName());
        show(activity.getFragmentManager(), this.getClass().getSimpleName());
    }
}
