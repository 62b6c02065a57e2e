/*
 * Listener that, when a signaling result arrives, stores its serialized parameters in a PairCache
 * under a fixed key together with a fixed request. Nothing is stored when the result is null or
 * when the ClientSettings flag read through Lg.g7 is false.
 */
package ads.cache;

import client.ClientSettings;

import com.google.android.gms.internal.ads.CP;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.MI;

public final class AdLoadListener implements MI {
    private final CP adRequest;
    private final PairCache cache;
    private final String key;

    public AdLoadListener(CP adRequest, PairCache cache, String key) {
        this.adRequest = adRequest;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final void C(String error) {
    }

    @Override
    public final void a(SignalResponse signaling) {
        if (signaling != null && ((Boolean) ClientSettings.flags().a(Lg.g7)).booleanValue()) {
            this.cache.put(this.key, signaling.serializedParams, this.adRequest);
        }
    }
}
