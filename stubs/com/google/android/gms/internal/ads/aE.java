/* Stand-in for the ads SDK (not served by any reachable registry): the provider of the signal request. */
package com.google.android.gms.internal.ads;

public class aE implements EC0 {
    private final ZD request;

    public aE(ZD request) {
        this.request = request;
    }

    @Override
    public ZD b() {
        return request;
    }
}
