package oms.mmc.util;

import java.util.Random;

/** Random numbers (notification request codes, games) from one shared generator. */
public final class RandomUtil {
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** A number from 0 up to, not including, bound. */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
