/*
 * Sets up process-wide state when the app starts: it reads the start page's column count into
 * LevelLayout, creates the splash state, and starts GameDataLoader on a new background thread that
 * is handed that state.
 */
package com.solmevel.crossword_fr_mots_croises;

import android.app.Application;

import androidx.activity.LevelLayout;

import app.splash.GameDataLoader;
import app.splash.SplashState;

public class GlobalApp extends Application {

    public SplashState splashState = null;

    @Override
    public void onCreate() {
        super.onCreate();
        LevelLayout.columns = getResources().getInteger(R.integer.start_page_cols);
        splashState = new SplashState();
        new Thread(new GameDataLoader(splashState, this, splashState)).start();
    }
}
