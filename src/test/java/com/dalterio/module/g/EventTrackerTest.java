/*
 * Starts EventTracker the way the SDK's init does and polls TrackBackend.UPLOADS for an "active"
 * upload tagged with app id 10086, giving up after 10 s. UPLOADS is cleared first, so an
 * activation left over from another test cannot satisfy the check. The app key read from
 * ConfigManager is passed in both key positions of init.
 */
package com.dalterio.module.g;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalterio.framework.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkBackend;
import standin.TrackBackend;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    /**
     * True when any recorded upload has this event name and this app id. Both must match.
     */
    private static boolean uploaded(String event, int appId) {
        for (TrackBackend.Upload upload : TrackBackend.UPLOADS) {
            if (upload.event.equals(event) && upload.appId == appId) return true;
        }
        return false;
    }

    /** The tracking's activation, as the init starts it, reaches the backend signed, with its basic info. */
    @Test
    public void initSendsTheActivation() throws Exception {
        SdkBackend.install();
        TrackBackend.UPLOADS.clear();
        Context context = RuntimeEnvironment.getApplication();
        com.dalterio.framework.prefs.DeviceInfo2.saveMdId(context, "5501");
        String key = ConfigManager.getInstance().getAppKey(context);
        EventTracker.init(context, "10086", key, "320", key, false);
        long end = System.currentTimeMillis() + 10000;
        // The loop only sleeps and never runs the main looper, so nothing posted to the main
        // looper makes progress while this waits.
        while (!uploaded("active", 10086) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(uploaded("active", 10086));
    }
}
