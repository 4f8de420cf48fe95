package com.solmevel.crossword_fr_mots_croises;

import android.app.Application;

import androidx.activity.l_2;

import app.splash.GameDataLoader;
import app.splash.SplashState;

public class GlobalApp extends Application {

    public SplashState splashState = null;

    @Override
    public void onCreate() {
        super.onCreate();
        l_2.s = getResources().getInteger(R.integer.start_page_cols);
        splashState = new SplashState();
        new Thread(new GameDataLoader(splashState, this, splashState)).start();
    }
}
