/* Stand-in for the ads SDK (not served by any reachable registry): a flag with its default value. */
package com.google.android.gms.internal.ads;

public final class Cg {
    final Object defaultValue;

    public Cg(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
