/*
 * Static pass-throughs to ResourcesCompat that load a drawable by resource id with the supplied
 * theme, either at the current density or at a requested one.
 */
package content;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceDrawables {

    public static final class Loader {
        public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(res, id, theme);
        }

        /**
         * The requested density is passed through unchanged.
         */
        public static Drawable getDrawableForDensity(Resources res, int id, int density,
                Resources.Theme theme) {
            return ResourcesCompat.getDrawableForDensity(res, id, density, theme);
        }
    }
}
