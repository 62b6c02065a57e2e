/* Stand-in for the ads SDK (not served by any reachable registry): the provided-value null check. */
package com.google.android.gms.internal.ads;

public final class vC0 {
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
