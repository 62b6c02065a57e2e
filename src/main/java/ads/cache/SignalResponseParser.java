/*
 * Turns a WS response into a completed SignalResponse. The response's b() feeds a JsonReader, and
 * its a() supplies the config given to SignalResponse. serializedParams is then built from this
 * parser's own config's f field, and the result is wrapped by Dm0.h.
 */
package ads.cache;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.Dm0;
import com.google.android.gms.internal.ads.WS;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.km0;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class SignalResponseParser implements km0 {
  public final aq requestConfig;

  public SignalResponseParser(aq requestConfig) {
    this.requestConfig = requestConfig;
  }

  @Override
  public final u1.a_2 a(Object responseData) throws IOException {
    WS networkResponse = (WS) responseData;
    SignalResponse parsedResponse =
        new SignalResponse(
        new JsonReader(new InputStreamReader(networkResponse.b())),
            networkResponse.a());
    aq config = this.requestConfig;
    // If serialization throws JSONException, serializedParams falls back to the literal {}.
    try {
      parsedResponse.serializedParams =
          s0.v_2.b().l(config.f).toString();
    } catch (JSONException ex) {
      parsedResponse.serializedParams = "{}";
    }
    return Dm0.h(parsedResponse);
  }
}
