/*
 * Dialog showing a red-pocket alert read as a Serializable from DIALOG_DATA_KEY. It fills in the
 * anchor name, guide text and button text, and loads the anchor avatar with a placeholder. Tapping
 * the content area opens the alert's jump URL through BerryGameCenterManager, reports a click and
 * dismisses.
 */
package com.dallevex.berry.gamecenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.berry.gamecenter.BerryGameCenterManager;
import com.dallevex.berry.login.common.util.ImageLoader2;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.SdkRedPocketAlertInfo;
import com.dallevex.berry.utils.async.ArkModuleLocator;

public class BerryRedPocketDialog extends BaseGameDialog {

    private SdkRedPocketAlertInfo mSdkRedPocketAlertInfo;

    private ImageView mAnchorIcon;

    private TextView mAnchorName;
    private TextView mRedPocketDesc;
    private TextView mRedPocketDetailBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be non-null, because both onViewCreated and the click listener read its fields
        // directly.
        mSdkRedPocketAlertInfo = (SdkRedPocketAlertInfo) getArguments().getSerializable(DIALOG_DATA_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_red_pocket_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View redPocketCommand = findViewById(ResourceUtils.getViewId("red_pocket_content"));
        // The whole red_pocket_content area is the tap target. Nothing happens without a manager
        // or with an empty jumpUrl, and the dialog then stays open.
        redPocketCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BerryGameCenterManager manager = ArkModuleLocator.getModule(BerryGameCenterManager.class);
                if (manager == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mSdkRedPocketAlertInfo.jumpUrl)) {
                    manager.openGameCenterByUrl(mSdkRedPocketAlertInfo.jumpUrl);
                    reportClickEvent();
                    dismiss();
                }
            }
        });
        mAnchorIcon = findViewById(ResourceUtils.getViewId("red_pocket_anchor_icon"));
        mAnchorName = findViewById(ResourceUtils.getViewId("red_pocket_anchor_name"));
        mRedPocketDesc = findViewById(ResourceUtils.getViewId("red_pocket_desc"));
        mRedPocketDetailBtn = findViewById(ResourceUtils.getViewId("red_pocket_detail_btn"));
        // Texts are copied straight from the info; a null field clears the TextView's text.
        mAnchorName.setText(mSdkRedPocketAlertInfo.getAnchorName());
        mRedPocketDesc.setText(mSdkRedPocketAlertInfo.guideText);
        mRedPocketDetailBtn.setText(mSdkRedPocketAlertInfo.guideBtn);
        String anchorAvatar = mSdkRedPocketAlertInfo.anchorAvatar;
        // The avatar is requested only when its URL is non-empty; otherwise the icon keeps the
        // image from its layout.
        if (!TextUtils.isEmpty(anchorAvatar)) {
            ImageLoader2.loadWithPlaceholder(getActivity(), mAnchorIcon, mSdkRedPocketAlertInfo.anchorAvatar,
                    ResourceUtils.getDrawableId("hyberry_default_anchor_icon"));
        }
    }
}
