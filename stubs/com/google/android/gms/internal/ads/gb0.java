// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class gb0 {
    public static void zzi(String message) {
        Log.w("Ads", message);
    }
}
