/* Stand-in for the ads SDK (not served by any reachable registry): the factory of SDK tasks. */
package com.google.android.gms.internal.ads;

public class Tb0 {
    public Sb0 b(Vb0 kind, Object input) {
        return new Sb0(input);
    }
}
