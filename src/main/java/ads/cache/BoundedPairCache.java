/*
 * Insertion-ordered map that caps a PairCache's entries, recording each evicted key with the
 * second value of its pair in the owner's evicted list.
 */
package ads.cache;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

final class BoundedPairCache extends LinkedHashMap<String, Pair<String, String>> {
    final PairCache owner;

    BoundedPairCache(PairCache cache) {
        super();
        this.owner = cache;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Pair<String, String>> entry) {
        synchronized (this.owner) {
            if (size() > PairCache.getMaxSize(this.owner)) {
                PairCache.getEvicted(this.owner).add(new Pair<>(entry.getKey(), entry.getValue().second));
                return size() > PairCache.getMaxSize(this.owner);
            }
            return false;
        }
    }
}
