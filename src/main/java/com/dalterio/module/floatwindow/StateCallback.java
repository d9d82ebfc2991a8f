/*
 * Handles the session-state response, the last step of the chain that FloatManager.loadUserInfo
 * starts through ProfileCallback. When the response's state is true, it works out the device type,
 * caching it through DeviceInfo2, and a type of "device" sets DotConfig.deviceVerified. Every
 * outcome, including an error, an empty or non-200 response and a parse failure, ends in
 * refreshDelayed with the clearFirst value carried by the profile callback.
 */
package com.dalterio.module.floatwindow;

import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.log.Logger;
import com.dalterio.framework.common.DeviceInfo2;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.device.EmulatorDetector;
import com.dalterio.module.login.api.DotConfig;

import org.json.JSONException;
import org.json.JSONObject;

class StateCallback extends HttpCallback {
    final ProfileCallback profileCallback;

    StateCallback(ProfileCallback profileCallback) {
        this.profileCallback = profileCallback;
    }
    @Override
    public void onError(int i, String s) {
         profileCallback.manager.refreshDelayed(profileCallback.clearFirst);
    }

    /**
     * JSONException is declared, but parse errors are caught and logged inside this method.
     */
    @Override
    public void onSuccess(HttpResponse httpResponse) throws JSONException {
        if (httpResponse.code == 200 && !TextUtils.isEmpty(httpResponse.body)) {
            try {
                JSONObject joState = new JSONObject(httpResponse.body);
                if (JsonUtils.isTrue(joState, "state")) {
                    String type = DeviceInfo2.getDeviceType(profileCallback.manager.activity.getApplicationContext());
                    // Detection runs only when no type is stored yet; the result is saved, so
                    // later responses reuse it and skip EmulatorDetector.
                    if (TextUtils.isEmpty(type)) {
                        if (EmulatorDetector.getInstance().isEmulator(profileCallback.manager.activity.getApplicationContext())) {
                            type = "emulator";
                        } else {
                            type = "device";
                        }
                        DeviceInfo2.saveDeviceType(profileCallback.manager.activity.getApplicationContext(), type);
                    }
                    // Only "device" verifies; once deviceVerified is true, FloatManager.showDialog
                    // discards and rebuilds any existing dialog on each call.
                    if (type.equals("device")) {
                        DotConfig.deviceVerified = true;
                    }
                    profileCallback.manager.refreshDelayed(profileCallback.clearFirst);
                } else {
                    profileCallback.manager.refreshDelayed(profileCallback.clearFirst);
                }
            } catch (JSONException e) {
                Logger.log("FWManager", "Failed to parse JSON: " + e.getMessage());
                profileCallback.manager.refreshDelayed(profileCallback.clearFirst);
            }
        } else {
            profileCallback.manager.refreshDelayed(profileCallback.clearFirst);
        }
    }

}
