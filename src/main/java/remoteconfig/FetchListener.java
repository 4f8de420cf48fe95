/*
 * Puts a successful task's result map into the shared RemoteConfig's values, replacing the
 * previous map whole; after a failure the earlier values stay.
 */
package remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

// Ends the fetch chain: keeps the activated values, or logs the failure.
public class FetchListener implements OnCompleteListener<Map<String, String>> {
    public RemoteConfig rc;

    public FetchListener(RemoteConfig rc) {
        this.rc = rc;
    }

    @Override
    public void onComplete(Task<Map<String, String>> task) {
        if (task.isSuccessful()) {
            rc.values = task.getResult();
        } else {
            // Passing the exception makes Log append its stack trace.
            Log.w("RemoteConfig", "fetch failed", task.getException());
        }
    }
}
