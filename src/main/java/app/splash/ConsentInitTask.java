/*
 * Runs off the main thread to create or reuse the shared UserConfig, AdManager and ConsentManager
 * instances, start the ad manager and warm the WebView user agent once. It then marks ads ready on
 * the shared SplashState, which lets the splash swap to real content once game data is also
 * initialized.
 */
package app.splash;

import android.webkit.WebSettings;

import com.solmevel.crossword_fr_mots_croises.GlobalApp;

import ads.AdManager;
import config.UserConfig;
import consent.ConsentManager;

public final class ConsentInitTask implements Runnable {

    public final SplashState state;
    public final GlobalApp app;
    public final boolean tosAccepted;

    public ConsentInitTask(SplashState state, GlobalApp app, boolean tosAccepted) {
        this.state = state;
        this.app = app;
        this.tosAccepted = tosAccepted;
    }

    @Override
    public void run() {
        if (UserConfig.instance == null) {
            UserConfig.instance = new UserConfig(app);
        }
        UserConfig config = UserConfig.instance;

        AdManager manager;
        // Creating the AdManager inside the class lock means two concurrent runs end up with the
        // same instance.
        synchronized (AdManager.class) {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager(app, config, tosAccepted);
            }
            manager = AdManager.instance;
        }

        // A negative startTime means it was never recorded, so the first run stamps it and later
        // runs keep the earlier time.
        if (manager.startTime < 0L) {
            manager.startTime = System.currentTimeMillis();
        }
        manager.init(app);

        if (!state.userAgentSet) {
            state.userAgentSet = true;
            try {
                // warms up the WebView user agent
                WebSettings.getDefaultUserAgent(app);
            } catch (Exception e) {
                // ignore
            }
        }

        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(app);
        }
        // Called last, so adsReady is set only after the ConsentManager instance exists.
        state.markAdsReady();
    }
}
