/*
 * Static ad flags shared across the app; AdManager.init reads npa.
 */
package androidx.activity;

public final class AdFlags {
    public static boolean firstRun = false;
    public static boolean npa = false;
    public static long initTime = 0L;
}
