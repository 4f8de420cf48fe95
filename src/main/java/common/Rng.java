/*
 * One shared Random; nextInt(n) returns 0 to n-1 and requires n above 0.
 */
package common;

import java.util.Random;

public final class Rng {
    public static final Random random = new Random();

    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
