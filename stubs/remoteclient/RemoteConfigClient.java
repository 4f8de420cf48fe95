// Stand-in for the Firebase Remote Config client (not served here); plain, just enough for the
// app's code to run. Reads files/remote_config.properties; metadata in the "remote_config_metadata"
// SharedPreferences.
package remoteclient;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient {
    public Executor executor = Executors.newSingleThreadExecutor();
    public ConfigFetchHandler fetchHandler;
    public volatile Map<String, String> active;

    public RemoteConfigClient(Context context) {
        ConfigMetadataClient metadata = new ConfigMetadataClient(
                context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE));
        fetchHandler = new ConfigFetchHandler(executor, metadata,
                new File(context.getFilesDir(), "remote_config.properties"));
    }
}
