/*
 * Static process-wide switches and names held as plain public fields with no logic; the booleans
 * start false and the preloader starts null until other code sets them.
 */
package game;

import java.util.TreeSet;

import app.preload.Preloader;

public final class DebugFlags {
    public static String primaryName;
    public static String secondaryName;
    public static TreeSet<String> index;
    public static String fileName;
    public static boolean hintsEnabled = false;
    public static boolean autoSolve = false;
    public static Preloader preloader = null;
    public static boolean unlockAll = false;
    public static boolean enabled = false;
}
