package com.google.android.gms.internal.ads;

import java.util.Arrays;

/** An int to int table for keys from -1 up; a missing key reads 0. */
public final class IntTable {

    public int[] values = new int[16];
    /** The highest key put, below 0 while empty. */
    public int lastKey = -1;

    public int get(int key) {
        return key + 1 < values.length ? values[key + 1] : 0;
    }

    public void put(int key, int value) {
        if (key + 1 >= values.length) {
            values = Arrays.copyOf(values, Math.max(2 * values.length, key + 2));
        }
        values[key + 1] = value;
        lastKey = Math.max(lastKey, key);
    }
}
