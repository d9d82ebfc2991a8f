/*
 * Decides whether the user must enter an activation code before going on. checkActivation decrypts
 * and parses the activation config. It goes straight to the callback when the config is empty,
 * unparsable or switched off; otherwise it asks the server whether the code is already active.
 * Only a server answer of active '1' completes directly. Any other answer, a parse failure or a
 * request failure opens the activation dialog, which is handed the callback.
 */
package com.dalterio.module.common.activation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.http.HttpCallback;
import com.dalterio.framework.http.HttpResponse;
import com.dalterio.framework.log.LogUtils;
import com.dalterio.framework.utils.CipherUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.ActivationDialog;
import com.dalterio.module.common.api.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活验证流程
 */
public class ActivationFlow {

    static final String TAG = "Active";

    public interface ActivationCallback {
        void onComplete();
    }

    /**
     * context must be an Activity whenever the dialog may be shown, because showActivationDialog
     * casts it.
     */
    public static void checkActivation(final Context context, String appActive, final ActivationCallback callback) {

        if (TextUtils.isEmpty(appActive)) {
            callback.onComplete();
            return;
        }
        String appActiveInfo = CipherUtils.decrypt(context, appActive);
        LogUtils.log(TAG, "doActiveFlow. --> " + appActiveInfo);
        JSONObject jsonObject = null;
        try {
            // Each getString below throws JSONException when its key is missing, so a config
            // lacking any of these eight fields skips activation through the catch at the end.
            jsonObject = new JSONObject(appActiveInfo);
            String state = jsonObject.getString("state");
            final String url = jsonObject.getString("url");
            final String qqGroupKey = jsonObject.getString("a_qq_group_key");
            jsonObject.getString("i_qq_group_key");
            jsonObject.getString("i_qq_group_num");
            jsonObject.getString("start");
            jsonObject.getString("end");
            String codeId = jsonObject.getString("code_id");
            // A state of '0' or an empty state turns activation off; any other value, such as '1',
            // goes on to the server check.
            if (TextUtils.isEmpty(state) || state.equals("0")) {
                callback.onComplete();
                return;
            }

            final String finalCodeId = codeId;
            AccountApi.checkActiveCode(context, codeId, new HttpCallback() {
                @Override
                public void onSuccessHandle(HttpResponse response) {
                    // {"active":"0","uid":""}
                    String dataInfo = CipherUtils.decrypt(context, response.data);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(dataInfo);
                        String active = jsonObject.getString("active");
                        jsonObject.getString("uid");
                        // Only the exact string '1' counts as active. '0', an empty value or a
                        // parse error falls through to the dialog.
                        if (!TextUtils.isEmpty(active) && active.equals("1")) {
                            callback.onComplete();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.log(TAG, "check active exception. --> " + e.toString());
                    }
                    showActivationDialog(context, finalCodeId, url, qqGroupKey, callback);
                }

                @Override
                public void onFailHandle(int code, String msg) {
                    LogUtils.log(TAG, "check active onFailHandle. --> " + msg);
                    // A failed check is treated like an inactive code, so a network error still
                    // asks the user for the code.
                    showActivationDialog(context, finalCodeId, url, qqGroupKey, callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.log(TAG, "parse appActive exception. --> " + e.toString());
            callback.onComplete();
            return;
        }


    }

    /**
     * 显示弹窗
     */
    public static void showActivationDialog(Context context, String finalCodeId,
                                            final String url, final String qqGroupKey,
                                            final ActivationCallback callback) {

        // The cast throws ClassCastException if context is not an Activity.
        final ActivationDialog dialog = new ActivationDialog((Activity) context, finalCodeId,
                url, qqGroupKey, callback);
        dialog.showAnim(new BounceTopEnter())
                .dismissAnim(new ZoomOutExit())
                .show();

    }

}
