package compat;

import android.view.Window;

/** Bar styling from API 30: content below the bars while {@code fits}, edge to edge otherwise. */
public final class WindowBarsApi30 {
    public static void apply(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
