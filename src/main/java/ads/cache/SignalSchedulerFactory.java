/*
 * Creates a new sI on each b() call from the AdLoadListener that listenerSource returns and the
 * static executor ss.a. The executor is first passed to vC0.b.
 */
package ads.cache;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.sI;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vC0;

public final class SignalSchedulerFactory implements nC0 {
  private final EC0 listenerSource;
  private final EC0 executorSource;

  public SignalSchedulerFactory(EC0 listenerSource, EC0 executorSource) {
    this.listenerSource = listenerSource;
    this.executorSource = executorSource;
  }

  @Override
  public final Object b() {
    // listenerSource must yield an AdLoadListener, or the cast throws ClassCastException.
    AdLoadListener listener = (AdLoadListener) listenerSource.b();
    Pm0 executor = ss.a;
    vC0.b(executor);

    // Each call returns a fresh sI, and nothing is cached between calls.
    return new sI(listener, executor);
  }
}
