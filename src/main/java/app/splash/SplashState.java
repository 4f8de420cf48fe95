/*
 * Shared readiness state for the splash. adsReady is set by markAdsReady from ConsentInitTask,
 * initDone is set at the end of initialize, and each read or write of them happens under this
 * object's lock. When both are set, notifyReady hands any pending SplashController to
 * SplashContentInflater. initialize also derives first-run, consent, rating-prompt and timing
 * values from the tracker's stored strings and builds the preloader before marking init done.
 */
package app.splash;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import androidx.activity.AdFlags;

import java.util.Arrays;
import java.util.TreeSet;

import common.Rng;
import data.StateCache;
import data.TrackerManager;
import game.DebugFlags;
import app.preload.Preloader;
import ui.BaseActivity;
import util.AppUtils;

public final class SplashState {

    public boolean adsEnabled = false;
    public boolean userAgentSet = false;
    public Handler handler = null;
    /**
     * Incremented each time both flags are seen set; it is not read here.
     */
    public int readyCount = 0;
    public boolean adsReady = false;
    public boolean initDone = false;
    /**
     * Controller waiting for readiness; notifyReady takes it and clears it so a given controller
     * is inflated once.
     */
    public SplashController pending = null;

    /**
     * Polling entry used by DelayedAction. When both flags are set it notifies; otherwise it
     * reposts itself every 500 ms while a handler exists, so polling stops at the first ready
     * check.
     */
    public static void checkReady(SplashState state) {
        boolean ready;
        synchronized (state) {
            if (state.adsReady && state.initDone) {
                state.readyCount++;
                ready = true;
            } else {
                ready = false;
            }
        }
        if (ready) {
            state.notifyReady();
        } else {
            Handler handler = state.handler;
            if (handler != null) {
                handler.postDelayed(new DelayedAction(0, state), 500L);
            }
        }
    }

