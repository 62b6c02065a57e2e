/*
 * Builds a new SignalService on each b() call from values drawn from its injected providers. Most
 * are read through EC0.b() and cast to the types SignalService expects. The context, signal cache
 * and timeout come through the typed calls dw.a(), pw.a() and oh.b(). The values are passed in a
 * fixed order that must line up with SignalService's constructor parameters. Nothing is cached, so
 * every call runs each provider it reads again.
 */
package ads.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.EC0;
import com.google.android.gms.internal.ads.NP;
import com.google.android.gms.internal.ads.Pm0;
import com.google.android.gms.internal.ads.W90;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.dw;
import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.nd0;
import com.google.android.gms.internal.ads.oh;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.sa0;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.vC0;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalServiceFactory implements nC0 {
  private final EC0 configProvider;
  private final EC0 contextProvider;
  private final EC0 clockProvider;
  private final EC0 settingsProvider;
  private final EC0 executorProvider;
  private final EC0 schedulerProvider;
  private final EC0 networkProvider;
  private final EC0 requestProvider;
  private final EC0 signalCacheProvider;
  private final EC0 timeoutProvider;
  private final EC0 dispatcherProvider;
  private final EC0 fetchProvider;

  public SignalServiceFactory(
      EC0 configProvider,
      EC0 contextProvider,
      EC0 clockProvider,
      EC0 settingsProvider,
      EC0 executorProvider,
      EC0 schedulerProvider,
      EC0 networkProvider,
      EC0 requestProvider,
      EC0 signalCacheProvider,
      EC0 timeoutProvider,
      EC0 dispatcherProvider,
      EC0 fetchProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkProvider = networkProvider;
    this.requestProvider = requestProvider;
    this.signalCacheProvider = signalCacheProvider;
    this.timeoutProvider = timeoutProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.fetchProvider = fetchProvider;
  }

  @Override
  public final Object b() {
    // The providers are called in constructor-parameter order, once each per b() call.
    Xv config = (Xv) configProvider.b();
    // contextProvider must be a dw, or this cast throws ClassCastException.
    Context context = ((dw)contextProvider).a();
    eb clock = (eb) clockProvider.b();
    sa0 settings = (sa0) settingsProvider.b();
    // The executor is always the static ss.a, so executorProvider goes unused. schedulerProvider
    // supplies the ScheduledExecutorService.
    Pm0 executor = ss.a;
    vC0.b(executor);
    // schedulerProvider must return a ScheduledExecutorService, or this cast throws
    // ClassCastException.
    ScheduledExecutorService scheduler = (ScheduledExecutorService) schedulerProvider.b();
    NP network = (NP) networkProvider.b();
    nd0 requestHandler = (nd0) requestProvider.b();
    // signalCacheProvider must be a pw, timeoutProvider an oh and fetchProvider must yield a
    // SignalFetcher, or the inline casts throw ClassCastException.
    return new SignalService(
        config,
        context,
        clock,
        settings,
        executor,
        scheduler,
        network,
        requestHandler,
        ((pw)signalCacheProvider).a(),
        ((oh)timeoutProvider).b(),
        (W90) dispatcherProvider.b(),
        (SignalFetcher) fetchProvider.b());
  }
}
