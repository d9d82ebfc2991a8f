/*
 * Static state that init fills once drives one daemon worker thread. reportEvent builds the
 * event's JSON on the caller's thread, adds the record to the cache and, once start has run,
 * queues SEND on that worker. All posting therefore happens one batch at a time on a single
 * thread, whether it is earlier runs' records (sendDisk), this run's (sendMemory) or a retry. init
 * must come before anything else, since reportEvent and start do nothing until it has run. The
 * first init's time splits earlier runs' records from this run's, and every batch's outcome is
 * counted in StatisticsReportHelper and written through save.
 */
package com.dallevex.statistics;

import android.content.Context;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.statistics.cache.CacheRecord;
import com.dallevex.statistics.cache.ICacheManager;
import com.dallevex.statistics.cache.MemoryCacheManager;
import com.dallevex.statistics.cache.ReportResultDbHelper;
import com.dallevex.statistics.cache.StatisticsReportResult;
import com.dallevex.statistics.core.ReportOption;
import com.dallevex.statistics.core.StatisticsContent;
import com.dallevex.statistics.core.StatisticsReportHelper;
import com.dallevex.statistics.core.StatisticsUidProvider;
import com.dallevex.statistics.jce.DataInfo;
import com.dallevex.statistics.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The statistics SDK. Each reported event is kept (in memory and on disk) until the report server
 * takes it: events go out in batches, as a JSON array POSTed to REPORT_URL, right after they are
 * reported; a failed batch stays and goes out with the next send (the next event, or a retry after
 * RETRY_DELAY_MS). Events that an earlier run left unsent go out when the SDK starts, unless older
 * than the expire duration. Sends are counted (StatisticsReportHelper) and the counts of the last
 * run are reported through MTPApi.MONITOR at start.
 */
public final class StatisticsSdk {

    private static final String TAG = "StatisticsSdk";
    static final String REPORT_URL = "https://statistics.report.example/report";
    /**
     * Caps the records per POST; both peekRecords and loadRecords are asked for at most this many.
     */
    private static final int BATCH_SIZE = 50;
    /**
     * 30 * 1000 = 30,000 ms between a failed memory batch and its retry.
     */
    private static final long RETRY_DELAY_MS = 30 * 1000L;
    /**
     * Used for both connect and read, so one request can wait up to about 15 s to connect and
     * another 15 s for the reply.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private static volatile Context sContext;
    private static volatile ReportOption sOption;
    private static volatile StatisticsUidProvider sUidProvider;
    private static volatile LiveCommonFieldProvider sLiveCommonFieldProvider;
    /**
     * Never null, because setGuid turns null into an empty string, so every event carries a guid
     * key.
     */
    private static volatile String sGuid = "";
    /**
     * Default of 7 days: 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms.
     */
    private static volatile long sExpireDuration = 7L * 24 * 60 * 60 * 1000;
    /**
     * Non-null only after the first init; reportEvent checks it to tell whether init has run.
     */
    private static volatile ICacheManager sCache;
    /**
     * A single thread, so sendDisk, sendMemory and retries never overlap; it is a daemon, so it
     * does not keep the JVM from exiting.
     */
    private static volatile ScheduledExecutorService sWorker;
    /**
     * Read and written only inside sendMemory, which runs on the worker thread.
     */
    private static ScheduledFuture<?> sRetry;
    private static volatile boolean sStarted;
    /**
     * Set only on the first init; sendDisk passes it to loadRecords as the cutoff, so records
     * stamped from this run on are left to sendMemory.
     */
    private static long sInitTime;

    /**
     * One shared task for both per-event sends and retries; extra queued runs stop at once, since
     * each returns as soon as peekRecords gives an empty batch.
     */
    private static final Runnable SEND = new Runnable() {
        @Override
        public void run() {
            sendMemory();
        }
    };

    private StatisticsSdk() {
    }

