/* Stand-in for the ads SDK (not served by any reachable registry): an asynchronous function from a value to a future. */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface km0 {
    u1.a_2 a(Object input) throws IOException;
}
