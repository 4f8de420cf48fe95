/*
 * Puts an empty full-screen root layout, painted in the theme background, on the host activity.
 * Under the global SplashState lock it then decides whether content can be inflated now or must
 * wait. When ads and init are both done it inflates at once without a fade; otherwise it registers
 * itself as pending and draws transparent bars with a centered splash icon on API 23 and up.
 * SplashState.notifyReady later takes the pending controller and inflates with a fade.
 */
package app.splash;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmevel.crossword_fr_mots_croises.GlobalApp;
import com.solmevel.crossword_fr_mots_croises.R;

import compat.LegacyWindowBars;
import compat.WindowBarsApi30;
import config.ThemeColors;
import content.ResourceDrawables;
import ui.BaseActivity;

public final class SplashController {

    /**
     * The view id SplashExitListener looks up to decide whether to restyle the window after the
     * system splash exits.
     */
    public final int viewId;
    /**
     * Null until show runs; read by SplashContentInflater, SplashExitListener and
     * SplashState.notifyReady.
     */
    public SplashHost host = null;

    public SplashController(int viewId) {
        this.viewId = viewId;
    }

    public void show(SplashHost host, GlobalApp app) {
        this.host = host;
        BaseActivity act = host.getActivity();

        FrameLayout rootLayout = new FrameLayout(act);
        rootLayout.setId(R.id.activity_root);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        int bgColor = ThemeColors.resolveColor(R.attr.cwBackground, app.getTheme());
        rootLayout.setBackgroundColor(bgColor);
        act.setContentView(rootLayout);

        SplashState global = app.splashState;
        boolean inflateNow;
        // Checking both flags and setting pending in one locked block means either this call sees
        // readiness or notifyReady later finds this controller.
        synchronized (global) {
            if (global.adsReady && global.initDone) {
                global.pending = null;
                inflateNow = true;
            } else {
                global.pending = this;
                inflateNow = false;
            }
        }
        if (inflateNow) {
            act.runOnUiThread(new SplashContentInflater(this, act, false));
        } else {
            FrameLayout rootLayout2 = act.findViewById(R.id.activity_root);
            // The placeholder is drawn only while the root is still empty.
            if (rootLayout2.getChildCount() <= 0) {
                Window window = act.getWindow();
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 30) {
                    WindowBarsApi30.apply(window, false);
                } else {
                    LegacyWindowBars.apply(window, false);
                }
                if (sdk >= 31) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                    NavBarUtil.disableNavBarContrast(window);
                }
                if (sdk >= 23) {
                    ImageView icon = new ImageView(act);
                    icon.setId(R.id.splashscreen_app_icon);
                    // 128 dp becomes 256 px at a density of 2.0, giving a square icon centered in
                    // the root.
                    int sizeDp = 128;
                    int sizePx = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                            act.getResources().getDisplayMetrics());
                    FrameLayout.LayoutParams iconParams =
                            new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER);
                    icon.setLayoutParams(iconParams);
                    icon.setPadding(0, 0, 0, 0);
                    icon.setBackground(null);
                    if (sdk >= 31) {
                        // 640 is passed as the density for the mipmap lookup, so the
                        // highest-density variant of the app icon is requested.
                        int iconSz = 640;
                        int resId = R.mipmap.icon_crossword;
                        Resources res = act.getResources();
                        icon.setImageDrawable(ResourceDrawables.Loader.getDrawableForDensity(res, resId, iconSz, null));
                    } else {
                        int resId2 = R.drawable.splashscreen_app_icon;
                        Resources res2 = act.getResources();
                        icon.setImageDrawable(ResourceDrawables.Loader.getDrawable(res2, resId2, null));
                    }
                    rootLayout2.addView(icon);
                }
            }
            // Called after pending is set, so if the other thread finished in between, the content
            // is still inflated.
            global.notifyReady();
        }
    }
}
