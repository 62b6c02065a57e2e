/*
 * Builds and launches a signal-generation task on each b() call. It pulls a task builder, fetch
 * function, signal config and PI callback from its four providers. The builder is tagged with
 * Vb0.GENERATE_SIGNALS and the config's c() value, given the fetch function and a timeout in
 * seconds, and then built. The callback is attached to the built future through
 * SignalCallbackAdapter on ss.a before the future is returned.
 */
package ads.cache;

import com.google.android.gms.internal.ads.Cg;
import com.google.android.gms.internal.ads.Dm0;
import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.Fb0;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.PI;
import com.google.android.gms.internal.ads.Sb0;
import com.google.android.gms.internal.ads.Tb0;
import com.google.android.gms.internal.ads.Vb0;
import com.google.android.gms.internal.ads.ZD;
import com.google.android.gms.internal.ads.aE;
import com.google.android.gms.internal.ads.bc0;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.ss;

import java.util.concurrent.TimeUnit;

public final class SignalGenerationTask implements nC0 {
  private final EC0 taskFactory;
  private final EC0 fetchFactory;
  private final EC0 signalConfigFactory;
  private final EC0 callbackProvider;

  public SignalGenerationTask(
      EC0 taskFactory,
      EC0 fetchFactory,
      EC0 signalConfigFactory,
      EC0 callbackProvider) {
    this.taskFactory = taskFactory;
    this.fetchFactory = fetchFactory;
    this.signalConfigFactory = signalConfigFactory;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public final Object b() {
    Tb0 taskBuilder = (bc0) taskFactory.b();
    // fetchFactory must be a SignalFetchFactory and signalConfigFactory an aE, or these casts
    // throw ClassCastException.
    SignalFetchFunction fetchFn = ((SignalFetchFactory)fetchFactory).b();
    ZD signalConfig = ((aE)signalConfigFactory).b();
    PI callback = (PI) callbackProvider.b();
    Sb0 builder = taskBuilder.b(Vb0.GENERATE_SIGNALS, signalConfig.c()).f(fetchFn);
    Cg timeoutConfig = Lg.F5;
    Fb0 signalFuture =
        builder
            .i(((Integer) s0.y_2.c().a(timeoutConfig)).intValue(), TimeUnit.SECONDS)
            .a();

    // The callback is registered before the future is returned, so the callback also receives
    // results that arrive early.
    Dm0.r(
        signalFuture,
        new SignalCallbackAdapter(callback),
        ss.a);
    return signalFuture;
  }
}
