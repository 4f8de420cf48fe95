/*
 * Callbacks a screen supplies to SplashController: its layout id, its activity, and a hook run
 * after the content is added.
 */
package app.splash;

import ui.BaseActivity;

public interface SplashHost {
    void onContentShown();
    int getLayoutId();
    BaseActivity getActivity();
}
