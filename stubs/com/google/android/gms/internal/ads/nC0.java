/* Stand-in for the ads SDK (not served by any reachable registry): a provider that the dependency graph builds. */
package com.google.android.gms.internal.ads;

public interface nC0 extends EC0 {
}
