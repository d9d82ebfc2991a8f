/*
 * Robolectric test that SdkWebBridge's mHandler accepts posted page calls only while
 * setSdkInterfaceSwitch is on. Otherwise post returns false and the runnable never runs.
 */
package com.dalterio.framework.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class SdkWebBridgeTest {

    @Test
    public void pageCallsRunOnlyWhileTheSdkInterfaceIsOn() {
        SdkWebBridge bridge = new SdkWebBridge(RuntimeEnvironment.getApplication());
        final int[] ran = {0};
        Runnable call = new Runnable() {
            @Override
            public void run() {
                ran[0]++;
            }
        };
        // Off by default: the post is refused.
        assertFalse(bridge.mHandler.post(call));
        bridge.setSdkInterfaceSwitch(true);
        assertTrue(bridge.mHandler.post(call));
        bridge.setSdkInterfaceSwitch(false);
        assertFalse(bridge.mHandler.post(call));
        // The version query gives an empty string while the switch is off.
        assertEquals("", bridge.getSDKVersion());
        shadowOf(Looper.getMainLooper()).idle();
        // Of three posts only the one made while the switch was on reached the looper, so draining
        // it runs the call once.
        assertEquals(1, ran[0]);
    }
}
