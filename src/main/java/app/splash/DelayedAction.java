/*
 * Posted runnable whose kind selects the job. Kind 0 re-checks the given SplashState through
 * checkReady, which reposts itself until ready; any other kind empties the int_int_cache table of
 * the given TrackerManager.
 */
package app.splash;

import android.util.Log;

import data.TrackerManager;

public final class DelayedAction implements Runnable {

    public final int kind;
    public final Object payload;

    public DelayedAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SplashState state = (SplashState) payload;
                SplashState.checkReady(state);
                return;
            default:
                // A failed delete is logged and swallowed, so the cached rows may stay in place.
                TrackerManager tracker = (TrackerManager) payload;
                try {
                    tracker.db.delete("int_int_cache", null, null);
                } catch (Exception e) {
                    Log.e("GameStateData", "Cleaning int_int_cache failed");
                }
                return;
        }
    }
}
