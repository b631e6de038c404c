package de.melsatro.dailyrune;

import java.util.Random;

/**
 * Random helpers for the thrown stones.
 */
public class Util {

    private static final Random random = new Random();

    public static boolean getRandomBoolean() {
        return random.nextBoolean();
    }

    /**
     * Returns a number from min to max, both included.
     */
    public static int getRandomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
