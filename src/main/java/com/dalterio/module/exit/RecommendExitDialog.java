/*
 * Builds the game-recommendation exit dialog: three game tiles, each with an icon, a name and a
 * type, plus exit and continue buttons. onCreateView inflates the layout and caches its views.
 * setUiBeforeShow fills each tile from ConfigManager.gameItems entries 0, 1 and 2, and binds tile
 * clicks that log a tracking event and open that game's URL in a web dialog. It also binds exit
 * and continue to the ExitCallback. Unlike the banner dialog, there are no empty-field checks or
 * fallback URLs, so each tile shows whatever its entry holds.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.DeviceInfo;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.config.ConfigManager;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class RecommendExitDialog extends BaseDialog<RecommendExitDialog> {

    private LinearLayout contentLayout;

    private RelativeLayout gameOneLayout;
    private ImageView gameOneIcon;
    private TextView gameOneName;
    private TextView gameOneType;

    private RelativeLayout gameTwoLayout;
    private ImageView gameTwoIcon;
    private TextView gameTwoName;
    private TextView gameTwoType;

    private RelativeLayout gameThreeLayout;
    private ImageView gameThreeIcon;
    private TextView gameThreeName;
    private TextView gameThreeType;

    private Button exitButton;
    private Button continueButton;

    /**
     * Must be non-null once buttons can be tapped, because the exit and continue handlers call it
     * without a check.
     */
    private ExitDialogManager.ExitCallback callback;
    
    public RecommendExitDialog(Context context,ExitDialogManager.ExitCallback callback) {
        super(context,false);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // The layout and view ids come from string names through ResourceUtils, so these strings
        // must match the resource names.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_exit_type_recommend_layout", mContext), null);

        contentLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_content_ll", mContext));

        gameOneLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_rl", mContext));
        gameOneIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_icon_img", mContext));
        gameOneName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_name_tv", mContext));
        gameOneType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_one_type_tv", mContext));

        gameTwoLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_rl", mContext));
        gameTwoIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_icon_img", mContext));
        gameTwoName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_name_tv", mContext));
        gameTwoType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_two_type_tv", mContext));

        gameThreeLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_rl", mContext));
        gameThreeIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_icon_img", mContext));
        gameThreeName = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_name_tv", mContext));
        gameThreeType = view.findViewById(ResourceUtils.getId("rsdk_exit_r_game_three_type_tv", mContext));

        exitButton = view.findViewById(ResourceUtils.getId("rsdk_exit_r_exit_btn", mContext));
        continueButton = view.findViewById(ResourceUtils.getId("rsdk_exit_r_continue_btn", mContext));

        // Touching outside does not close the dialog. A cancel still reports onCancel, guarded for
        // a null callback.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback!=null) {
                    callback.onCancel();
                }
            }
        });

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The URL is read from gameItems when the tile is clicked, not when it is bound, so a
        // click uses the entry held at that moment. This method indexes entries 0 to 2, so the
        // list needs at least three.
        gameOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_game_button1","","",true, EventNames.PageEvents.descriptions.get("quit_game_button1"));
                DialogUtils.showWebDialog(mContext, ConfigManager.gameItems.get(0).getUrl(),"web_type_common");
            }
        });
        // Name and type are set once here, so later changes to gameItems do not update the text
        // shown.
        gameOneName.setText(ConfigManager.gameItems.get(0).getName());
        gameOneType.setText(ConfigManager.gameItems.get(0).getType());
        // The icon URL is passed without an empty check. A failed load does nothing and leaves the
        // layout's default image.
        ImageLoader.getInstance(mContext).loadImage(ConfigManager.gameItems.get(0).getIconUrl(), gameOneIcon, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String s, String s1) {

            }
        });

        // Second tile, built the same way as the first from entry 1.
        gameTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_game_button2","","",true, EventNames.PageEvents.descriptions.get("quit_game_button2"));
                DialogUtils.showWebDialog(mContext, ConfigManager.gameItems.get(1).getUrl(),"web_type_common");
            }
        });
        gameTwoName.setText(ConfigManager.gameItems.get(1).getName());
        gameTwoType.setText(ConfigManager.gameItems.get(1).getType());
        ImageLoader.getInstance(mContext).loadImage(ConfigManager.gameItems.get(1).getIconUrl(), gameTwoIcon, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String s, String s1) {

            }
        });

        // Third tile, built the same way from entry 2.
        gameThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_game_button3","","",true, EventNames.PageEvents.descriptions.get("quit_game_button3"));
                DialogUtils.showWebDialog(mContext, ConfigManager.gameItems.get(2).getUrl(),"web_type_common");
            }
        });
        gameThreeName.setText(ConfigManager.gameItems.get(2).getName());
        gameThreeType.setText(ConfigManager.gameItems.get(2).getType());
        ImageLoader.getInstance(mContext).loadImage(ConfigManager.gameItems.get(2).getIconUrl(), gameThreeIcon, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView imageView, String s, String s1) {

            }
        });

        // onConfirm runs before dismiss, and exit logs no tracking event.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
                dismiss();
            }
        });
        // dismiss does not trigger the OnCancelListener, so this tap reports onCancel only once.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_game_button_continue","","",true, EventNames.PageEvents.descriptions.get("quit_game_button_continue"));
                callback.onCancel();
                dismiss();
            }
        });


    }

    /**
     * The view event is logged after super.show(), once per show call.
     */
    @Override
    public void show() {
        super.show();
        EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_game_index","","",true, EventNames.PageEvents.descriptions.get("quit_game_index"));

    }
}
