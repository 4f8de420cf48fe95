/*
 * Lazily builds one shared bold sans-serif Typeface and keeps it in a static instance; the context
 * passed in does not affect the font.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

public final class AppFonts {

    public static AppFonts instance = null;

    public final Typeface typeface;

    public AppFonts(Context context) {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static AppFonts get(Context context) {
        // The first call creates the instance and later calls return it.
        if (instance == null) {
            instance = new AppFonts(context.getApplicationContext());
        }
        return instance;
    }
}
