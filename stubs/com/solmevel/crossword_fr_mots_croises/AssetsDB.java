// Stand-in for the app's native asset codec, which is not part of this source. It leaves the
// bytes as they are: the pack that the app ships is stored plain.
package com.solmevel.crossword_fr_mots_croises;

public final class AssetsDB {
    public static final class Native {
        public static void process(byte[] data, int offset, int length, long position) {
        }
    }
}
