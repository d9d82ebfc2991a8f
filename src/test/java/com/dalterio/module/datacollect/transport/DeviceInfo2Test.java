package com.dalterio.module.datacollect.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// SjoysApplication is still left out of the build (README)
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {

    @Test
    public void collectsTheDeviceAndResolvesAppResourcesByName() {
        assertEquals("android15", DeviceInfo2.getAndroidVersion());
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        assertNotEquals(0, id);
        assertEquals("Game", context.getString(id));
    }
}
