/*
 * Opens an SQLite database through SQLiteOpenHelper and builds its one table from SQL text
 * assembled from decoded fragments and a table name. onCreate creates the table, and both
 * onUpgrade and onDowngrade drop a table and call onCreate again, so a version change discards
 * stored rows instead of migrating them. Errors from creating or dropping are caught and logged
 * instead of thrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AdDatabaseHelper extends SQLiteOpenHelper {
    public AdDatabaseHelper(Context workContext) {
        // Uses the application context so the helper does not hold on to the context passed in.
        this(workContext.getApplicationContext(), StringDecoder.decode(new byte[]{}, 41));
    }

    public AdDatabaseHelper(Context context, String name) {
        // Version 4 is the schema version compared against the stored one to decide whether
        // onUpgrade or onDowngrade runs.
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String str, int i) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, str, null, i);
    }

    public AdDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    private String buildCreateSql(String tableName) {
        // The table name is spliced directly into the statement text, so it must already be a
        // valid SQL identifier.
        return StringDecoder2.decode(new byte[]{}, 106) + tableName
                + StringDecoder2.decode(new byte[]{}, 3)
                + StringDecoder2.decode(new byte[]{}, 196) + StringDecoder2.decode(new byte[]{}, 78)
                + StringDecoder2.decode(new byte[]{}, 79)
                + StringDecoder.decode(new byte[]{}, 5)
                + StringDecoder.decode(new byte[]{}, 73)
                + StringDecoder.decode(new byte[]{}, 178)
                + StringDecoder2.decode(new byte[]{}, 150) + StringDecoder2.decode(new byte[]{}, 241)
                + StringDecoder.decode(new byte[]{}, 220)
                + StringDecoder.decode(new byte[]{}, 34)
                + StringDecoder2.decode(new byte[]{}, 7)
                + StringDecoder.decode(new byte[]{}, 64)
                + StringDecoder.decode(new byte[]{}, 17)
                + StringDecoder2.decode(new byte[]{}, 10)
                + StringDecoder.decode(new byte[]{}, 133)
                + StringDecoder.decode(new byte[]{}, 133)
                + StringDecoder.decode(new byte[]{}, 9)
                + StringDecoder2.decode(new byte[]{}, 175)
                + StringDecoder.decode(new byte[]{}, 195)
                + StringDecoder.decode(new byte[]{}, 240)
                + StringDecoder.decode(new byte[]{}, 68)
                + StringDecoder.decode(new byte[]{}, 118);
    }

    private String buildDropSql(String tableName) {
        return StringDecoder.decode(new byte[]{}, 111) + tableName;
    }

    /**
     * Any failure is logged here and not rethrown, so opening the database carries on even if the
     * table was not created.
     */
    private void createTables(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(buildCreateSql(StringDecoder.decode(new byte[]{}, 14)));
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 19) + e.getMessage();
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 103), msg);
        }
    }

    private void dropTables(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL(buildDropSql(StringDecoder.decode(new byte[]{}, 3)));
        } catch (Exception e2) {
            String msg = StringDecoder.decode(new byte[]{}, 24) + e2.getMessage();
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 249), msg);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            createTables(sQLiteDatabase);
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 157) + e;
            LogUtil.error(StringDecoder.decode(new byte[]{}, 99), msg);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Overriding this lets the database open at an older version; the table is rebuilt empty.
        if (i2 < i) {
            dropTables(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Rows in the dropped table are lost; onCreate then creates the table again from
        // buildCreateSql.
        if (i2 > i) {
            dropTables(sQLiteDatabase);
            onCreate(sQLiteDatabase);
        }
    }
}
