/* Stand-in for the ads SDK (not served by any reachable registry): the receiver of generated signals. */
package com.google.android.gms.internal.ads;

import ads.cache.SignalResponse;

public interface PI {
    void q1(String error);

    void p1(SignalResponse response);
}
