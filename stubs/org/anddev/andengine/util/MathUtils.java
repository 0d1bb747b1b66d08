// Stand-in for AndEngine's MathUtils: random whole numbers with both bounds included.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
    public static final Random RANDOM = new Random();

    public static int random(int pMin, int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }
}