    /**
     * Later calls replace the context, option and uid provider, but keep the first cache, worker
     * and init time.
     */
    public static synchronized void init(Context context, ReportOption option, StatisticsUidProvider uidProvider) {
        sContext = context.getApplicationContext();
        sOption = option;
        sUidProvider = uidProvider;
        if (sCache == null) {
            sInitTime = System.currentTimeMillis();
            sCache = new MemoryCacheManager(sContext);
            sWorker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "statistics-report");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * Starts sending: first what earlier runs left, then this run's events.
     */
    public static void start() {
        // Without init there is no worker, and a second start is ignored.
        if (sWorker == null || sStarted) {
            return;
        }
        // Set before the task is queued, so any reportEvent after this queues SEND behind it on
        // the same thread; events reported before start wait in the cache until the task below
        // drains them.
        sStarted = true;
        StatisticsReportHelper.INSTANCE.reportCache(sContext, sOption);
        sWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Disk first, so records left by earlier runs are sent before this run's.
                sendDisk();
                sendMemory();
            }
        });
    }

    /**
     * Read once at the top of sendDisk, so a new value applies from the next disk pass.
     */
    public static void setExpireDuration(long millis) {
        sExpireDuration = millis;
    }

    public static void setReportEnabled(boolean enabled) {
        // Before init there is no context and the call does nothing.
        if (sContext != null) {
            AppUtil.setReportEnabled(sContext, enabled);
        }
    }

    public static void setLiveCommonFieldProvider(LiveCommonFieldProvider provider) {
        sLiveCommonFieldProvider = provider;
    }

    public static void setGuid(String guid) {
        sGuid = guid == null ? "" : guid;
    }

    /**
     * Keeps one event and sends it. Nothing is kept before init or while reporting is off.
     */
    public static void reportEvent(String eventId, String label, String subLabel, String extra,
            StatisticsContent content) {
        // The switch is read from preferences at every event and is on by default.
        if (sCache == null || !AppUtil.isReportEnabled(sContext)) {
            return;
        }
        // One time serves as the record's timestamp, its DataInfo time and the event's time field;
        // disk deletion matches rows by that timestamp and the data bytes.
        long now = System.currentTimeMillis();
        CacheRecord record = new CacheRecord();
        record.setTimestamp(now);
        record.setDataInfo(new DataInfo(eventId, now));
        // The record's data is one UTF-8 JSON object; post joins these objects into one array.
        record.setData(JsonUtils.toJson(event(eventId, label, subLabel, extra, content, now))
                .getBytes(StandardCharsets.UTF_8));
        sCache.addRecord(record);
        // Counts reported events, whether or not they are ever sent.
        StatisticsReportHelper.INSTANCE.addTotalCount(1);
        if (sStarted) {
            sWorker.execute(SEND);
        }
    }

    /**
     * Builds the event as an ordered map in a fixed order: own fields, option, uid, common and
     * extra params, live fields, then content. A later put replaces an earlier value under the
     * same key but keeps the key's first position. So a content field named label replaces the
     * label argument, and a content field named uid replaces the provider's uid.
     */
    private static Map<String, Object> event(String eventId, String label, String subLabel, String extra,
            StatisticsContent content, long time) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eid", eventId);
        event.put("label", label);
        event.put("sublabel", subLabel);
        event.put("extra", extra);
        event.put("time", time);
        event.put("guid", sGuid);
        // Each volatile is read once into a local, so a concurrent setter cannot make the null
        // check and the use see different objects.
        ReportOption option = sOption;
        if (option != null) {
            event.put("appid", option.getAppId());
            event.put("channel", option.getChannel());
            event.put("version", option.getAppVersion());
            event.put("business", option.getBusiness());
            event.put("platform", option.getPlatform());
        }
        StatisticsUidProvider uidProvider = sUidProvider;
        if (uidProvider != null) {
            event.put("uid", uidProvider.getUid());
            putAll(event, uidProvider.getCommonParams());
            putAll(event, uidProvider.getExtraParams());
        }
        LiveCommonFieldProvider live = sLiveCommonFieldProvider;
        if (live != null) {
            putAll(event, live.getLiveCommonFields());
        }
        if (content != null) {
            putAll(event, content.getFields());
        }
        return event;
    }

    /**
     * A provider may return null, in which case it adds nothing.
     */
    private static void putAll(Map<String, Object> event, Map<String, String> fields) {
        if (fields != null) {
            event.putAll(fields);
        }
    }

    /**
     * This run's events, batch by batch, until none is left or a batch fails.
     */
    private static void sendMemory() {
        // Ends on an empty batch or a failed post, so one run drains everything that keeps posting
        // successfully.
        while (true) {
            Collection<CacheRecord> batch = sCache.peekRecords(BATCH_SIZE);
            if (batch.isEmpty()) {
                return;
            }
            long start = System.currentTimeMillis();
            // The elapsed time includes failed and timed-out requests.
            boolean sent = post(batch);
            StatisticsReportHelper.INSTANCE.recordRequestTime(System.currentTimeMillis() - start, batch.size());
            // The counts are stored after every batch, not once at the end.
            save(StatisticsReportHelper.INSTANCE.addRequestResult(batch.size(), sent));
            if (!sent) {
                // Cancelling the pending retry keeps at most one scheduled; false does not
                // interrupt, and no retry can be running meanwhile since both run on this one
                // thread.
                if (sRetry != null) {
                    sRetry.cancel(false);
                }
                // The records stay held; this retry after 30,000 ms, or an earlier SEND from a new
                // event, picks them up again.
                sRetry = sWorker.schedule(SEND, RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
                return;
            }
            // Only after a 2xx reply are the records dropped: deleteRecords with canRemoveLast
            // true removes every one, and removeFromMemory is given the count, not the records.
            sCache.deleteRecords(batch.toArray(), true);
            sCache.removeFromMemory(batch.size());
        }
    }

    /**
     * What earlier runs left unsent; records older than the expire duration are dropped.
     */
    private static void sendDisk() {
        // The cutoff is computed once. With now = 1,000,000,000 and the default 604,800,000,
        // oldest is 395,200,000, and a record stamped 395,199,999 is dropped unsent.
        long oldest = System.currentTimeMillis() - sExpireDuration;
        while (true) {
            // Called with the same arguments each pass, so between passes only the deletions
            // change what is loaded; each failed delete ends the loop.
            Collection<CacheRecord> records = sCache.loadRecords(BATCH_SIZE, sInitTime);
            if (records.isEmpty()) {
                return;
            }
            List<CacheRecord> batch = new ArrayList<>();
            List<CacheRecord> expired = new ArrayList<>();
            for (CacheRecord record : records) {
                (record.getTimestamp() < oldest ? expired : batch).add(record);
            }
            if (!expired.isEmpty() && !sCache.deleteRecords(expired.toArray(), true)) {
                return;
            }
            // Every record of this set had expired, so the next set is loaded.
            if (batch.isEmpty()) {
                continue;
            }
            // Both disk counters grow by the same batch size before the post.
            StatisticsReportHelper.INSTANCE.addDiskTotalCount(batch.size());
            StatisticsReportHelper.INSTANCE.addDiskStartCount(batch.size());
            boolean sent = post(batch);
            save(StatisticsReportHelper.INSTANCE.addDiskResult(batch.size(), sent));
            // No retry is scheduled for disk records; what stays goes out at a later start, and
            // the start task then goes on to sendMemory.
            if (!sent) {
                return;
            }
            if (!sCache.deleteRecords(batch.toArray(), true)) {
                return;
            }
        }
    }

    /**
     * Joins the records' JSON with commas inside brackets: {"eid":"a"} and {"eid":"b"} give
     * [{"eid":"a"},{"eid":"b"}]. Callers never pass an empty batch.
     */
    private static boolean post(Collection<CacheRecord> batch) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write('[');
        boolean first = true;
        for (CacheRecord record : batch) {
            if (!first) {
                body.write(',');
            }
            first = false;
            body.write(record.getData(), 0, record.getData().length);
        }
        body.write(']');
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream before getResponseCode finishes the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toByteArray());
            }
            int code = connection.getResponseCode();
            // A status of 400 and up has its body on the error stream; the body is closed unread
            // either way.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            MTPApi.LOGGER.info(TAG, "sent " + batch.size() + " events: " + code);
            // Only 2xx counts as sent; a 304 or 500 leaves the records to be sent again.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "send failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Keeps one stored result: updates it when isCacheExist says one is stored, otherwise inserts
     * it.
     */
    private static void save(StatisticsReportResult result) {
        ReportResultDbHelper db = ReportResultDbHelper.getInstance(sContext);
        if (db.isCacheExist()) {
            db.updateReportResult(result);
        } else {
            db.insertReportResult(result);
        }
    }
}
