/* Stand-in for the ads SDK (not served by any reachable registry): the kinds of SDK task. */
package com.google.android.gms.internal.ads;

public enum Vb0 {
    GENERATE_SIGNALS
}
