package app.error;

import callback.BaseResultListener;
import callback.BaseStatusListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base type holding a static set with weakly referenced entries and the listener interfaces.
 */
public abstract class CallbackRegistry {
    /**
     * Backed by a WeakHashMap, so entries drop out once nothing else references them; the set is
     * not synchronized.
     */
    private static final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Listener extending {@link BaseStatusListener}.
     */
    public interface StatusListener extends BaseStatusListener {

    }

    /**
     * Listener extending {@link BaseResultListener}.
     */
    public interface ResultListener extends BaseResultListener {

    }
}
