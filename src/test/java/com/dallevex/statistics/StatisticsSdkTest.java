/*
 * Robolectric test that the statistics SDK keeps an event whose send failed and delivers it with a
 * later one. StandIn supplies the network side: its LOG records each request made, and
 * StatisticsEndpoint, once registered, collects the posted event bodies in EVENTS. The SDK is
 * initialised with a report option and a uid provider and then started, before any event is
 * reported.
 */
package com.dallevex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dallevex.statistics.core.ReportOption;
import com.dallevex.statistics.core.StatisticsUidProvider;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandIn;
import standin.StatisticsEndpoint;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsSdkTest {

    @Test
    public void eventSurvivesAFailedSendAndGoesOutWithTheNext() throws Exception {
        // Started before init so that the SDK's requests are logged from the first one on.
        StandIn.start();
        StatisticsSdk.init(RuntimeEnvironment.getApplication(),
                new ReportOption("test_app", "official", "1.0", "live", "mobile/android"),
                new StatisticsUidProvider() {
                    @Override
                    public Map<String, String> getCommonParams() {
                        return Collections.emptyMap();
                    }

                    @Override
                    public long getUid() {
                        // This uid is what the first event's body is expected to carry as
                        // "uid":42.
                        return 42;
                    }

                    @Override
                    public Map<String, String> getExtraParams() {
                        return Collections.emptyMap();
                    }
                });
        StatisticsSdk.start();

        // the report server is not up yet: the send fails
        StatisticsSdk.reportEvent("usr_first", "label", "", null, null);
        // Waiting for the logged POST means the first send has been tried, while no endpoint
        // answers yet.
        await(() -> StandIn.LOG.contains("POST statistics.report.example/report"));
        assertTrue(StatisticsEndpoint.EVENTS.isEmpty());

        StatisticsEndpoint.register();
        StatisticsSdk.reportEvent("usr_second", "label", "", "{\"k\":\"v\"}", null);
        // Waits for two bodies, the kept first event and the new one; the checks below expect the
        // older one at index 0.
        await(() -> StatisticsEndpoint.EVENTS.size() >= 2);

        assertEquals(2, StatisticsEndpoint.EVENTS.size());
        assertTrue(StatisticsEndpoint.EVENTS.get(0).contains("\"eid\":\"usr_first\""));
        assertTrue(StatisticsEndpoint.EVENTS.get(0).contains("\"uid\":42"));
        assertTrue(StatisticsEndpoint.EVENTS.get(1).contains("\"eid\":\"usr_second\""));
    }

    /**
     * Polls every 20 ms for up to 20 seconds and fails with "timed out" once the deadline passes.
     * The condition is checked first, so one that is already true returns at once.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
