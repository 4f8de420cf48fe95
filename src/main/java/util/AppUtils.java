/*
 * Two static helpers: a connectivity check through ConnectivityManager and a wall clock in whole
 * seconds.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app's clock, in seconds. */
    public static long currentTime() {
        // Integer division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }
}
