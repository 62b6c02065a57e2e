/* Stand-in for the ads SDK (not served by any reachable registry): the provider of the signal client. */
package com.google.android.gms.internal.ads;

public class qS implements EC0 {
    private final pS client;

    public qS(pS client) {
        this.client = client;
    }

    @Override
    public pS b() {
        return client;
    }
}
