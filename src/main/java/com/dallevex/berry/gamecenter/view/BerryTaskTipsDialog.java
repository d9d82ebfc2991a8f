/*
 * Dialog showing a task alert image read as a Serializable from DIALOG_DATA_KEY. The image is
 * loaded only when its URL is non-empty. Tapping it opens the task's jump URL through
 * BerryGameCenterManager, reports a click and dismisses.
 */
package com.dallevex.berry.gamecenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallevex.berry.gamecenter.BerryGameCenterManager;
import com.dallevex.berry.login.common.util.ImageLoader2;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.TaskAlertInfo;
import com.dallevex.berry.utils.async.ArkModuleLocator;

public class BerryTaskTipsDialog extends BaseGameDialog {
    public static final String TAG = "BerryTaskTipsDialog";
    private ImageView gameTaskBgIv;
    private TaskAlertInfo mTaskAlertInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTaskAlertInfo = (TaskAlertInfo) getArguments().getSerializable(DIALOG_DATA_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_gametask_tips"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameTaskBgIv = findViewById(ResourceUtils.getViewId("gametask_bg_iv"));
        // This looks up the same id as the line above, so the click listener is attached to the
        // background image view itself.
        View taskCommand = findViewById(ResourceUtils.getViewId("gametask_bg_iv"));
        taskCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BerryGameCenterManager manager = ArkModuleLocator.getModule(BerryGameCenterManager.class);
                if (manager == null) {
                    return;
                }
                // Without a task info or jump URL the tap does nothing and the dialog stays open.
                if (mTaskAlertInfo != null  && !TextUtils.isEmpty(mTaskAlertInfo.jumpUrl)) {
                    manager.openGameCenterByUrl(mTaskAlertInfo.jumpUrl);
                    reportClickEvent();
                    dismiss();
                }
            }
        });

        // Unlike the click handler, this line reads mTaskAlertInfo directly, so the arguments must
        // contain it.
        String alertImg = mTaskAlertInfo.alertImg;
        if (!TextUtils.isEmpty(alertImg)) {
            ImageLoader2.loadTransformed(getActivity(), gameTaskBgIv, mTaskAlertInfo.alertImg, 8);
        }

    }
}
