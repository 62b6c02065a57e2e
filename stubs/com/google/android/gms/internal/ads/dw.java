/* Stand-in for the ads SDK (not served by any reachable registry): the provider of the application context. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class dw implements EC0 {
    private final Context context;

    public dw(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }

    @Override
    public Object b() {
        return a();
    }
}
