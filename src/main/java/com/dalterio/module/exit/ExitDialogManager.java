/*
 * Chooses one of three exit-confirmation dialogs from the static settings in ConfigManager and
 * returns the user's choice to the caller. showExitDialog first stores the caller's
 * RSActionCallback in a field and then picks a dialog. Each private show method wraps that field
 * in an ExitCallback: confirm becomes onSuccess with an empty Bundle, and cancel becomes onCancel
 * with a fixed message. The wrappers read the field when they fire, so a later showExitDialog call
 * replaces the callback that any dialog still open will report to.
 */
package com.dalterio.module.exit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.DefaultExitDialog;
import com.dalterio.module.config.ConfigManager;
import com.dalterio.module.exit.model.GameInfo;

import java.util.List;

public class ExitDialogManager {

    /**
     * Link between a dialog's buttons and the manager: onConfirm means the user chose to leave,
     * and onCancel means they chose to stay or cancelled the dialog.
     */
    public interface ExitCallback {
        void onConfirm();

        void onCancel();
    }

    private Context context;

    /**
     * Assigned by showExitDialog and read only when a dialog reports back, so it must be set
     * before any dialog is shown.
     */
    private RSActionCallback callback;

    public ExitDialogManager(Context context) {
        this.context = context;
    }

    public void release() {

    }

    private void showNormalDialog() {
        NormalExitDialog dialog = new NormalExitDialog(context, new ExitCallback() {
            @Override
            public void onConfirm() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onCancel() {
                callback.onCancel("取消退出！");
            }
        });
        // The normal and recommend dialogs get a bounce-in from the bottom, a zoom-out on dismiss
        // and a dimmed background; the default dialog below only enables dimming.
        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    private void showRecommendDialog() {
        RecommendExitDialog dialog = new RecommendExitDialog(context, new ExitCallback() {
            @Override
            public void onConfirm() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onCancel() {
                callback.onCancel("取消退出！");
            }
        });
        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    private void showDefaultDialog() {
        DefaultExitDialog dialog = new DefaultExitDialog(context, new ExitCallback() {
            @Override
            public void onConfirm() {
                callback.onSuccess(new Bundle());
            }

            @Override
            public void onCancel() {
                callback.onCancel("取消退出！");
            }
        });
        dialog.dimEnabled(true).show();
    }

    /**
     * Picks the exit dialog by the configured mode: "normal" shows the banner dialog,
     * "game" shows recommended games; missing data falls back to the default dialog.
     */
    public void showExitDialog(RSActionCallback callback) {
        // Assigned before any branch so that every dialog's callbacks find it set.
        this.callback = callback;
        // Trace: a null or empty mode gives the default dialog; "normal" with bannerUrl,
        // downloadUrl and normalItems all present gives the banner dialog; "game" with a non-empty
        // gameItems gives the recommend dialog; any other mode string gives the default dialog.
        if (TextUtils.isEmpty(ConfigManager.mode)) {
            showDefaultDialog();
        } else if (ConfigManager.mode.equals("normal")) {
            // normalItems is only null-checked here, and NormalExitDialog reads entries 0, 1 and
            // 2, so the config is expected to supply at least three.
            if (TextUtils.isEmpty(ConfigManager.bannerUrl) || TextUtils.isEmpty(ConfigManager.downloadUrl) || ConfigManager.normalItems==null) {
                showDefaultDialog();
            }else{
                showNormalDialog();
            }
        }else if(ConfigManager.mode.equals("game")){
            List<GameInfo> gameItems = ConfigManager.gameItems;
            // RecommendExitDialog reads gameItems entries 0 to 2, so a non-empty list here is
            // expected to hold at least three.
            if (gameItems==null || gameItems.isEmpty()) {
                showDefaultDialog();
            }else{
                showRecommendDialog();
            }
        }else{
            showDefaultDialog();
        }
    }
}
