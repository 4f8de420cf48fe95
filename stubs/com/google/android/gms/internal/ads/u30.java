// Stand-in for an ads SDK internal type (not served here); plain, just enough for the app's
// code to run.
package com.google.android.gms.internal.ads;

public final class u30 {
    public final xp1 a;
    public final qp1 b;
    public final Object c;

    public u30(xp1 a, qp1 b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
