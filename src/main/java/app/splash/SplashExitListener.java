/*
 * Handles the end of the system splash screen. It sizes the placeholder icon to the system icon's
 * width so the swap keeps the same size, then removes the system splash view. It restyles the
 * window only if the host's content view, found by controller.viewId, is already present.
 */
package app.splash;

import android.view.View;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import com.solmevel.crossword_fr_mots_croises.R;

import ui.BaseActivity;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    public final BaseActivity activity;
    public final SplashController controller;

    public SplashExitListener(BaseActivity activity, SplashController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView splashView) {
        View iconView = activity.findViewById(R.id.splashscreen_app_icon);
        if (iconView != null) {
            View splashIcon = splashView.getIconView();
            if (splashIcon != null) {
                int sz = splashIcon.getWidth();
                iconView.getLayoutParams().width = sz;
                iconView.getLayoutParams().height = sz;
                iconView.requestLayout();
            }
        }
        splashView.remove();
        SplashHost host = controller.host;
        boolean needStyle =
                host != null && host.getActivity().findViewById(controller.viewId) != null;
        // Without real content, the window keeps the transparent splash styling until
        // SplashContentInflater applies the content style.
        if (needStyle) {
            SplashWindowStyler.applyWindowStyle(host.getActivity());
        }
    }
}
