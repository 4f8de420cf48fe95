// Stand-in for the ads SDK's entry point (not served here); shows no ads, records how it was started.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static boolean initialized = false;
    public static boolean consented = false;
    public static boolean nonPersonalized = false;

    public static void initialize(Context context, boolean consent, boolean npa) {
        consented = consent;
        nonPersonalized = npa;
        initialized = true;
    }
}
