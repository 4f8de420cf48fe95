// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface wv0 {
    void d(boolean enabled, Context context, kr0 listener) throws vv0;
}
