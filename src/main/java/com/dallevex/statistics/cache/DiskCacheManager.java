/*
 * Stores records as rows of one SQLite table whose increasing id gives their insertion order.
 * Every cache method is synchronized on the instance and catches and logs database errors. A
 * failure therefore shows as an empty or partial list, a count of 0, false or a dropped write
 * rather than an exception. loadRecords reads the oldest rows first and deleteRecords removes one
 * matching row per record, so rows that stay undeleted come back on the next load.
 */
package com.dallevex.statistics.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.statistics.jce.DataInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the records that are not yet sent in SQLite (database statistics_cache), so they outlive
 * the process.
 */
public class DiskCacheManager extends SQLiteOpenHelper implements IDiskCacheManager {

    private static final String TAG = "DiskCacheManager";
    private static final String TABLE = "statistics_cache";

    public DiskCacheManager(Context context) {
        // The database file is named like the table, at version 1.
        super(context.getApplicationContext(), TABLE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A row keeps the record's timestamp, the event id from its DataInfo, and the data and
        // extraData bytes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER, eventId TEXT, data BLOB, extraData BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void addRecord(CacheRecord r) {
        try {
            getWritableDatabase().insert(TABLE, null, values(r));
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "addRecord " + e);
        }
    }

    @Override
    public synchronized void addRecords(List<CacheRecord> rs) {
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "addRecords " + e);
            return;
        }
        // One transaction: if an insert throws, none of the list is kept.
        db.beginTransaction();
        try {
            for (CacheRecord r : rs) {
                db.insert(TABLE, null, values(r));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "addRecords " + e);
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues values(CacheRecord r) {
        ContentValues values = new ContentValues();
        values.put("timestamp", r.getTimestamp());
        // A record without DataInfo is stored with an empty event id.
        values.put("eventId", r.getDataInfo() == null ? "" : r.getDataInfo().eventId);
        values.put("data", r.getData());
        values.put("extraData", r.getExtraData());
        return values;
    }

    /**
     * The oldest records taken before timestamp, at most maxSizeHint of them.
     */
    @Override
    public synchronized Collection<CacheRecord> loadRecords(int maxSizeHint, long timestamp) {
        List<CacheRecord> records = new ArrayList<>();
        // Rows stamped strictly before the cutoff, in id order, at most maxSizeHint of them.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"timestamp", "eventId", "data", "extraData"},
                "timestamp < ?", new String[]{String.valueOf(timestamp)}, null, null, "id",
                String.valueOf(maxSizeHint))) {
            while (cursor.moveToNext()) {
                CacheRecord record = new CacheRecord();
                record.setTimestamp(cursor.getLong(0));
                // Only one time column exists, so the DataInfo's report time is rebuilt from the
                // row's timestamp.
                record.setDataInfo(new DataInfo(cursor.getString(1), cursor.getLong(0)));
                record.setData(cursor.getBlob(2));
                // A null extraData stays null instead of becoming an empty array.
                record.setExtraData(cursor.isNull(3) ? null : cursor.getBlob(3));
                records.add(record);
            }
        } catch (Exception e) {
            // The rows read before the error are still returned.
            MTPApi.LOGGER.error(TAG, "loadRecords " + e);
        }
        return records;
    }

    @Override
    public synchronized void clearDisk() {
        try {
            getWritableDatabase().delete(TABLE, null, null);
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "clearDisk " + e);
        }
    }

    @Override
    public synchronized long getCount() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "getCount " + e);
            return 0;
        }
    }

    /**
     * Deletes the given records (CacheRecords, matched by time and content). Unless canRemoveLast,
     * the last of them stays.
     */
    @Override
    public synchronized boolean deleteRecords(Object[] removeRecords, boolean canRemoveLast) {
        if (removeRecords == null) {
            return false;
        }
        // With canRemoveLast false and three records, only the first two are deleted; an empty
        // array with false gives -1, so nothing is deleted and true is returned.
        int count = canRemoveLast ? removeRecords.length : removeRecords.length - 1;
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "deleteRecords " + e);
            return false;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < count; i++) {
                // Anything but a CacheRecord is skipped without failing the call.
                if (!(removeRecords[i] instanceof CacheRecord)) {
                    continue;
                }
                CacheRecord r = (CacheRecord) removeRecords[i];
                // Matches by timestamp and data bytes and deletes only the lowest id, so each
                // record removes one row even when identical rows exist; two identical records
                // remove two rows.
                db.execSQL("DELETE FROM " + TABLE + " WHERE id = (SELECT id FROM " + TABLE
                        + " WHERE timestamp = ? AND data = ? ORDER BY id LIMIT 1)", new Object[]{r.getTimestamp(), r.getData()});
            }
            db.setTransactionSuccessful();
            // True even if no row matched.
            return true;
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "deleteRecords " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
