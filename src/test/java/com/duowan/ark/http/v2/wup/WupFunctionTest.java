package com.duowan.ark.http.v2.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dallevex.berry.network.jce.GetCategoryIdReq;
import com.dallevex.berry.network.jce.GetCategoryIdRsp;
import com.dallevex.berry.network.jce.GetPayTypeReq;
import com.dallevex.berry.network.jce.GetPayTypeRsp;
import com.dallevex.berry.network.request.GetCategoryIdFunction;
import com.dallevex.berry.network.request.GetPayTypeFunction;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSInitializer;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.UserId;
import com.dallevex.mtp.hyns.config.NSConfig;
import com.dallevex.mtp.hyns.wup.WupError;
import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIn;
import standin.WupServants;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class WupFunctionTest {

    /** Sets NS up with the WUP protocol the way the channel client's network module does. */
    public static void setUpNS() {
        WupServants.start();
        BaseApplicationLike.application = RuntimeEnvironment.getApplication();
        NSConfig config = new NSConfig.Builder(BaseApplicationLike.application)
                .setUserInfo(new NSUserInfoApi.NSUserInfo.Builder().setUid(-1).build())
                .setAdrParam("adr&1&1&1")
                .setAppSrc("unionsdk&zh&1033")
                .build();
        final MtpMarsTransporter transporter = new MtpMarsTransporter(config);
        NSInitializer.init(config, transporter);
        NS.registerProtocol(KiwiWupProtocol.class, new KiwiWupProtocol() {
            {
                setTransporter(transporter);
            }
        });
    }

    @Before
    public void setUp() {
        setUpNS();
    }

    static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aFunctionReachesTheServantAndGetsItsAnswerDecoded() throws Exception {
        final AtomicReference<GetCategoryIdRsp> answer = new AtomicReference<>();
        GetCategoryIdReq req = new GetCategoryIdReq(new UserId(), new ArrayList<>(Arrays.asList(7, 1001)));
        new GetCategoryIdFunction(req) {
            @Override
            public void onResponse(GetCategoryIdRsp rsp, boolean fromCache) {
                answer.set(rsp);
            }
        }.execute();
        await(answer);

        assertTrue(StandIn.LOG.contains("POST wup.live.example/webGameCenterui/getCategoryId"));
        assertEquals(0, answer.get().response.res);
        assertEquals(Integer.valueOf(1001), answer.get().categoryIdMap.get(1001));
        assertEquals(2, answer.get().categoryIdMap.size());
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
                super.onError(e, transporter);
                error.set(e);
            }
        }.execute();
        await(error);

        assertNull(answer.get());
        assertTrue(error.get() instanceof WupError);
        assertEquals(-3, ((WupError) error.get()).getCode());
    }
}
