/*
 * Returns adInfoSource.adInfo() on each b() call, after passing the value to vC0.b.
 */
package ads.cache;

import com.google.android.gms.internal.ads.He;
import com.google.android.gms.internal.ads.nC0;
import com.google.android.gms.internal.ads.vC0;

public final class AdInfoSupplier implements nC0 {
  private final SignalModule adInfoSource;

  public AdInfoSupplier(SignalModule adInfoSource) {
    this.adInfoSource = adInfoSource;
  }

  @Override
  public final Object b() {
    He adInfo = adInfoSource.adInfo();
    vC0.b(adInfo);
    return adInfo;
  }
}
