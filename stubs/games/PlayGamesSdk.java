/* Stand-in for the Play Games SDK (not served by any reachable registry): start-up does nothing. */
package games;

import android.content.Context;

public class PlayGamesSdk {
    /**
     * Empty, unlike the Play Games SDK, which is set up here before any client is used.
     */
    public static void initialize(Context context) {
    }
}
