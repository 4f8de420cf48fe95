// Stand-in for Firebase Remote Config's fetch step (not served here); plain, just enough for the
// app's code to run. Within the minimum interval the cached values are served; otherwise the
// source file is read and the fetch time recorded.
package remotefetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FetchContinuation implements Continuation<Map<String, String>, Task<Map<String, String>>> {
    public ConfigFetchHandler fetchHandler;
    public long minimumInterval;

    public FetchContinuation(ConfigFetchHandler fetchHandler, long minimumInterval) {
        this.fetchHandler = fetchHandler;
        this.minimumInterval = minimumInterval;
    }

    @Override
    public Task<Map<String, String>> then(Task<Map<String, String>> cached) throws Exception {
        long now = System.currentTimeMillis();
        long last = fetchHandler.metadata.prefs.getLong("last_fetch_time_in_millis", 0L);
        if (cached.getResult() != null && now - last < minimumInterval * 1000L) {
            return cached;
        }
        // A missing or unreadable source fails the fetch.
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(fetchHandler.source)) {
            props.load(in);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            values.put(key, props.getProperty(key));
        }
        fetchHandler.fetched.values = values;
        fetchHandler.metadata.prefs.edit().putLong("last_fetch_time_in_millis", now).apply();
        return Tasks.forResult(values);
    }
}
