/*
 * Returns signalSource.signalString() on each b() call, after passing the string to vC0.b, in the
 * same way AdInfoSupplier handles ad info.
 */
package ads.cache;

import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.vC0;

public final class SignalStringSupplier implements nC0 {
  private final SignalModule signalSource;

  public SignalStringSupplier(SignalModule signalSource) {
    this.signalSource = signalSource;
  }

  @Override
  public final Object b() {
    String signalValue = signalSource.signalString();
    vC0.b(signalValue);
    return signalValue;
  }
}
