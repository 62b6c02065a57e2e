/* Stand-in for the ads SDK (not served by any reachable registry): the flag reader of the client. */
package client;

import com.google.android.gms.internal.ads.Flags;

public final class ClientSettings {
    public static Flags flags() {
        return Flags.INSTANCE;
    }
}