    public void initialize(Context context, String genLevel, TrackerManager tracker) {
        String firstRunStr = tracker.getString("cMI");
        if (firstRunStr == null) {
            StateCache cache = tracker.cache;
            // A first run means no stored strings and no int key of zero or more; the answer is
            // saved under cMI so later launches reuse it.
            AdFlags.firstRun = cache.stringValues.isEmpty() && cache.intValues.lastKey < 0;
            tracker.putString("cMI", AdFlags.firstRun ? "Y" : "N");
        } else {
            AdFlags.firstRun = firstRunStr.equals("Y");
        }

        boolean isOnline;
        // adsEnabled is set only by GameDataLoader when no level was stored, so this block runs
        // when a level is first picked.
        if (adsEnabled) {
            tracker.putString("2Q", genLevel);
            isOnline = AppUtils.isConnected(context);

            String leveling = tracker.getString("GeneratorLevel");
            if (leveling != null) {
                String doneStr = tracker.getString("done13331");
                String levelStr = tracker.getString("level13331");
                int existing = 0;
                if (doneStr != null) {
                    int n = Integer.valueOf(doneStr);
                    existing += n;
                }
                if (levelStr != null) {
                    int n = Integer.valueOf(levelStr);
                    // Keeps the low 4 bits of done and puts level above them: done "5", level "3"
                    // gives 5 + 48 = 53. Without level, done is kept unmasked.
                    existing = (existing & 0xf) + (n << 4);
                }
                // An existing value of 0 writes nothing; otherwise the value goes to key -1 in the
                // in-memory cache and through putIntCache.
                if (leveling != null && existing != 0) {
                    int key = -1;
                    tracker.cache.putInt(key, existing);
                    tracker.putIntCache(key, existing);
                }
            }

            // A stored close flag sets cRD; otherwise cRC and cNR are written only when offline
            // and the level is "1" or "2".
            String rate = tracker.getString("CLOSED_RATE_DIALOG_4EVR");
            if (rate != null) {
                tracker.putString("cRD", "Y");
            } else if (isOnline ||
                    !("1".equals(genLevel) || "2".equals(genLevel))) {
                // skip
            } else {
                int count = tracker.getInt("cCG", 0);
                int period = 2;
                tracker.putString("cRC", Integer.toString(period));
                // cNR is cCG plus the random offset, for example cCG 4 and an offset of 1 store
                // "5".
                int result = Rng.nextInt(period);
                tracker.putString("cNR", Integer.toString(count + result));
            }

            String prefStr = tracker.getString("AdConsentPref");
            int pref;
            // AdConsentPref 1 or 2 maps to accepted terms, 3 to accepted terms with
            // non-personalized ads, and anything else or absent to no change; a non-numeric value
            // throws NumberFormatException.
            if (prefStr != null) {
                int val = Integer.valueOf(prefStr);
                if (val == 1 || val == 2) {
                    pref = 2;
                } else if (val == 3) {
                    pref = 3;
                } else {
                    pref = 1;
                }
            } else {
                pref = 1;
            }
            if (pref == 2) {
                tracker.putString("cTOS", "y");
            } else if (pref == 3) {
                tracker.putString("cTOS", "y");
                AdFlags.npa = true;
                tracker.putString("cNPA", "Y");
            }
        }

        // cIT keeps the time of the first initialize, and later calls reuse it.
        String itStr = tracker.getString("cIT");
        long now;
        if (itStr == null) {
            now = AppUtils.currentTime();
            tracker.putString("cIT", Long.toString(now));
        } else {
            now = Long.valueOf(itStr);
        }
        AdFlags.initTime = now;

        String npaStr = tracker.getString("cNPA");
        // AdFlags.npa is reset from the stored cNPA on every call, whether or not the ads block
        // ran.
        AdFlags.npa = npaStr != null && npaStr.equals("Y");

        AssetManager assets = context.getAssets();
        // The two branches differ only in hintsEnabled, which is off for level "1".
        if ("1".equals(genLevel)) {
            DebugFlags.primaryName = "L3_Q3";
            DebugFlags.secondaryName = "L3_Q3";
            DebugFlags.index = new TreeSet<>(Arrays.asList("L3_Q3", "Q3"));
            DebugFlags.fileName = "shades01.bin";
            DebugFlags.hintsEnabled = false;
            DebugFlags.autoSolve = false;
        } else {
            DebugFlags.primaryName = "L3_Q3";
            DebugFlags.secondaryName = "L3_Q3";
            DebugFlags.index = new TreeSet<>(Arrays.asList("L3_Q3", "Q3"));
            DebugFlags.fileName = "shades01.bin";
            DebugFlags.hintsEnabled = true;
            DebugFlags.autoSolve = false;
        }

        DebugFlags.preloader = new Preloader(assets, DebugFlags.fileName,
                DebugFlags.primaryName, DebugFlags.secondaryName, DebugFlags.index);
        // initDone is set only after the preloader exists, so content cannot be shown before it.
        synchronized (this) {
            initDone = true;
        }
        notifyReady();
    }

    public void markAdsReady() {
        synchronized (this) {
            adsReady = true;
        }
        notifyReady();
    }

    /**
     * The flag check and the taking of pending are separate locked blocks, and pending is swapped
     * to null so only one caller inflates a given controller.
     */
    public void notifyReady() {
        boolean bothDone;
        synchronized (this) {
            if (adsReady && initDone) {
                readyCount++;
                bothDone = true;
            } else {
                bothDone = false;
            }
        }
        if (bothDone) {
            SplashController ctrl;
            synchronized (this) {
                ctrl = pending;
                pending = null;
            }
            if (ctrl != null) {
                BaseActivity act = ctrl.host.getActivity();
                // true makes the inflater fade the content in, unlike the immediate path in
                // SplashController.show.
                act.runOnUiThread(new SplashContentInflater(ctrl, act, true));
            }
        }
    }
}
