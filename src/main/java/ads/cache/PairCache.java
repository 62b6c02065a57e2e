/*
 * Each put stores a pair under the key: the request's String.valueOf form, then the params.
 * Storage goes to a BoundedPairCache that is handed this instance. The two static accessors expose
 * the limit and the evicted list inside the package.
 */
package ads.cache;

import android.util.Pair;

import com.google.android.gms.internal.ads.CP;
import com.google.android.gms.internal.ads.NP;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the serialized params of loaded signals by key, at most maxSize of them. Past that the
 * eldest entry is dropped, and its key and params go to the evicted list. Every access locks this
 * cache, as BoundedPairCache does.
 */
public final class PairCache {
    private static final int DEFAULT_MAX_SIZE = 10;

    private final NP config;
    /**
     * Always 10, since no constructor or setter changes it.
     */
    private final int maxSize = DEFAULT_MAX_SIZE;
    private final List<Pair<String, String>> evicted = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so config is still null when
     * BoundedPairCache receives this.
     */
    private final BoundedPairCache entries = new BoundedPairCache(this);

    public PairCache(NP config) {
        this.config = config;
    }

    /**
     * The value pairs the request's string form with the params.
     */
    public synchronized void put(String key, String serializedParams, CP request) {
        // String.valueOf turns a null request into the text "null" rather than throwing.
        entries.put(key, new Pair<>(String.valueOf(request), serializedParams));
    }

    static int getMaxSize(PairCache cache) {
        return cache.maxSize;
    }

    static List<Pair<String, String>> getEvicted(PairCache cache) {
        return cache.evicted;
    }
}
