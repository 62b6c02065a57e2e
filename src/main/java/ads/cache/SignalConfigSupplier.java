/*
 * Returns configSource.signalConfig() on each b() call, with no vC0.b call and no other
 * processing.
 */
package ads.cache;

import com.google.android.gms.internal.ads.nC0;

public final class SignalConfigSupplier implements nC0 {
  private final SignalModule configSource;

  public SignalConfigSupplier(SignalModule configSource) {
    this.configSource = configSource;
  }

  @Override
  public final Object b() {
    return configSource.signalConfig();
  }
}
