/*
 * Dialog showing an OperationsAlertInfo image read as a Serializable from DIALOG_DATA_KEY. Tapping
 * the image navigates to the info's jump URL and reports a click. Unlike the sibling dialogs, it
 * stays open afterwards.
 */
package com.dallevex.berry.gamecenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallevex.berry.gamecenter.BerryGameCenterManager;
import com.dallevex.berry.gamecenter.BerryGameModule;
import com.dallevex.berry.login.common.util.ImageLoader2;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.OperationsAlertInfo;
import com.dallevex.berry.utils.async.ArkModuleLocator;

public class BerryOperationDialog extends BaseGameDialog {
    public static final String TAG = "BerryOperationDialog";

    private OperationsAlertInfo mOperationsAlertInfo;

    private ImageView mMsgImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperationsAlertInfo = (OperationsAlertInfo) getArguments().getSerializable(DIALOG_DATA_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_operation"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMsgImg = findViewById(ResourceUtils.getViewId("operation_bg_iv"));
        mMsgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BerryGameCenterManager manager =
                        ArkModuleLocator.getModule(BerryGameCenterManager.class);
                // The tap is ignored when the manager is missing, even though only its presence is
                // checked, and when the info or its jump URL is empty.
                if (manager == null || mOperationsAlertInfo == null || TextUtils.isEmpty(mOperationsAlertInfo.getJumpUrl())) {
                    return;
                }

                BerryGameModule.navigateToHuya(mOperationsAlertInfo.getJumpUrl(), null);
                reportClickEvent();
            }

        });

        // The info must be present in the arguments by this point, since alertImg is read here
        // without a check.
        ImageLoader2.load2(getActivity(), mMsgImg, mOperationsAlertInfo.alertImg);

    }
}
