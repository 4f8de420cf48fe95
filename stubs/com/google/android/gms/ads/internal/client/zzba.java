// Stand-in for the ads SDK's flag reader (not served here); plain, just enough for the app's code
// to run. Every flag reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.yq;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object a(yq flag) {
        return flag.defaultValue;
    }
}
