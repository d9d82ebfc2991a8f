/*
 * Robolectric tests of the permission flow and of top-activity tracking. A request built from
 * Permissions.optionsFor leaves the caller as an intent for BridgeActivity. The bridge asks the
 * system, shows a heads-up titled for the permission, and hands the answer back to the caller's
 * onDenied or onGranted callback. A second test checks that ActivityStack, once registered for
 * lifecycle callbacks, reports no top activity when its only tracked activity is finishing.
 */
package com.dallevex.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dallevex.berry.client.R;
import com.dallevex.permissions.bridge.BridgeActivity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionsTest {

    @Test
    public void deniedPermissionIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambdas record the list they receive; a null slot afterwards
        // means that callback never ran.
        List<?>[] denied = new List<?>[1];
        List<?>[] granted = new List<?>[1];
        Permissions.optionsFor(activity).buildRequest()
                .permission(Manifest.permission.CAMERA)
                .onGranted(list -> granted[0] = list)
                .onDenied(list -> denied[0] = list)
                .start();
        // Drains the main looper so that work queued by start() has run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity only returns the intent and does not launch it, so the bridge is
        // built from that intent by hand.
        Intent bridgeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), bridgeIntent.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        // The bridge asks for the permission during setup, and the shadow records the request code
        // and permissions to feed back.
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(bridge.getString(R.string.hyzs_permission_title_camera),
                ((TextView) bridge.findViewById(R.id.tv_heads_up_title)).getText().toString());

        // Simulates the user refusing, passing back the same request code and permission array, as
        // the system would.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Denied gets exactly the camera permission, granted stays untouched, and the bridge
        // closes itself.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), denied[0]);
        assertNull(granted[0]);
        assertTrue(bridge.isFinishing());
    }

    /** A finishing screen is no top activity: with none alive there is none, and requests go to the application. */
    @Test
    public void noTopActivityWhenEveryTrackedOneIsFinishing() {
        ActivityStack stack = new ActivityStack();
        // Registering on the application lets the stack see each activity created after this
        // point.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(stack);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, stack.getTopActivity());
        // finish() only marks the activity as finishing, and no destroy step is driven here, so
        // the null comes from the finishing check.
        activity.finish();
        assertNull(stack.getTopActivity());
    }
}
