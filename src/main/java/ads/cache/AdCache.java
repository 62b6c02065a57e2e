/*
 * Bundles a Context with an NP and a Pm0. Each is set once in the constructor and kept in a
 * package-private final field for classes in ads.cache.
 */
package ads.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.Pm0;

/**
 * The ad cache of one context, with its config and executor.
 */
public class AdCache {
    final Context context;
    final NP config;
    final Pm0 executor;

    public AdCache(Context context, NP config, Pm0 executor) {
        this.context = context;
        this.config = config;
        this.executor = executor;
    }
}
