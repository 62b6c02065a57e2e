/* Stand-in for the ads SDK (not served by any reachable registry): the flag reader of the SDK core. */
package s0;

import com.google.android.gms.internal.ads.Flags;

public final class y_2 {
    public static Flags c() {
        return Flags.INSTANCE;
    }
}
