package ads.cache;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.sI;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vC0;

/**
 * Each b() call builds a new sI from an AdLoadListener and the static ss.a executor.
 */
public final class SignalSchedulerFactory implements nC0 {
  private final EC0 executorSource;
  private final EC0 taskSource;

  public SignalSchedulerFactory(EC0 executorSource, EC0 taskSource) {
    this.executorSource = executorSource;
    this.taskSource = taskSource;
  }

  @Override
  public final Object b() {
    // executorSource must yield an AdLoadListener, or the cast throws ClassCastException.
    AdLoadListener listener = (AdLoadListener) executorSource.b();
    Pm0 executor = ss.a;
    vC0.b(executor);

    sI signalTask =
        new sI(listener, executor);
    return signalTask;
  }
}
