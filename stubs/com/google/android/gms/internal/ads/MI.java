/* Stand-in for the ads SDK (not served by any reachable registry): the listener of a signal load. */
package com.google.android.gms.internal.ads;

import ads.cache.SignalResponse;

public interface MI {
    void C(String error);

    void a(SignalResponse response);
}
