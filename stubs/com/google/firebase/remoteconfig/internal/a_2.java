// Stand-in for Firebase Remote Config's fetch handler (not served here); plain, just enough for
// the app's code to run. Its "server" is a properties file that a run can change.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

public class a_2 {
    // default minimum fetch interval, in seconds (12 hours)
    public static long i = 43200L;

    public Executor c;
    public Fetched e = new Fetched();
    public b_2 g;
    public File source;

    public a_2(Executor c, b_2 g, File source) {
        this.c = c;
        this.g = g;
        this.source = source;
    }

    // The last fetched values (null before the first fetch of this process).
    public static class Fetched {
        public volatile Map<String, String> values;

        public Task<Map<String, String>> b() {
            return Tasks.forResult(values);
        }
    }
}
