// Stand-in for Firebase Remote Config's fetch metadata (not served here); plain, just enough for
// the app's code to run. Holds "minimum_fetch_interval_in_seconds" and "last_fetch_time_in_millis".
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    public SharedPreferences prefs;

    public ConfigMetadataClient(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
