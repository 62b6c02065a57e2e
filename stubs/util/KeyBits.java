/* Stand-in for the game engine: a set of int key codes. */
package util;

import java.util.HashSet;
import java.util.Set;

public class KeyBits {
    private final Set<Integer> codes = new HashSet<>();

    public void set(int code) {
        codes.add(code);
    }

    public void clear(int code) {
        codes.remove(code);
    }

    public boolean isSet(int code) {
        return codes.contains(code);
    }
}
