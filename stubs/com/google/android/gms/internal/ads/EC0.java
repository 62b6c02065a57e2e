/* Stand-in for the ads SDK (not served by any reachable registry): a provider of one value. */
package com.google.android.gms.internal.ads;

public interface EC0 {
    Object b();
}
