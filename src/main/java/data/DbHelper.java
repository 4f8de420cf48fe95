/*
 * Opens the app's SQLite database at version 1 and, on first creation, makes two key-value tables,
 * one text-keyed and one integer-keyed. Both are keyed on _ID, so INSERT OR REPLACE overwrites a
 * row.
 */
package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "game_state.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE str_str_cache (_ID TEXT PRIMARY KEY, VALUE TEXT)");
        db.execSQL("CREATE TABLE int_int_cache (_ID INTEGER PRIMARY KEY, VALUE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
