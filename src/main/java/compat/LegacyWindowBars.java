package compat;

import android.view.View;
import android.view.Window;

/** Bar styling below API 30, the same as WindowBarsApi30 through the system UI flags. */
public final class LegacyWindowBars {
    public static void apply(Window window, boolean fits) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(fits ? 0
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
