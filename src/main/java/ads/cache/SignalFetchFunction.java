/*
 * Maps a request config to a pending result. Dm0.n receives signalClient.c(config), a
 * SignalResponseParser bound to that same config, and the executor.
 */
package ads.cache;

import com.google.android.gms.internal.ads.Dm0;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.km0;
import com.google.android.gms.internal.ads.pS;

import java.util.concurrent.Executor;

public final class SignalFetchFunction implements km0 {
  private final Executor executor;
  private final pS signalClient;

  public SignalFetchFunction(Executor executor, pS signalClient) {
    this.executor = executor;
    this.signalClient = signalClient;
  }

  @Override
  public final u1.a_2 a(Object requestConfig) {
    // The input must be an aq, or the cast throws ClassCastException before any fetch begins.
    aq config = (aq) requestConfig;
    return Dm0.n(
        this.signalClient
            .c(config),
        new SignalResponseParser(config),
        executor);
  }
}
