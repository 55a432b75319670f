/*
 * Keeps tracking events in a local SQLite table and reads them back as TrackingEvent objects. A
 * single shared instance must get init before use: init opens a background HandlerThread, and
 * insert, delete and update post their work to it, so those writes run one at a time in call
 * order. queryAll instead runs on the caller's thread. Every path opens the database through
 * acquireDatabase and gives it back through releaseDatabase, and a shared reference count keeps
 * one connection open while any operation holds it. The row id returned by insert is stored in the
 * event's end time, and delete and update use that value to find the row again.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportDatabase {
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile ReportDatabase instance = null;
    private SQLiteDatabase database;
    /**
     * Number of current holders of the open connection. Only acquireDatabase and releaseDatabase
     * change it, under the instance lock.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * Stays null until init runs, and insert, delete and update silently do nothing while it is
     * null.
     */
    private Handler handler;
    private AdDatabaseHelper dbHelper;
    private HandlerThread handlerThread;

    /**
     * Maps each event field to its own column. A null boxed getter result is stored as an SQL
     * NULL, not skipped. The signature is the one exception: it is added only when non-empty, so
     * an empty or null signature leaves that column to its table default.
     */
    private ContentValues toContentValues(TrackingEvent trackingEvent) {
        ContentValues contentValues = new ContentValues();
        String body = trackingEvent.getBody();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 209), body);
        Integer status = trackingEvent.getStatus();
        contentValues.put(StringDecoder2.decrypt(new byte[]{}, 133), status);
        Long startTime = trackingEvent.getStartTime();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 57), startTime);
        Integer errorCode = trackingEvent.getErrorCode();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 54), errorCode);
        String trackingSource = trackingEvent.getSource();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 253), trackingSource);
        String key = trackingEvent.getKey();
        contentValues.put(StringDecoder2.decrypt(new byte[]{}, 88), key);
        String domain = trackingEvent.getDomain();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 67), domain);
        Integer total = trackingEvent.getTotal();
        contentValues.put(StringDecoder.decrypt(new byte[]{}, 219), total);
        Integer retryCount = trackingEvent.getRetryCount();
        contentValues.put(StringDecoder2.decrypt(new byte[]{}, 111), retryCount);
        if (!TextUtils.isEmpty(trackingEvent.getSignature())) {
            String signature = trackingEvent.getSignature();
            contentValues.put(StringDecoder2.decrypt(new byte[]{}, 236), signature);
        }
        return contentValues;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, so later calls
     * pay just a volatile read.
     */
    public static ReportDatabase getInstance() {
        if (instance == null) {
            synchronized (ReportDatabase.class) {
                if (instance == null) {
                    instance = new ReportDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and does the write on the handler thread. A null event is still posted and
     * only dropped inside the task, after the first log line.
     */
    public void insert(TrackingEvent trackingEvent) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String id = StringDecoder.decrypt(new byte[]{}, 88) + System.currentTimeMillis();
                LogUtil.info(StringDecoder2.decrypt(new byte[]{}, 47), id);
                if (trackingEvent == null) {
                    return;
                }
                String tag = StringDecoder.decrypt(new byte[]{}, 76);
                try {
                    LogUtil.info(tag, StringDecoder2.decrypt(new byte[]{}, 171) + trackingEvent.getBody() + StringDecoder.decrypt(new byte[]{}, 192)
                            + trackingEvent.getSource() + StringDecoder2.decrypt(new byte[]{}, 36) + trackingEvent.getSignature());
                    SQLiteDatabase database = getDatabase(ReportDatabase.this);
                    String table = StringDecoder2.decrypt(new byte[]{}, 102);
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. That id is
                    // written into the event's end time, which later delete and update calls use
                    // as the row key.
                    long id1 = database.insert(table, null, contentValuesOf(ReportDatabase.this, trackingEvent));
                    trackingEvent.setEndTime(id1);
                    String table1 = StringDecoder2.decrypt(new byte[]{}, 253);
                    LogUtil.info(table1, StringDecoder2.decrypt(new byte[]{}, 135) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decrypt(new byte[]{}, 28), StringDecoder2.decrypt(new byte[]{}, 29) + e);
                } finally {
                    // Runs even when the insert threw, so each successful acquire in getDatabase
                    // is balanced by one release.
                    release(ReportDatabase.this);
                }
            }
        });
    }

    /**
     * Must run before insert, delete or update can do anything. The application context is passed
     * on so the helper does not keep an Activity alive. Calling it twice starts a second thread
     * and replaces the handler and helper.
     */
    public synchronized void init(Context context) {
        this.dbHelper = new AdDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder2.decrypt(new byte[]{}, 4));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns null when init has not run, and callers then fail inside their own try blocks. Only
     * the holder that moves the count from 0 to 1 opens the writable database. Later holders share
     * that same object.
     */
    private synchronized SQLiteDatabase acquireDatabase() {
        if (dbHelper == null) {
            String tag = StringDecoder.decrypt(new byte[]{}, 78);
            LogUtil.info(tag, StringDecoder.decrypt(new byte[]{}, 158));
            return null;
        }
        // Example: insert holds the connection (count 1) while queryAll acquires it on another
        // thread (count 2). The connection stays open until both have released it and the count is
        // back to 0.
        int count = refCount.incrementAndGet();
        if (count == 1) {
            // Opening new database
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            String tag = StringDecoder.decrypt(new byte[]{}, 18);
            LogUtil.info(tag, StringDecoder2.decrypt(new byte[]{}, 48)
            );
            return;
        }
        // With no open connection this returns before decrementing, so a release without a
        // matching successful open does not push the count below zero.
        if (database == null) {
            String tag = StringDecoder2.decrypt(new byte[]{}, 185);
            LogUtil.info(tag, StringDecoder.decrypt(new byte[]{}, 49));
            return;
        }
        try {
            int count = refCount.decrementAndGet();
            if (count == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queued on the handler thread after any earlier insert or update, so a delete for an event
     * whose insert is still pending runs only once that insert has stored the row id.
     */
    public void delete(TrackingEvent trackingEvent) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (trackingEvent == null) {
                    return;
                }
                String tag = StringDecoder.decrypt(new byte[]{}, 233);
                try {
                    LogUtil.debug(tag, StringDecoder2.decrypt(new byte[]{}, 162) + trackingEvent.getBody() + StringDecoder2.decrypt(new byte[]{}, 187) + trackingEvent.getSource() + StringDecoder2.decrypt(new byte[]{}, 161) + trackingEvent.getEndTime() + StringDecoder2.decrypt(new byte[]{}, 62) + trackingEvent.getErrorCode());
                    SQLiteDatabase database = getDatabase(ReportDatabase.this);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecoder2.decrypt(new byte[]{}, 202), 2);
                    // The row is matched by the end time, which holds the id set by insert. For
                    // example, an event inserted as row 42 deletes the row whose key equals 42.
                    String whereClause = StringDecoder2.decrypt(new byte[]{}, 137) + trackingEvent.getEndTime();
                    int i = database.delete(StringDecoder.decrypt(new byte[]{}, 240), whereClause, null);
                    String tag1 = StringDecoder.decrypt(new byte[]{}, 212);
                    // Logs only whether at least one row was removed. Nothing is reported back to
                    // the caller.
                    LogUtil.debug(tag1, StringDecoder2.decrypt(new byte[]{}, 104) + trackingEvent.getEndTime() + StringDecoder.decrypt(new byte[]{}, 16) + (i > 0));
                } catch (Exception e) {
                    String tag2 = StringDecoder.decrypt(new byte[]{}, 209);
                    LogUtil.error(tag2, StringDecoder.decrypt(new byte[]{}, 226) + e);
                } finally {
                    release(ReportDatabase.this);
                }
            }
        });
    }

    /**
     * Changes only the error-code column of the matching row. Other stored fields keep the values
     * written at insert time.
     */
    public void update(TrackingEvent trackingEvent) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (trackingEvent == null) {
                    return;
                }
                String tag = StringDecoder.decrypt(new byte[]{}, 63);
                try {
                    LogUtil.debug(tag, StringDecoder2.decrypt(new byte[]{}, 147) + trackingEvent.getBody() + StringDecoder.decrypt(new byte[]{}, 123) + trackingEvent.getSource() + StringDecoder.decrypt(new byte[]{}, 21) + trackingEvent.getEndTime() + StringDecoder.decrypt(new byte[]{}, 88) + trackingEvent.getErrorCode());
                    SQLiteDatabase database = getDatabase(ReportDatabase.this);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecoder.decrypt(new byte[]{}, 231), trackingEvent.getErrorCode());
                    // Uses the same row-id-in-end-time matching as delete. An event whose insert
                    // failed carries -1 and matches no row.
                    String whereClause = StringDecoder2.decrypt(new byte[]{}, 79) + trackingEvent.getEndTime();
                    int i = database.update(StringDecoder2.decrypt(new byte[]{}, 167),
                            contentValues, whereClause, null);
                    String tag1 = StringDecoder.decrypt(new byte[]{}, 28);
                    LogUtil.debug(tag1, StringDecoder2.decrypt(new byte[]{}, 162)
                            + trackingEvent.getEndTime() + StringDecoder2.decrypt(new byte[]{}, 187) + (i > 0));
                } catch (Exception e) {
                    String tag2 = StringDecoder.decrypt(new byte[]{}, 27);
                    LogUtil.error(tag2, StringDecoder2.decrypt(new byte[]{}, 154) + e);
                } finally {
                    release(ReportDatabase.this);
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread rather than on the handler thread, and may overlap
     * with queued writes. It returns an empty list when init has not run, the query fails or
     * nothing matches.
     */
    public List<TrackingEvent> queryAll() {
        List<TrackingEvent> trackingEvents = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = buildQuery(acquireDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(new byte[]{}, 48)));
                    // A negative stored retry count is replaced by 5 before the increment below.
                    if (retryCount < 0) {
                        retryCount = 5;
                    }
                    // Every read counts as one more attempt. Stored 2 becomes 3, and stored -1
                    // becomes 5 and then 6. The new value lives only in the returned object and is
                    // not written back here.
                    retryCount += 1;
                    long endTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(new byte[]{}, 157)));
                    String body = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 170)));
                    String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 48)));
                    long startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 217)));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 97)));
                    String key = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(new byte[]{}, 80)));
                    String domain = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 62)));
                    String signature = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(new byte[]{}, 101)));
                    int total = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decrypt(new byte[]{}, 72)));
                    int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decrypt(new byte[]{}, 190)));
                    // The end time read from the stored row is passed into the constructor, so the
                    // rebuilt event can be passed to delete or update to reach its row again.
                    TrackingEvent trackingEvent = new TrackingEvent(body, source, startTime, status, errorCode, endTime);
                    trackingEvent.setKey(key);
                    trackingEvent.setDomain(domain);
                    trackingEvent.setSignature(signature);
                    trackingEvent.setTotal(total);
                    trackingEvent.setRetryCount(retryCount);
                    trackingEvents.add(trackingEvent);
                }
            } else {
                LogUtil.error(StringDecoder2.decrypt(new byte[]{}, 196), StringDecoder.decrypt(new byte[]{}, 64));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decrypt(new byte[]{}, 125), StringDecoder.decrypt(new byte[]{}, 117), e);
        } finally {
            // Closing the cursor has its own catch, so a close failure cannot stop releaseDatabase
            // below from running.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decrypt(new byte[]{}, 194), StringDecoder.decrypt(new byte[]{}, 143), e);
                }
            }
            releaseDatabase();
        }
        LogUtil.debug(StringDecoder2.decrypt(new byte[]{}, 77), StringDecoder2.decrypt(new byte[]{}, 122) + trackingEvents.size());
        return trackingEvents;
    }

    /**
     * Reads every column (null projection) with a where clause joined from three fixed parts, and
     * uses no arguments, grouping or ordering. A null database throws here, and queryAll catches
     * that.
     */
    private Cursor buildQuery(SQLiteDatabase database) {
        StringBuffer whereClause = new StringBuffer()
                .append(StringDecoder2.decrypt(new byte[]{}, 43))
                .append(StringDecoder2.decrypt(new byte[]{}, 153))
                .append(StringDecoder2.decrypt(new byte[]{}, 201));
        String table = StringDecoder2.decrypt(new byte[]{}, 242);
        return database.query(table, null, whereClause.toString(), null,
                null, null, null);
    }

    /**
     * Static pass-throughs let the anonymous tasks reach the private acquire, mapping and release
     * methods through ReportDatabase.this.
     */
    public static SQLiteDatabase getDatabase(ReportDatabase hardwareSdkReport) {
        return hardwareSdkReport.acquireDatabase();
    }

    public static ContentValues contentValuesOf(ReportDatabase hardwareSdkReport, TrackingEvent trackingEvent) {
        return hardwareSdkReport.toContentValues(trackingEvent);
    }

    public static void release(ReportDatabase hardwareSdkReport) {
        hardwareSdkReport.releaseDatabase();
    }
}
