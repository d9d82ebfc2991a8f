/*
 * Checks that Ark.loadModule creates a module once, starts it once and registers it on the event
 * bus. PingModule counts its onStart calls and the Ping events it receives. The test loads the
 * module twice and posts one Ping.
 */
package com.duowan.ark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.duowan.ark.module.ArkModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ArkTest {

    public static class Ping {
    }

    public static class PingModule extends ArkModule {
        int started;
        int pings;

        @Override
        public void onStart() {
            super.onStart();
            started++;
        }

        /**
         * PostThread delivers on the posting thread, so the count is already updated when post
         * returns and the test needs no wait.
         */
        @Subscribe(threadMode = ThreadMode.PostThread)
        public void onPing(Ping ping) {
            pings++;
        }
    }

    @Test
    public void aLoadedModuleIsStartedOnceAndHearsTheBus() {
        PingModule module = Ark.loadModule(PingModule.class);
        // A second load returns the same instance, and AppEnvironment hands out that instance too.
        assertSame(module, Ark.loadModule(PingModule.class));
        assertSame(module, AppEnvironment.getModule(PingModule.class));

        EventBusUtil.post(new Ping());

        // One start despite two loadModule calls, and one ping for one post.
        assertEquals(1, module.started);
        assertEquals(1, module.pings);
    }
}
