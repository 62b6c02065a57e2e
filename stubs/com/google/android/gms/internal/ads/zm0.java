/* Stand-in for the ads SDK (not served by any reachable registry): a future's callback: a for the failure, b for the value. */
package com.google.android.gms.internal.ads;

public interface zm0 {
    void a(Throwable error);

    void b(Object value);
}
