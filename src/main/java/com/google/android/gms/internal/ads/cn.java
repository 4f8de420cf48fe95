package com.google.android.gms.internal.ads;

/** The start page's pending list refresh: the indices opened since it was last shown. */
public final class cn {
    public static boolean p = false;
    public static int q = 0;
    public static final int[] r = new int[10];
}
