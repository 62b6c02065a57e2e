/*
 * Reads one JSON object into signal fields. params is read as a string, signal_dictionary's pairs
 * are copied into signalBundle, and start_time and end_time are read as longs. Any other key is
 * skipped. When the Lg.d2 flag reads true, the two times are also written into the request
 * config's r bundle under the sdkcore start and end keys.
 */
package ads.cache;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.Cg;
import com.google.android.gms.internal.ads.Lg;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.qP;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SignalResponse {

  public Bundle signalBundle = new Bundle();

  public final String params;
  public String serializedParams;
  /**
   * The value -1 remains when the key is absent, and that -1 is what gets copied into r.
   */
  private long startTime = -1;
  private long endTime = -1;
  public aq requestConfig;

  public SignalResponse(JsonReader jsonReader, aq config) throws IOException {
    this.requestConfig = config;
    // params keeps this default when the object has no params key.
    String paramsField = "";
    Map signalDictionary = new HashMap<>();
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String key = jsonReader.nextName();
      int keyId;
      // A null key maps to the default id, so its value is skipped.
      switch (key != null ? key : "") {
        case "params": keyId = 0; break;
        case "signal_dictionary": keyId = 1; break;
        case "start_time": keyId = 2; break;
        case "end_time": keyId = 3; break;
        default: keyId = -1; break;
      }
      switch (keyId) {
        case 0: paramsField = jsonReader.nextString(); break;
        case 1:
          // A repeated signal_dictionary key replaces the earlier map rather than merging with it.
          signalDictionary = new HashMap<>();
          jsonReader.beginObject();
          while (jsonReader.hasNext()) {
            // Each value is read with nextString, so a nested object or array here makes parsing
            // throw.
            signalDictionary.put(jsonReader.nextName(), jsonReader.nextString());
          }
          jsonReader.endObject();
          break;
        // For a repeated start_time or end_time key, the last value read wins.
        case 2: startTime = jsonReader.nextLong(); break;
        case 3: endTime = jsonReader.nextLong(); break;
        default: jsonReader.skipValue(); break;
      }
    }
    params = paramsField;
    jsonReader.endObject();

    for (Map.Entry entry : (Set<Map.Entry>) signalDictionary.entrySet()) {
      // Entries with a null key or value are left out of the bundle.
      if (entry.getKey() == null || entry.getValue() == null) {
        continue;
      }
      signalBundle.putString((String) entry.getKey(), (String) entry.getValue());
    }
    Cg flag = Lg.d2;
    // The times are copied only when the flag is on and both the request config and its r bundle
    // exist.
    if ((Boolean)s0.y_2.c().a(flag)) {
      aq responseRequest = requestConfig;
      BaseBundle extras = (responseRequest != null) ? responseRequest.r : null;
      if (extras != null) {
        extras.putLong(
            qP.GET_SIGNALS_SDKCORE_START
                .b(),
            startTime);
        requestConfig
            .r
            .putLong(
                qP.GET_SIGNALS_SDKCORE_END
                    .b(),
                endTime);
      }
    }
  }
}
