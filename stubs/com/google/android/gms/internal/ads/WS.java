/* Stand-in for the ads SDK (not served by any reachable registry): a network response: its body and the request it answers. */
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public class WS {
    private final InputStream body;
    private final aq request;

    public WS(InputStream body, aq request) {
        this.body = body;
        this.request = request;
    }

    public InputStream b() {
        return body;
    }

    public aq a() {
        return request;
    }
}
