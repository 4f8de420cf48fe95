package ads;

import android.content.Context;

import androidx.activity.AdFlags;

import com.google.android.gms.ads.MobileAds;
import com.solmevel.crossword_fr_mots_croises.GlobalApp;

import config.UserConfig;

public final class AdManager {

    public static AdManager instance = null;

    public final GlobalApp app;
    public final UserConfig config;
    public final boolean tosAccepted;
    /** Below 0 until the first start. */
    public long startTime = -1L;

    public AdManager(GlobalApp app, UserConfig config, boolean tosAccepted) {
        this.app = app;
        this.config = config;
        this.tosAccepted = tosAccepted;
    }

    /** Starts the ads SDK with the user's consent and the non-personalised flag. */
    public void init(Context context) {
        MobileAds.initialize(context, tosAccepted, AdFlags.npa);
    }
}
