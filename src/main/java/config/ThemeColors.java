/*
 * Resolves a theme attribute, following references, and returns its data; if resolution fails, the
 * new TypedValue's 0 is returned.
 */
package config;

import android.content.res.Resources;
import android.util.TypedValue;

public final class ThemeColors {
    public static int resolveColor(int attr, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }
}
