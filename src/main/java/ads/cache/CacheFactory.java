/*
 * Builds a new AdCache on each b() call from a context, an NP configuration and an executor.
 */
package ads.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vC0;

public final class CacheFactory implements nC0 {
    private final EC0 contextProvider;
    private final EC0 configProvider;
    private final EC0 executorProvider;

    public CacheFactory(EC0 context, EC0 config, EC0 executor) {
        this.contextProvider = context;
        this.configProvider = config;
        this.executorProvider = executor;
    }

    @Override
    public final Object b() {
        // The context provider is cast to dw and read through a(), not b(), so it must be that
        // concrete type or this throws ClassCastException.
        Context context = ((dw) this.contextProvider).a();
        NP config = (NP) this.configProvider.b();
        // The executor comes from the static ss.a and is passed to vC0.b before AdCache receives
        // it.
        Pm0 executor = ss.a;
        vC0.b(executor);
        return new AdCache(context, config, executor);
    }
}
