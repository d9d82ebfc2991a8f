/*
 * Checks which dialog ExitDialogManager shows for a given exit config. show parses the JSON into
 * ConfigData, loads it into ConfigManager through ExtraConfig and InitConfig, and opens the exit
 * dialog on a freshly set-up Activity. It then runs the main looper and returns the latest dialog
 * Robolectric recorded. owner reads that window's enclosing instance, so the test compares the SDK
 * dialog's class rather than the class of the inner window.
 */
package com.dalterio.module.exit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.module.common.DefaultExitDialog;
import com.dalterio.module.config.ConfigManager;
import com.dalterio.module.init.model.ConfigData;
import com.dalterio.module.init.model.ExtraConfig;
import com.dalterio.module.init.model.InitConfig;

import org.json.JSONObject;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogManagerTest {

    /**
     * Callback outcomes are appended here in call order, as "exit", "failed" or "cancel".
     */
    private final StringBuilder result = new StringBuilder();

    private Dialog show(String configJson) throws Exception {
        ExtraConfig extra = new ExtraConfig();
        extra.setConfigData(ConfigData.fromJson(new JSONObject(configJson)));
        InitConfig config = new InitConfig();
        config.setExtraConfig(extra);
        ConfigManager.load(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each call loads a new config into ConfigManager before the dialog is built, so the three
        // checks below do not share config.
        new ExitDialogManager(activity).showExitDialog(new RSActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                result.append("exit");
            }

            @Override
            public void onFailed(String msg) {
                result.append("failed");
            }

            @Override
            public void onCancel(String msg) {
                result.append("cancel");
            }
        });
        // Idling the main looper lets a show that was posted there run before getLatestDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The SDK dialog that a shown window belongs to (BaseDialog shows an inner window). */
    private static Object owner(Dialog window) throws Exception {
        // this$0 holds the enclosing instance of a non-static inner class. If the shown window is
        // not one, getDeclaredField throws NoSuchFieldException and the test fails there.
        Field outer = window.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        return outer.get(window);
    }

    private static String item(String title) {
        return "{\"title\":\"" + title + "\",\"content\":\"https://img.example/" + title + ".png\",\"url\":\"https://m.example/"
                + title + "\",\"icon\":\"https://img.example/" + title + ".png\",\"target\":\"com.example." + title + "\"}";
    }

    /** The exit job (SJoyMSDKTest) takes the normal mode; the other modes choose their own dialog. */
    @Test
    public void gameModeShowsTheRecommendedGamesAndOtherOrIncompleteConfigsTheDefaultDialog() throws Exception {
        // Mode "2" with all three game items gives RecommendExitDialog. Mode "3", and mode "1"
        // with only a download_url, both give DefaultExitDialog.
        assertEquals(RecommendExitDialog.class, owner(show("{\"mode\":\"2\",\"game_item_one\":" + item("a")
                + ",\"game_item_two\":" + item("b") + ",\"game_item_three\":" + item("c") + "}")).getClass());
        assertEquals(DefaultExitDialog.class, owner(show("{\"mode\":\"3\"}")).getClass());
        assertEquals(DefaultExitDialog.class, owner(show("{\"mode\":\"1\",\"download_url\":\"https://dl.example/\"}")).getClass());
    }
}
