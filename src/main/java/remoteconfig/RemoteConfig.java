package remoteconfig;

import android.content.Context;

import java.util.Map;

import remoteclient.RemoteConfigClient;

// The app's remote config: the client and the last activated values.
public class RemoteConfig {
    public static RemoteConfig instance;

    public RemoteConfigClient client;
    public Map<String, String> values;

    public RemoteConfig(Context context) {
        client = new RemoteConfigClient(context.getApplicationContext());
    }
}
