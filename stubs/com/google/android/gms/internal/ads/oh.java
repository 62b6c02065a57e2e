/* Stand-in for the ads SDK (not served by any reachable registry): the provider of the signal timeout settings. */
package com.google.android.gms.internal.ads;

public class oh implements EC0 {
    private final Object timeout;

    public oh(Object timeout) {
        this.timeout = timeout;
    }

    @Override
    public Object b() {
        return timeout;
    }
}
