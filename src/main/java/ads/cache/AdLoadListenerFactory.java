/*
 * Builds a new AdLoadListener on each b() call, fetching the request, cache and key from the three
 * providers at that moment.
 */
package ads.cache;

import com.google.android.gms.internal.ads.CP;
import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.nC0;

public final class AdLoadListenerFactory implements nC0 {
    private final EC0 adRequestProvider;
    private final EC0 cacheProvider;
    private final EC0 keyProvider;

    public AdLoadListenerFactory(EC0 adRequest, EC0 cache, EC0 key) {
        this.adRequestProvider = adRequest;
        this.cacheProvider = cache;
        this.keyProvider = key;
    }

    @Override
    public final Object b() {
        // The casts run at call time, so a provider that yields the wrong type fails here with
        // ClassCastException rather than when the factory is constructed.
        CP request = (CP) this.adRequestProvider.b();
        PairCache cache = (PairCache) this.cacheProvider.b();
        String key = (String) this.keyProvider.b();
        return new AdLoadListener(request, cache, key);
    }
}
