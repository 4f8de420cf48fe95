/*
 * The 26 uppercase Latin letters, A to Z, as a char array.
 */
package text;

public final class Alphabet {
    public static final char[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
