package com.duowan.ark.http.v2.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dallevex.berry.network.BerryNetWorkModule;
import com.dallevex.berry.network.jce.GetPayTypeReq;
import com.dallevex.berry.network.jce.GetPayTypeRsp;
import com.dallevex.berry.network.request.GetPayTypeFunction;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.api.UserId;
import com.dallevex.mtp.hyns.wup.WupError;
import com.duowan.ark.Ark;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.WupServants;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class WupFunctionTest {

    /** Sets the network core up as the channel client does, through its network module. */
    @Before
    public void setUp() {
        WupServants.start();
        BaseApplicationLike.application = RuntimeEnvironment.getApplication();
        Ark.loadModule(BerryNetWorkModule.class);
    }

    /**
     * Polls at most 500 times, idling the main looper and then sleeping 20 ms each round, so it
     * gives up after about 10 seconds. It returns either way and leaves the assertions to report a
     * value that never came. Under Robolectric, queued work on the main looper runs only when the
     * test idles it.
     */
    static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aServerErrorCodeReachesOnError() throws Exception {
        final AtomicReference<DataException> error = new AtomicReference<>();
        final AtomicReference<GetPayTypeRsp> answer = new AtomicReference<>();
        GetPayTypeReq req = new GetPayTypeReq();
        req.tId = new UserId();     // no login token: the servant refuses with code -3
        new GetPayTypeFunction(req) {
            @Override
            public void onResponse(GetPayTypeRsp rsp, boolean fromCache) {
                answer.set(rsp);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                // super.onError is kept so the function's own error handling still runs. The
                // reference is set last, so await stops only after that handling is done.
                super.onError(e, transporter);
                error.set(e);
            }
        }.execute();
        await(error);

        // A refusal must not also reach onResponse, so the response reference has to stay null.
        assertNull(answer.get());
        assertTrue(error.get() instanceof WupError);
        assertEquals(-3, ((WupError) error.get()).getCode());
    }
}
