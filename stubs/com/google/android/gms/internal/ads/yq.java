// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

public final class yq {
    public static final yq v0 = new yq(2);

    public final Object defaultValue;

    public yq(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
