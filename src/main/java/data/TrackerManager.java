package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.IntTable;

import java.util.concurrent.ThreadPoolExecutor;

import app.lock.CrossProcessLock;
import app.lock.SqlQuery;
import app.sqlite.FrameworkSqliteStatement;
import storage.PersistValueTask;

/**
 * The saved game state: string and int values kept in memory, each change saved to the database
 * on the executor.
 */
public final class TrackerManager {

    public static TrackerManager instance = null;

    public final Context context;
    public ThreadPoolExecutor executor = null;
    public SQLiteDatabase db = null;
    public StateCache cache = null;

    public TrackerManager(Context context) {
        this.context = context;
    }

    public static synchronized TrackerManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key) {
        return cache.get(key);
    }

    public int getInt(String key, int def) {
        String value = cache.get(key);
        return value == null ? def : Integer.parseInt(value);
    }

    public void putString(String key, String value) {
        cache.stringValues.put(key, value);
        executor.execute(new PersistValueTask(this, key, value));
    }

    /** Queues the save of an int row; callers update the cache first. */
    public void putIntCache(int key, int value) {
        executor.execute(() -> save(new CrossProcessLock(
                "INSERT OR REPLACE INTO int_int_cache (_ID, VALUE) VALUES (?, ?)", 0,
                new Object[] {key, value})));
    }

    /** Runs one parameterised statement on the database. */
    public void save(SqlQuery query) {
        SQLiteStatement statement = db.compileStatement(query.getSql());
        try {
            query.bindArgs(new FrameworkSqliteStatement(statement));
            statement.execute();
        } finally {
            statement.close();
        }
    }

    /** A value that earlier versions kept in the app's default shared preferences. */
    public String readLegacy(String key) {
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
        return value == null ? null : value.toString();
    }

    /** Moves the generated level (key -1, its line above the low four bits) to the next line. */
    public void resetLevel() {
        int status = ((cache.levelStatus(-1) >> 4) + 1) << 4;
        cache.putInt(-1, status);
        putIntCache(-1, status);
    }

    /** Forgets every saved value. */
    public void reset() {
        cache.stringValues.clear();
        cache.intValues = new IntTable();
        executor.execute(() -> {
            db.delete("str_str_cache", null, null);
            db.delete("int_int_cache", null, null);
        });
    }
}
