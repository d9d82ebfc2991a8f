/*
 * Builds the banner-style exit dialog: a clickable banner, a row of three configurable shortcut
 * entries, and exit and continue buttons. onCreateView inflates the layout and caches its views.
 * setUiBeforeShow fills those views from ConfigManager's bannerUrl, downloadUrl and normalItems
 * and attaches click handlers, so it depends on onCreateView having run first. Banner and shortcut
 * clicks log a tracking event and open a web dialog. Exit and continue report to the ExitCallback
 * and then dismiss. show logs a view event after the dialog appears.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.DeviceInfo;
import com.dalterio.framework.config.UrlConstants;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.config.ConfigManager;
import com.dalterio.module.g.EventNames;
import com.dalterio.module.g.EventTracker;

public class NormalExitDialog extends BaseDialog<NormalExitDialog> {

    private LinearLayout contentLayout;
    private ImageView bannerImage;

    private LinearLayout functionLayout;

    private RelativeLayout functionOneLayout;
    private ImageView functionOneIcon;
    private TextView functionOneName;

    private RelativeLayout functionTwoLayout;
    private ImageView functionTwoIcon;
    private TextView functionTwoName;

    private RelativeLayout functionThreeLayout;
    private ImageView functionThreeIcon;
    private TextView functionThreeName;

    private Button exitButton;
    private Button continueButton;

    /**
     * Must be non-null once buttons can be tapped, because the exit and continue handlers call it
     * without a check.
     */
    private ExitDialogManager.ExitCallback callback;

    public NormalExitDialog(Context context,ExitDialogManager.ExitCallback callback) {
        super(context,false);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up from string names through ResourceUtils, so these
        // strings must match the resource names exactly.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_exit_type_normal_layout", mContext), null);

        contentLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_n_content_ll", mContext));
        bannerImage = view.findViewById(ResourceUtils.getId("rsdk_exit_n_banner_img", mContext));
        functionLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_ll", mContext));

        functionOneLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_one_rl", mContext));
        functionOneIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_one_img", mContext));
        functionOneName = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_one_tv", mContext));

        functionTwoLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_two_rl", mContext));
        functionTwoIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_two_img", mContext));
        functionTwoName = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_two_tv", mContext));

        // findViewById takes its return type from the field it is assigned to, so the view with
        // this id must be a RelativeLayout even though its name ends in _ll.
        functionThreeLayout = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_three_ll", mContext));
        functionThreeIcon = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_three_img", mContext));
        functionThreeName = view.findViewById(ResourceUtils.getId("rsdk_exit_n_function_three_tv", mContext));

        exitButton = view.findViewById(ResourceUtils.getId("rsdk_exit_n_exit_btn", mContext));
        continueButton = view.findViewById(ResourceUtils.getId("rsdk_exit_n_continue_btn", mContext));

        // Touching outside does not close the dialog. A cancel still reaches the callback as
        // onCancel, with a guard in case no callback was given.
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
        // The banner loads only when bannerUrl is set. If the load fails, the callback does
        // nothing and the image keeps its layout default.
        if (!TextUtils.isEmpty(ConfigManager.bannerUrl)) {
            ImageLoader.getInstance(mContext).loadImage(ConfigManager.bannerUrl, bannerImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {

                }
            });
        }

        // The click handler is attached even when no banner URL is set.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tracking call passes the device id, a fixed category pair, an event key,
                // and the description looked up under that same key.
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_button_img","","",true, EventNames.PageEvents.descriptions.get("quit_button_img"));
                // An empty downloadUrl falls back to a fixed portal page; otherwise downloadUrl is
                // opened.
                if (TextUtils.isEmpty(ConfigManager.downloadUrl)) {
                    DialogUtils.showWebDialog(mContext, "https://m.portal.example","web_type_common");
                }else{
                    DialogUtils.showWebDialog(mContext, ConfigManager.downloadUrl,"web_type_common");
                }
            }
        });

        // The whole shortcut row is hidden if any of the three names is empty. For example, names
        // "Gift", "" and "VIP" hide all three. Reading indexes 0 to 2 requires normalItems to hold
        // at least three entries.
        if (TextUtils.isEmpty(ConfigManager.normalItems.get(0).getName())
                || TextUtils.isEmpty(ConfigManager.normalItems.get(1).getName())
                || TextUtils.isEmpty(ConfigManager.normalItems.get(2).getName())) {
            functionLayout.setVisibility(View.GONE);
        }else{
            functionLayout.setVisibility(View.VISIBLE);
        }

        // Icon and label are filled only when both the icon URL and the name are present. If the
        // name is set but the icon URL is empty, the row stays visible and this slot keeps the
        // layout's default icon and text.
        if (!TextUtils.isEmpty(ConfigManager.normalItems.get(0).getIconUrl()) && !TextUtils.isEmpty(ConfigManager.normalItems.get(0).getName())) {
            ImageLoader.getInstance(mContext).loadImage(ConfigManager.normalItems.get(0).getIconUrl(), functionOneIcon, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {

                }
            });
            functionOneName.setText(ConfigManager.normalItems.get(0).getName());
        }

        // Attached whatever the content check above decided. The item URL is read at click time,
        // and an empty URL falls back to UrlConstants.GIFT_URL.
        functionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_button_gift","","",true, EventNames.PageEvents.descriptions.get("quit_button_gift"));
                if (TextUtils.isEmpty(ConfigManager.normalItems.get(0).getUrl())) {
                    DialogUtils.showWebDialog(mContext,UrlConstants.GIFT_URL,"web_type_common");
                }else{
                    DialogUtils.showWebDialog(mContext, ConfigManager.normalItems.get(0).getUrl(),"web_type_common");
                }
            }
        });

        if (!TextUtils.isEmpty(ConfigManager.normalItems.get(1).getIconUrl()) && !TextUtils.isEmpty(ConfigManager.normalItems.get(1).getName())) {
            ImageLoader.getInstance(mContext).loadImage(ConfigManager.normalItems.get(1).getIconUrl(), functionTwoIcon, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {

                }
            });
            functionTwoName.setText(ConfigManager.normalItems.get(1).getName());
        }
        // Same pattern for the second entry, falling back to UrlConstants.BBS_URL when its URL is
        // empty.
        functionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_button_bbs","","",true, EventNames.PageEvents.descriptions.get("quit_button_bbs"));
                if (TextUtils.isEmpty(ConfigManager.normalItems.get(1).getUrl())) {
                    DialogUtils.showWebDialog(mContext,UrlConstants.BBS_URL,"web_type_common");
                }else{
                    DialogUtils.showWebDialog(mContext, ConfigManager.normalItems.get(1).getUrl(),"web_type_common");
                }
            }
        });

        if (!TextUtils.isEmpty(ConfigManager.normalItems.get(2).getIconUrl()) && !TextUtils.isEmpty(ConfigManager.normalItems.get(2).getName())) {
            ImageLoader.getInstance(mContext).loadImage(ConfigManager.normalItems.get(2).getIconUrl(), functionThreeIcon, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String s) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, String s1) {

                }
            });
            functionThreeName.setText(ConfigManager.normalItems.get(2).getName());
        }
        // Same pattern for the third entry, falling back to the fixed portal page when its URL is
        // empty.
        functionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_button_vip","","",true, EventNames.PageEvents.descriptions.get("quit_button_vip"));
                if (TextUtils.isEmpty(ConfigManager.normalItems.get(2).getUrl())) {
                    DialogUtils.showWebDialog(mContext,"https://m.portal.example","web_type_common");
                }else{
                    DialogUtils.showWebDialog(mContext, ConfigManager.normalItems.get(2).getUrl(),"web_type_common");
                }
            }
        });

        // onConfirm runs before dismiss, so the caller hears of the exit while the dialog is still
        // on screen. Exit logs no tracking event, while continue does.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm();
                dismiss();
            }
        });
        // dismiss does not fire the OnCancelListener set in onCreateView, so onCancel reaches the
        // callback once per tap.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_button_continue1","","",true, EventNames.PageEvents.descriptions.get("quit_button_continue1"));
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
        EventTracker.trackEvent(mContext, DeviceInfo.getDeviceId(mContext),"sdkDot","sdkDot","quit_img_index","","",true, EventNames.PageEvents.descriptions.get("quit_img_index"));

    }
}
