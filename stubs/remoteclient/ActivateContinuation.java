// Stand-in for Firebase Remote Config's activate step (not served here); plain, just enough for
// the app's code to run. Makes the last fetched values the active ones.
package remoteclient;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class ActivateContinuation implements SuccessContinuation<Object, Map<String, String>> {
    public RemoteConfigClient client;

    public ActivateContinuation(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Task<Map<String, String>> then(Object unused) {
        client.active = client.fetchHandler.fetched.values;
        return Tasks.forResult(client.active);
    }
}
