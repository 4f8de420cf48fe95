/*
 * Background loader that starts the splash readiness poll, opens the tracker database and loads
 * its string and int tables into the in-memory cache. As soon as the strings are read it starts
 * ConsentInitTask on a new thread, because that task needs to know whether a cTOS value is stored.
 * It then chooses how the game state is initialized: with a stored level, with a freshly picked
 * level, or, on an offline install with no data, through StartupTask. The global SplashState holds
 * the handler and adsEnabled, while initialize runs on the global or the state argument depending
 * on the path.
 */
package app.splash;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;

import com.solmevel.crossword_fr_mots_croises.GlobalApp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import content.LevelPicker;
import data.DbHelper;
import data.StateCache;
import data.TrackerManager;
import startup.StartupTask;
import util.AppUtils;

public final class GameDataLoader implements Runnable {

    public final SplashState global;
    public final GlobalApp app;
    public final SplashState state;

    public GameDataLoader(SplashState global, GlobalApp app, SplashState state) {
        this.global = global;
        this.app = app;
        this.state = state;
    }

    @Override
    public void run() {
        (global.handler = new Handler(Looper.getMainLooper())).postDelayed(new DelayedAction(0, global), 500L);

        // Up to one worker thread, created on demand and dropped after 10 idle minutes, with an
        // unbounded task queue.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(0, 1, 10L, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
        TrackerManager tracker = TrackerManager.getInstance(app);
        tracker.executor = executor;
        // The database and cache are opened only once per tracker instance, so a later run reuses
        // them.
        if (tracker.db == null) {
            tracker.db = new DbHelper(tracker.context).getWritableDatabase();
            tracker.cache = new StateCache();
        }

        Cursor cursor = null;
        try {
            cursor = tracker.db.rawQuery("SELECT _ID, VALUE FROM str_str_cache", null);
            while (cursor.moveToNext()) {
                tracker.cache.stringValues.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (Exception e) {
            Log.e("GameStateData", "ReadAllStrings failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Terms count as accepted whenever any cTOS string exists; its value is not checked.
        boolean tosAccepted = tracker.getString("cTOS") != null;
        (new Thread(new ConsentInitTask(global, app, tosAccepted))).start();

        Cursor intCursor = null;
        try {
            intCursor = tracker.db.rawQuery("SELECT _ID, VALUE FROM int_int_cache ORDER BY _ID", null);
            while (intCursor.moveToNext()) {
                tracker.cache.putInt(intCursor.getInt(0), intCursor.getInt(1));
            }
        } catch (Exception e) {
            Log.e("GameStateData", "ReadAllStrings failed");
        } finally {
            if (intCursor != null) {
                intCursor.close();
            }
        }

        String genLevel = tracker.getString("2Q");
        if (genLevel == null) {
            global.adsEnabled = true;
            boolean offline = !AppUtils.isConnected(app);
            // A new level is picked when online or when any stored data exists (a non-empty string
            // cache or an int key of zero or more); only an offline install with no data goes to
            // StartupTask.
            if (!offline || !tracker.cache.stringValues.isEmpty()
                    || tracker.cache.intValues.lastKey >= 0) {
                genLevel = LevelPicker.pickLevel(tracker);
                state.initialize(app, genLevel, tracker);
            } else {
                if (!state.userAgentSet) {
                    state.userAgentSet = true;
                    try {
                        // warms up the WebView user agent
                        WebSettings.getDefaultUserAgent(app);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // On this path initialize is not called here; the work is handed to StartupTask on
                // the main thread.
                global.handler.post(new StartupTask(app, state, tracker));
            }
        } else {
            // A stored level skips setting adsEnabled, so the ads block inside initialize runs
            // only if the flag was set earlier.
            global.initialize(app, genLevel, tracker);
        }
    }
}
