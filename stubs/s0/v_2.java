/* Stand-in for the ads SDK (not served by any reachable registry): its JSON helper, turning a
 * bundle of parameters into a JSON object. */
package s0;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class v_2 {
    private static final v_2 INSTANCE = new v_2();

    public static v_2 b() {
        return INSTANCE;
    }

    public JSONObject l(Bundle parameters) throws JSONException {
        JSONObject json = new JSONObject();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                json.put(key, value instanceof Bundle ? l((Bundle) value) : JSONObject.wrap(value));
            }
        }
        return json;
    }
}
