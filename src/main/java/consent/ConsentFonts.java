package consent;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import com.solmevel.crossword_fr_mots_croises.R;

import util.AppFonts;

/** The typefaces of the consent form, and the call that shows it. */
public final class ConsentFonts {

    public static Typeface textTypeface = null;  // null keeps the default
    public static Typeface headerTypeface = null;

    /**
     * Adds the form over the container, unless it is there already, and records that it was
     * shown. Mode 1 is the first form, 2 the reminder.
     */
    public static void show(Activity activity, OnBackPressedCallback backCallback,
                            ViewGroup container, int mode, Object extra) {
        if (container.findViewById(R.id.scanword_mcp_root) != null)
            return;
        headerTypeface = AppFonts.get(activity).typeface;

        final ConsentManager manager = ConsentManager.instance;
        if (manager.formStatus != 2) {
            manager.formStatus = 1;
            manager.save();
        }
        backCallback.setEnabled(true);
        container.addView(new ConsentView(activity, backCallback, mode),
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
