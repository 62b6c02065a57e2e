/* Stand-in for the game engine's math utilities. Angles are in radians unless named Deg; random
 * integer ranges include both ends. */
package math;

import java.util.Random;

public final class MathUtil {
    private static final Random random = new Random();

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    /** The angle of the vector (x, y), from -pi to pi. */
    public static float angleTo(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** A random integer from start to end, both included. */
    public static int nextInt(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /** A random float from 0 up to, not including, range. */
    public static float randomUpTo(float range) {
        return random.nextFloat() * range;
    }

    /** A random float from start to end. */
    public static float randomBetween(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /** A random float from 0 up to, not including, 1. */
    public static float randomFloat() {
        return random.nextFloat();
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /** The fraction of the current second, from 0 up to, not including, 1. */
    public static float now() {
        return (System.nanoTime() % 1_000_000_000L) / 1e9f;
    }
}
