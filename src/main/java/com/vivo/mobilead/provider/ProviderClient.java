/*
 * Reads single values from content providers and writes rows to them, choosing a fixed URI from an
 * integer type code. queryColumn builds a URI for types 0 to 5, appending the column argument for
 * types 1, 2 and 4, and returns one fixed column of the first row, or null. bulkInsert2 builds a
 * URI for types 6 and 7 with the package name appended and reports whether the provider counted
 * any insert. Both methods log failures through DebugLog and return a neutral value instead of
 * throwing.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Unknown type codes return null before any query is made. For types 0, 3 and 5 the column
     * argument plays no part.
     */
    public String queryColumn(int type, String column) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 207));
                break;
            case 1:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 39) + column);
                break;
            case 2:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 167) + column);
                break;
            case 3:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 153));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 244) + column);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 61));

                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        String value = null;

        Cursor cursor = null;
        try {
            // Projection, selection and sort order are all null, so the provider decides which
            // columns and rows come back.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read
                if (cursor.moveToNext()) {
                    // The value is read from a fixed column name, not from the column argument.
                    // Any exception while reading is caught below and turns the result into null.
                    value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 118)));
                }
            } else {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 191));

            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 47));
            value = null;
        } finally {
            // Closing in finally releases the cursor after both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Type codes other than 6 and 7 return false without contacting any provider.
     */
    public boolean bulkInsert2(int type, String pkgName, ContentValues[] contentValues) {
        Uri uri = null;
        boolean flag = false;
        switch (type) {
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 152) + pkgName);
                break;
            case 6:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 108) + pkgName);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int result = context.getContentResolver().bulkInsert(uri, contentValues);
            DebugLog.logInfo(StringDecoder2.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 38) + result);
            // Any nonzero count gives true, including a negative one; only zero gives false.
            if (result != 0) {
                flag = true;
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 215));
            flag = false;
        }
        return flag;
    }
}
