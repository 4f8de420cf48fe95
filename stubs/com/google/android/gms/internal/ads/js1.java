// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

public interface js1 {
    void n(gs1 request, Object info, Throwable error);
}
