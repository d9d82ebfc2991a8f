/*
 * Handles the profile response requested by FloatManager.loadUserInfo. It marks
 * SessionState.profileComplete when all five profile fields are filled, then either starts the
 * session-state request through StateCallback or schedules the ball refresh directly. The manager
 * and clearFirst it holds are passed on, so the last callback in the chain calls refreshDelayed
 * with the caller's original setting.
 */
package com.dalterio.module.floatwindow;

import android.text.TextUtils;

import com.dalterio.framework.net.HttpCallback;
import com.dalterio.framework.net.HttpResponse;
import com.dalterio.framework.common.ApiUrls;
import com.dalterio.module.floatwindow.data.ProfileApi;
import com.dalterio.module.floatwindow.data.SessionState;
import com.dalterio.module.g.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileCallback extends HttpCallback {
    final FloatManager manager;
    final boolean clearFirst;

    ProfileCallback(FloatManager manager, boolean clearFirst) {
        this.manager = manager;
        this.clearFirst = clearFirst;
    }
    @Override
    public void onError(int i, String s) {
         // A failed request still reattaches the ball after the delay.
         manager.refreshDelayed(clearFirst);
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        // A JSON error, including any missing key read by getString, is tracked and goes straight
        // to refreshDelayed; profileComplete is left unchanged. Only code 200 arrives here.
        if (httpResponse.code == 200) {
            try {
                JSONObject jo = new JSONObject(httpResponse.body);
                String sex = jo.getString("sex");
                String birthday = jo.getString("birthday");
                String nation = jo.getString("country");
                String state = jo.getString("province");
                String city = jo.getString("city");
                // profileComplete is only ever set to true here; an incomplete profile leaves an
                // earlier true value in place.
                if (manager.isProfileComplete(sex, birthday, nation, state, city)) {
                    SessionState.profileComplete = true;
                }
                // An empty ApiUrls.stateUrl skips the state request, and the refresh is scheduled
                // at once instead.
                if (!TextUtils.isEmpty(ApiUrls.stateUrl)) {
                    ProfileApi.loadSessionState(manager.activity, new StateCallback(this));
                } else {
                    manager.refreshDelayed(clearFirst);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                EventTracker.trackError(manager.activity, ApiUrls.profileParseError);
                manager.refreshDelayed(clearFirst);
            }
        }

    }

}
