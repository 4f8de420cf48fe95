package session;

import util.AppUtils;

/** When the app was last active, on the app's clock. */
public final class SessionTimer {

    public static long lastActiveTime = 0L;

    public static void markActive() {
        lastActiveTime = AppUtils.currentTime();
    }
}
