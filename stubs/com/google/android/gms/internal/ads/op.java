/* Stand-in for the ads SDK (not served by any reachable registry): its error reporter, which logs
 * each reported error under its tag. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class op {
    private static final op INSTANCE = new op();

    public static op c(Context context) {
        return INSTANCE;
    }

    public void b(Throwable error, String tag) {
        Log.e(tag, "Reported error", error);
    }
}
