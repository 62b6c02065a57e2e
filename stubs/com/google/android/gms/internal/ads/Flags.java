/* Stand-in for the ads SDK (not served by any reachable registry): the flag reader, giving each flag's set value or else its default. */
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Flags {
    public static final Flags INSTANCE = new Flags();
    private final Map<Cg, Object> values = new ConcurrentHashMap<>();

    public Object a(Cg flag) {
        return values.getOrDefault(flag, flag.defaultValue);
    }

    public void set(Cg flag, Object value) {
        values.put(flag, value);
    }
}
