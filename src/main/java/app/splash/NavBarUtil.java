/*
 * Turns off the system-enforced contrast scrim behind the navigation bar of the given window.
 */
package app.splash;

import android.view.Window;

public final class NavBarUtil {

    public static void disableNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
