// Stand-in for Firebase Remote Config's fetch handler (not served here); plain, just enough for
// the app's code to run. Its "server" is a properties file that a run can change.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    // 12 hours
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public Executor executor;
    public Fetched fetched = new Fetched();
    public ConfigMetadataClient metadata;
    public File source;

    public ConfigFetchHandler(Executor executor, ConfigMetadataClient metadata, File source) {
        this.executor = executor;
        this.metadata = metadata;
        this.source = source;
    }

    // The last fetched values (null before the first fetch of this process).
    public static class Fetched {
        public volatile Map<String, String> values;

        public Task<Map<String, String>> get() {
            return Tasks.forResult(values);
        }
    }
}
