/* Stand-in for the ads SDK (not served by any reachable registry): the provider of the signal cache. */
package com.google.android.gms.internal.ads;

public class pw implements EC0 {
    private final Object cache;

    public pw(Object cache) {
        this.cache = cache;
    }

    public Object a() {
        return cache;
    }

    @Override
    public Object b() {
        return a();
    }
}
