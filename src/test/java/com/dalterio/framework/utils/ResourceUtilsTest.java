package com.dalterio.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void resolvesLayoutsViewsAndStringsByName() {
        Context context = RuntimeEnvironment.getApplication();
        View holder = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId("rsdk_common_webview_holder_layout", context), null);
        assertNotNull(holder.findViewById(ResUtils.getViewId("rsdk_common_wh_refresh_btn", context)));
        assertEquals("刷新", context.getString(ResourceUtil.getStringId("rsdk_framework_refresh", context)));
        assertEquals(0, ResourceUtils.getDrawableId("rsdk_no_such_image", context));
        assertEquals("", ResourceUtils.getString("rsdk_no_such_text", context));
    }
}
