/*
 * Switches the window from the splash look to the content look. It calls the API 30 or legacy bar
 * helper with true, where SplashController passes false for the splash. On API 31 and up it also
 * sets the bar colors and navigation bar style.
 */
package app.splash;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.annotation.ColorInt;

import compat.LegacyWindowBars;
import compat.WindowBarsApi30;
import compat.WindowBarsApi31;
import config.ThemeColors;
import ui.BaseActivity;

public final class SplashWindowStyler {

    public static void applyWindowStyle(BaseActivity activity) {
        Window window = activity.getWindow();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            WindowBarsApi30.apply(window, true);
        } else {
            LegacyWindowBars.apply(window, true);
        }
        if (sdk >= 31) {
            // An opaque black status bar; the navigation bar takes the theme's navigationBarColor.
            window.setStatusBarColor(Color.BLACK);
            Resources.Theme theme = activity.getTheme();
            int attrId = android.R.attr.navigationBarColor;
            @ColorInt int navColor = ThemeColors.resolveColor(attrId, theme);
            window.setNavigationBarColor(navColor);
            WindowBarsApi31.setNavBarStyle(window);
        }
    }
}
