/*
 * Robolectric tests of the start page and of saving and loading game state. relaunch() acts as a
 * new launch. It waits for the current load, drops the TrackerManager singleton, gives the app a
 * new SplashState and runs GameDataLoader on its own thread. The next AppRunner.waitReady or start
 * then waits on that new state.
 */
package com.solmevel.crossword_fr_mots_croises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.activity.AdFlags;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.splash.GameDataLoader;
import app.splash.SplashState;
import data.TrackerManager;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

    GlobalApp app;

    @Before
    public void setUp() {
        app = (GlobalApp) RuntimeEnvironment.getApplication();
    }

    /** Drops the loaded state and loads it again from the database, as a new launch does. */
    SplashState relaunch() {
        // Waiting first means the earlier load has finished before its state is dropped.
        AppRunner.waitReady();
        TrackerManager.instance = null;
        app.splashState = new SplashState();
        new Thread(new GameDataLoader(app.splashState, app, app.splashState)).start();
        return app.splashState;
    }

    @Test
    public void startPageShowsOneCellPerCrossword() {
        StartPage page = AppRunner.start().get();
        RecyclerView list = page.findViewById(R.id.sp_crossword_list);
        assertNotNull(list);
        // The list has seven crosswords, and all seven cells fit on the default screen.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(7, list.getChildCount());
    }

    @Test
    public void savedValuesAreReadBackByTheNextLaunch() {
        AppRunner.waitReady();
        TrackerManager tracker = TrackerManager.getInstance(app);
        tracker.putString("LLI", "5");
        tracker.putIntCache(3, 1);
        // Saves are drained before the relaunch, so the values are already in the database when it
        // is read again.
        AppRunner.drain();
        relaunch();
        AppRunner.waitReady();
        TrackerManager reloaded = TrackerManager.getInstance(app);
        // A different instance shows that the values came back from the database and not from the
        // old object.
        assertTrue(reloaded != tracker);
        assertEquals("5", reloaded.getString("LLI"));
        assertEquals(1, reloaded.cache.levelStatus(3));
    }

    @Test
    public void offlineFirstRunReachesTheStartPage() {
        AppRunner.waitReady();
        AppRunner.drain();
        // The database is closed before its file is deleted, and no network is set, so the
        // relaunch is an offline first run.
        TrackerManager.instance.db.close();
        app.deleteDatabase("game_state.db");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        relaunch();
        StartPage page = AppRunner.start().get();
        assertNotNull(page.findViewById(R.id.sp_crossword_list));
        // That run sets AdFlags.firstRun and cMI to "Y".
        assertTrue(AdFlags.firstRun);
        assertEquals("Y", TrackerManager.instance.getString("cMI"));
    }

    @Test
    public void legacyKeysMigrate() {
        AppRunner.waitReady();
        TrackerManager tracker = TrackerManager.getInstance(app);
        tracker.putString("GeneratorLevel", "x");
        tracker.putString("done13331", "5");
        tracker.putString("level13331", "3");
        tracker.putString("CLOSED_RATE_DIALOG_4EVR", "x");
        tracker.putString("AdConsentPref", "3");
        SplashState state = new SplashState();
        state.adsEnabled = true;
        // initialize turns the old keys into new ones: the statuses 5 and 3 combine into the one
        // status of level -1.
        state.initialize(app, "1", tracker);
        // 5 + (3 << 4) = 5 + 48 = 53, the value that also reaches the table.
        assertEquals(5 + (3 << 4), tracker.cache.levelStatus(-1));
        // CLOSED_RATE_DIALOG_4EVR becomes cRD "Y", and AdConsentPref "3" becomes cTOS "y", cNPA
        // "Y" and AdFlags.npa.
        assertEquals("Y", tracker.getString("cRD"));
        assertEquals("y", tracker.getString("cTOS"));
        assertEquals("Y", tracker.getString("cNPA"));
        assertTrue(AdFlags.npa);
        assertEquals(53, MenuTest.savedStatus(tracker, -1));
    }
}
