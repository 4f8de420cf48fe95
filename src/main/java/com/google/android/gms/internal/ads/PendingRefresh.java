package com.google.android.gms.internal.ads;

/** The start page's pending list refresh: the indices opened since it was last shown. */
public final class PendingRefresh {
    public static boolean full = false;
    public static int count = 0;
    public static final int[] indices = new int[10];
}
