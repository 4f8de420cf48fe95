// Stand-in for an SDK-internal success continuation (not served here); plain, just enough for the
// app's code to run. Drops the fetch result: activation reads the fetched values itself.
package com.google.android.gms.internal.ads;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class pz1 implements SuccessContinuation<Object, Void> {
    @Override
    public Task<Void> then(Object unused) {
        return Tasks.forResult(null);
    }
}
