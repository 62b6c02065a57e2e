/* Stand-in for the ads SDK (not served by any reachable registry): a signal request, holding the input that its task starts from. */
package com.google.android.gms.internal.ads;

public class ZD {
    private final Object input;

    public ZD(Object input) {
        this.input = input;
    }

    public Object c() {
        return input;
    }
}
