package com.solmevel.crossword_fr_mots_croises;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.splash.SplashState;
import data.TrackerManager;

/** Starts the app as Android does and waits for its loader and saves. */
public final class AppRunner {

    public static ActivityController<StartPage> start() {
        ActivityController<StartPage> controller = Robolectric.buildActivity(StartPage.class).setup();
        waitReady();
        return controller;
    }

    /** Runs the main looper until the loader and the consent setup have both finished. */
    public static void waitReady() {
        SplashState state = ((GlobalApp) RuntimeEnvironment.getApplication()).splashState;
        shadowOf(Looper.getMainLooper()).idle();
        await(1000, () -> {
            synchronized (state) {
                return state.adsReady && state.initDone;
            }
        });
    }

    /** Lets the executors and the main looper work until done() holds or the tries run out. */
    public static void await(int tries, BooleanSupplier done) {
        for (int n = 0; n < tries && !done.getAsBoolean(); n++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until every queued save has run. */
    public static void drain() {
        ThreadPoolExecutor executor = TrackerManager.instance.executor;
        while (!executor.getQueue().isEmpty() || executor.getActiveCount() > 0) sleep();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
