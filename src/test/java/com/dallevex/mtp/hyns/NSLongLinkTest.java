package com.dallevex.mtp.hyns;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dallevex.berry.network.dispatch.MessageDispatcher;
import com.dallevex.berry.network.jce.KickOutNotice;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.duowan.ark.EventBusUtil;
import com.duowan.ark.http.v2.wup.WupFunctionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import standin.WupServants;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class NSLongLinkTest {

    public static class KickOutSubscriber {
        final AtomicReference<KickOutNotice> received = new AtomicReference<>();

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onKickOut(KickOutNotice notice) {
            received.set(notice);
        }
    }

    @Test
    public void aPushedMessageReachesItsEventBusSubscriber() throws Exception {
        WupFunctionTest.setUpNS();
        NS.get(NSUserInfoApi.class).updateUserInfo(
                new NSUserInfoApi.NSUserInfo.Builder().setUid(4242L).setToken("token").build());
        KickOutSubscriber subscriber = new KickOutSubscriber();
        EventBusUtil.register(subscriber);
        // as the channel client's network module does: once the token is verified, pushes go to
        // its message dispatcher
        final MessageDispatcher dispatcher = new MessageDispatcher();
        final AtomicReference<Boolean> verified = new AtomicReference<>();
        NS.get(NSVerifyApi.class).verifyTokenIfNeed(new NSVerifyApi.VerifyBizListener() {
            @Override
            public void onResult(boolean success, String msg) {
                if (success) {
                    NS.get(NSLongLinkApi.class).addPushListener(new NSLongLinkApi.PushListener() {
                        @Override
                        public void onLinkStateChange(int linkState) {
                        }

                        @Override
                        public void onPush(NSLongLinkApi.HySignalMessage message) {
                            dispatcher.dispatchMessage(message);
                        }
                    });
                }
                verified.set(success);
            }
        });
        for (int i = 0; i < 250 && verified.get() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, verified.get());

        WupServants.kickOut(4242L, "online time used up");
        for (int i = 0; i < 750 && subscriber.received.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        EventBusUtil.unregister(subscriber);

        assertEquals("online time used up", subscriber.received.get().reason);
    }
}
