// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

public final class af1 {
    public Loader a;

    public interface Loader {
        zi0 c(u30 params, ze1 options);
    }
}
