/* Stand-in for the host engine's API, not the real game. */
package universum.util;

import java.util.Random;

public class Util {
    private static final Random RANDOM = new Random();

    /** Uniform in [0, n). */
    public static int rnd(int n) {
        return RANDOM.nextInt(n);
    }
}
