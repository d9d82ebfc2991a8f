/*
 * Persists one aggregate report of statistics counters (total, request, fail and success counts,
 * disk counters and an average time) in a single SQLite table. isCacheExist reports whether any
 * row is stored, insertReportResult adds a row, updateReportResult overwrites every row and
 * queryReportResult reads the first one back. All four lock the helper instance, so they never
 * interleave on it, and database errors are logged and swallowed rather than thrown.
 */
package com.dallevex.statistics.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevex.mtp.api.MTPApi;

public class ReportResultDbHelper extends SQLiteOpenHelper {
    /**
     * Lazily created shared instance; volatile so the unlocked first check in getInstance sees a
     * fully built object.
     */
    private static volatile ReportResultDbHelper instance = null;
    /**
     * Remembers a positive isCacheExist result; nothing in this class ever resets it to false.
     */
    private volatile boolean cacheExists = false;

    public ReportResultDbHelper(Context context) {
        // Opens the database named statistics_report_result at schema version 1.
        super(context, "statistics_report_result", null, 1);
    }

    /**
     * Double-checked locking: only the first caller's Context is used to build the helper, and
     * later arguments are ignored.
     */
    public static ReportResultDbHelper getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (ReportResultDbHelper.class) {
            if (instance == null) {
                instance = new ReportResultDbHelper(context);
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the cursor indexes that queryReportResult reads: id is 0, totalCount
        // 1, through avgTime 9.
        db.execSQL("CREATE TABLE IF NOT EXISTS statistics_report_result(id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "totalCount integer, requestCount integer, " + "failCount integer, successCount integer, "
                + "diskTotal integer, diskSuccessCount integer, " + "diskFailCount integer, diskStartCount integer, "
                + "avgTime Long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public synchronized void insertReportResult(StatisticsReportResult result) {
        // Start time for the cost logged in finally, which runs whether or not the insert failed.
        long startTime = System.currentTimeMillis();
        String sql = "INSERT INTO statistics_report_result(" + "totalCount,"
                + "requestCount , failCount, successCount , diskTotal , diskSuccessCount, " + "diskFailCount, diskStartCount, avgTime) " + "VALUES(?,?,?,?,?,?,?,?,?)";

        try {
            // The nine values are bound to the placeholders in the same order as the column list;
            // id is assigned by AUTOINCREMENT.
            getWritableDatabase().execSQL(sql,
                    new Object[]{
                            result.getTotalCount(), result.getRequestCount(), result.getFailCount(),
                            result.getSuccessCount(), result.getDiskTotal(), result.getDiskSuccessCount(), result.getDiskFailCount(),
                            result.getDiskStartCount(),
                            result.getAvgTime()
                    });
        } catch (Exception e) {
            // A failed insert is only logged, so the caller cannot tell it from success.
            MTPApi.LOGGER.error("StatisticsResultDBHelper", "insertReportResult " + e.getMessage());
            e.printStackTrace();
        } finally {
            MTPApi.LOGGER.info("StatisticsResultDBHelper", "insertReportResult CostTime:" + (System.currentTimeMillis() - startTime)
                    + " result = " + result.toString());
        }
    }


    public synchronized boolean isCacheExist() {
        // Once a row has been seen the answer is cached and the database is not queried again; a
        // false answer is rechecked on every call.
        if (cacheExists) {
            return true;
        }

        long startTime = System.currentTimeMillis();
        String sql = "SELECT * FROM statistics_report_result";
        Cursor cursor = null;
        try {
            // getWritableDatabase creates the table through onCreate on first use.
            cursor = getWritableDatabase().rawQuery(sql, null);
            // Any single row counts as existing; an empty table or a query error falls through to
            // false.
            if (cursor.moveToNext()) {
                cacheExists = true;
                return true;
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MTPApi.LOGGER.debug("StatisticsResultDBHelper", "isCacheExist CostTime:" + (System.currentTimeMillis() - startTime));
        }

        return false;
    }

    public synchronized StatisticsReportResult queryReportResult() {
        long startTime = System.currentTimeMillis();
        String sql = "SELECT * FROM statistics_report_result";
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().rawQuery(sql, null);
            // Reads only the first row; an empty table or an exception yields null.
            if (cursor.moveToNext()) {
                // Starts from zeros and then fills each field from the cursor.
                StatisticsReportResult result = new StatisticsReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L);
                // Indexes follow the CREATE TABLE order, with 0 being id.
                result.setTotalCount(cursor.getInt(1));
                result.setRequestCount(cursor.getInt(2));
                result.setFailCount(cursor.getInt(3));
                result.setSuccessCount(cursor.getInt(4));

                result.setDiskTotal(cursor.getInt(5));
                result.setDiskSuccessCount(cursor.getInt(6));
                result.setDiskFailCount(cursor.getInt(7));
                result.setDiskStartCount(cursor.getInt(8));
                // avgTime is the only column read as a long.
                result.setAvgTime(cursor.getLong(9));
                MTPApi.LOGGER.debug("StatisticsResultDBHelper", " queryReportResult result = " + result.toString());
                return result;
            }
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", "queryReportResult " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MTPApi.LOGGER.debug("StatisticsResultDBHelper", "queryReportResult CostTime:" + (System.currentTimeMillis() - startTime));
        }

        return null;
    }

    public synchronized boolean updateReportResult(StatisticsReportResult result) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        // No WHERE clause, so every row in the table receives these values; on an empty table
        // nothing changes but true is still returned.
        builder.append("UPDATE  statistics_report_result  SET ");
        // Values are written into the SQL text directly rather than bound as arguments.
        builder.append("totalCount=").append(result.getTotalCount()).append(",");
        builder.append("requestCount=").append(result.getRequestCount()).append(",");
        builder.append("failCount= ").append(result.getFailCount()).append(",");
        builder.append("successCount=").append(result.getSuccessCount()).append(",");
        builder.append("diskTotal=").append(result.getDiskTotal()).append(",");
        builder.append("diskSuccessCount=").append(result.getDiskSuccessCount()).append(",");
        builder.append("diskFailCount=").append(result.getDiskFailCount()).append(",");
        builder.append("diskStartCount=").append(result.getDiskStartCount()).append(",");
        builder.append("avgTime=").append(result.getAvgTime());

        try {
            getWritableDatabase().execSQL(builder.toString());
        } catch (Exception e) {
            MTPApi.LOGGER.error("StatisticsResultDBHelper", "updateReportResult" + e.getMessage());
            e.printStackTrace();
            // False is returned only when execSQL throws.
            return false;
        } finally {
            MTPApi.LOGGER.debug("StatisticsResultDBHelper", "updateReportResult CostTime:" + (System.currentTimeMillis() - startTime)
                    + " result = " + result.toString());
        }
        return true;
    }

}
