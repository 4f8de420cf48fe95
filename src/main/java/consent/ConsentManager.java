package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * The user's consent choices, kept in a preferences file of their own. consentStatus: 1 while
 * consent is asked for, 2 once given; formStatus: 0 never shown, 1 shown, 2 saved.
 */
public final class ConsentManager {

    public static ConsentManager instance = null;

    public final SharedPreferences prefs;
    public int consentStatus;
    public int formStatus;
    public long nextPromptTime;
    public long consentBits;  // the bits the switches flip (see ConsentData)
    public WeakReference<Activity> activity = null;  // the activity last resumed

    public ConsentManager(Context context) {
        prefs = context.getSharedPreferences("mcp_consent", Context.MODE_PRIVATE);
        load();
    }

    public void load() {
        consentStatus = prefs.getInt("status", 1);
        formStatus = prefs.getInt("form", 0);
        nextPromptTime = prefs.getLong("next", -1L);
        consentBits = prefs.getLong("bits", 0L);
    }

    public void save() {
        prefs.edit().putInt("status", consentStatus).putInt("form", formStatus)
                .putLong("next", nextPromptTime).putLong("bits", consentBits).apply();
    }

    /** True when every bit of the mask is consented. */
    public boolean isConsented(long bit) {
        return (consentBits & bit) == bit;
    }

    public void setConsented(long bits, boolean on) {
        consentBits = on ? consentBits | bits : consentBits & ~bits;
    }

    public void setNextPromptTime(long time) {
        nextPromptTime = time;
        save();
    }

    /** Re-reads the saved choices (on each resume). */
    public static void refresh() {
        if (instance != null)
            instance.load();
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
