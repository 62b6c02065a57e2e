/* Stand-in for the ads SDK (not served by any reachable registry): its listenable future. It holds
 * a value or a failure once completed and then runs each listener on its executor. */
package u1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class a_2 {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private Object value;
    private Throwable failure;

    public final boolean set(Object value) {
        return complete(value, null);
    }

    public final boolean setException(Throwable failure) {
        return complete(null, failure);
    }

    public final synchronized boolean isDone() {
        return done;
    }

    public final synchronized Object value() {
        return value;
    }

    public final synchronized Throwable failure() {
        return failure;
    }

    public final void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    private boolean complete(Object value, Throwable failure) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }
}
