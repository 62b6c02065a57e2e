/*
 * Creates a new PairCache on every b() call, configured with the NP value that the provider
 * returns at that moment.
 */
package ads.cache;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.nC0;

public final class PairCacheFactory implements nC0 {
    private final EC0 configProvider;

    public PairCacheFactory(EC0 config) {
        this.configProvider = config;
    }

    @Override
    public final Object b() {
        NP config = (NP) this.configProvider.b();
        return new PairCache(config);
    }
}
