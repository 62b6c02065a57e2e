/* Stand-in for the ads SDK (not served by any reachable registry): the SDK's executor type. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface Pm0 extends Executor {
}
