/*
 * Relays outcomes to the PI callback. Failures pass only the throwable's message to q1, and
 * successes are cast to SignalResponse for p1.
 */
package ads.cache;

import com.google.android.gms.internal.ads.PI;
import com.google.android.gms.internal.ads.zm0;

final class SignalCallbackAdapter implements zm0 {
  final PI callback;

  SignalCallbackAdapter(PI callback) {
    this.callback = callback;
  }

  @Override
  public final void a(Throwable error) {
    // getMessage() can return null, and that null is passed on unchanged.
    callback.q1(error.getMessage());
  }

  @Override
  public final void b(Object signalResponse) {
    callback.p1((SignalResponse) signalResponse);
  }
}
