/*
 * Builds a new SignalFetchFunction on each b() call. It pairs the static executor ss.a, passed
 * first to vC0.b, with the pS client taken from clientProvider.
 */
package ads.cache;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.pS;
import com.google.android.gms.internal.ads.qS;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vC0;

public final class SignalFetchFactory implements nC0 {
  private final EC0 executorProvider;
  private final EC0 clientProvider;

  public SignalFetchFactory(EC0 executorProvider, EC0 clientProvider) {
    this.executorProvider = executorProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final SignalFetchFunction b() {
    Pm0 executor = ss.a;
    vC0.b(executor);
    // clientProvider must be a qS instance, or this cast throws ClassCastException.
    pS signalClient = ((qS) clientProvider).b();
    return new SignalFetchFunction(executor, signalClient);
  }
}
