/* Stand-in for the game engine: linear interpolation, approach(from, to, amount) = from + (to -
 * from) * amount; the amount is not clamped. */
package math;

public final class Interpolator {
    public static final Interpolator INSTANCE = new Interpolator();

    public float approach(float from, float to, float amount) {
        return from + (to - from) * amount;
    }
}
