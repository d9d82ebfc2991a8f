/*
 * Dialog showing a GameSDKMsg read as a Parcelable from DIALOG_DATA_KEY. The title, content and
 * image are each shown only when non-empty and hidden otherwise. Tapping the image opens the
 * message's jump URL through BerryGameCenterManager, reports a click and dismisses.
 */
package com.dallevex.berry.gamecenter.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.berry.gamecenter.BerryGameCenterManager;
import com.dallevex.berry.login.common.util.ImageLoader2;
import com.dallevex.berry.login.common.util.ResourceUtils;
import com.dallevex.berry.network.jce.GameSDKMsg;
import com.dallevex.berry.utils.async.ArkModuleLocator;
import com.dallevex.mtp.utils.StringUtils;

public class BerryMsgTipsDialog extends BaseGameDialog {

    public static final String TAG = "GameMsgTipsDialog";

    private ImageView mMsgImg;

    private TextView mMsgTitle;

    private GameSDKMsg gameSDKMsg;

    private TextView mMsgContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be non-null, because onViewCreated and the click listener read its fields
        // directly.
        gameSDKMsg = getArguments().getParcelable(DIALOG_DATA_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId("hyberry_fragment_gamemsg_tips"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMsgTitle = findViewById(ResourceUtils.getViewId("game_msg_title_tv"));
        mMsgContent = findViewById(ResourceUtils.getViewId("game_msg_content_tv"));
        mMsgImg = findViewById(ResourceUtils.getViewId("game_msg_info_iv"));
        // Posting runs the resize after layout, when getWidth returns the measured width; the
        // height is then set to a 16:9 ratio, for example 320 px wide gives 320 * 9 / 16 = 180 px
        // high.
        mMsgImg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mMsgImg.getLayoutParams();
                layoutParams.width = mMsgImg.getWidth();
                layoutParams.height = layoutParams.width * 9 / 16;
                mMsgImg.setLayoutParams(layoutParams);
            }
        });

        String msgTitle = gameSDKMsg.sMsgTitle;
        if (!StringUtils.isEmpty(msgTitle)) {
            mMsgTitle.setVisibility(View.VISIBLE);
            mMsgTitle.setText(msgTitle);
        } else {
            mMsgTitle.setVisibility(View.GONE);
        }

        String msgContent = gameSDKMsg.sMsgContent;
        if (!StringUtils.isEmpty(msgContent)) {
            mMsgContent.setVisibility(View.VISIBLE);
            mMsgContent.setText(msgContent);
        } else {
            mMsgContent.setVisibility(View.GONE);
        }

        String msgImg = gameSDKMsg.sMsgImg;
        if (!StringUtils.isEmpty(msgImg)) {
            mMsgImg.setVisibility(View.VISIBLE);
            ImageLoader2.loadTransformed(getActivity(), mMsgImg, msgImg, 10);
        } else {
            mMsgImg.setVisibility(View.GONE);
        }

        // The listener is set even when the image is hidden. With no manager or an empty jump URL
        // the tap does nothing and the dialog stays open.
        mMsgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BerryGameCenterManager manager =
                        ArkModuleLocator.getModule(BerryGameCenterManager.class);
                if (manager == null) {
                    return;
                }
                if (!StringUtils.isEmpty(gameSDKMsg.sJumpUrl)) {
                    manager.openGameCenterByUrl(gameSDKMsg.sJumpUrl);
                    reportClickEvent();
                    dismiss();
                }
            }
        });
    }
}
