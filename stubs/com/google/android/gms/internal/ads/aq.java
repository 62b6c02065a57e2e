/* Stand-in for the ads SDK (not served by any reachable registry): a signal request: its extras (r) and its parameters (f). */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class aq {
    public Bundle r;
    public Bundle f;

    public aq(Bundle r, Bundle f) {
        this.r = r;
        this.f = f;
    }
}
