/*
 * Main-thread step that replaces the placeholder splash icon with the host's real layout. It
 * removes the icon if present, and only when the root is then empty does it restyle the window,
 * inflate and add the layout, optionally fade it in over 100 ms, and call onContentShown. A second
 * run therefore finds content in place and adds nothing.
 */
package app.splash;

import android.view.View;
import android.widget.FrameLayout;

import com.solmevel.crossword_fr_mots_croises.R;

import ui.BaseActivity;

public final class SplashContentInflater implements Runnable {

    public final SplashController controller;
    public final BaseActivity activity;
    public final boolean animate;

    public SplashContentInflater(SplashController controller, BaseActivity activity, boolean animate) {
        this.controller = controller;
        this.activity = activity;
        this.animate = animate;
    }

    @Override
    public void run() {
        FrameLayout rootLayout = activity.findViewById(R.id.activity_root);
        View splashIcon = activity.findViewById(R.id.splashscreen_app_icon);
        if (splashIcon != null) {
            rootLayout.removeView(splashIcon);
        }
        if (rootLayout.getChildCount() <= 0) {
            SplashWindowStyler.applyWindowStyle(activity);
            View content = activity.getLayoutInflater()
                    .inflate(controller.host.getLayoutId(), rootLayout, false);
            rootLayout.addView(content);
            if (animate) {
                content.setAlpha(0.0f);
                // Passing a null listener clears any listener left on the view's shared animator
                // from an earlier animation.
                content.animate().alpha(1.0f).setDuration(100L).setListener(null);
            }
            controller.host.onContentShown();
        }
    }
}
