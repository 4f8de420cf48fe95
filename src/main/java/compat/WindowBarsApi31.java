/*
 * Clears the light navigation bar appearance flag on API 31 and up, so the navigation bar draws
 * light icons.
 */
package compat;

import android.view.Window;
import android.view.WindowInsetsController;

/** Light icons on the dark navigation bar. */
public final class WindowBarsApi31 {
    public static void setNavBarStyle(Window window) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            // An appearance of 0 under the mask clears only that flag and leaves the other
            // appearance bits as they are.
            controller.setSystemBarsAppearance(0,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }
}
