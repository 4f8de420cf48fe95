package com.solmevel.crossword_fr_mots_croises;

/** GlobalApp with the last test's singletons dropped first, so each test starts a new app. */
public class TestGlobalApp extends GlobalApp {

    @Override
    public void onCreate() {
        data.TrackerManager.instance = null;
        consent.ConsentManager.instance = null;
        ads.AdManager.instance = null;
        config.UserConfig.instance = null;
        rating.RatingPrompt.instance = null;
        remoteconfig.RemoteConfig.instance = null;
        session.SessionTimer.lastActiveTime = 0L;
        com.google.android.gms.internal.ads.PendingRefresh.count = 0;
        com.google.android.gms.internal.ads.PendingRefresh.full = false;
        super.onCreate();
    }
}
