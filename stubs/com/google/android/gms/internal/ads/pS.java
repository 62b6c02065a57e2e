/* Stand-in for the ads SDK (not served by any reachable registry): the client that fetches the raw signals for a request. */
package com.google.android.gms.internal.ads;

public interface pS {
    u1.a_2 c(aq request);
}
