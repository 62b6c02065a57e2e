/* Stand-in for Play services (not served by any reachable registry): its argument checks. */
package common;

public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
