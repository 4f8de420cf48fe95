// Stand-in for Firebase Remote Config's fetch metadata (not served here); plain, just enough for
// the app's code to run. Holds "minimum_fetch_interval_in_seconds" and "last_fetch_time_in_millis".
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class b_2 {
    public SharedPreferences a;

    public b_2(SharedPreferences a) {
        this.a = a;
    }
}
