/*
 * A SQLiteOpenHelper whose create and upgrade hooks do nothing, so opening the database neither
 * builds nor migrates any table, and a version bump leaves the existing schema as it is.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * The analytics event queue's database. Its table and columns are named only in EventQueue's statements, which are
 * hidden strings: it creates no table of its own, and the queue's statements end where their SQL ends them.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
