/*
 * Immutable holder whose accessors return exactly the references given to the constructor, nulls
 * included. signalConfig is typed Object, so callers cast it themselves.
 */
package ads.cache;

import com.google.android.gms.internal.ads.He;

/**
 * Supplies the ad info, the signal config and the signal string that the suppliers hand on.
 */
public class SignalModule {
    private final He adInfo;
    private final Object signalConfig;
    private final String signalString;

    public SignalModule(He adInfo, Object signalConfig, String signalString) {
        this.adInfo = adInfo;
        this.signalConfig = signalConfig;
        this.signalString = signalString;
    }

    public He adInfo() {
        return adInfo;
    }

    public Object signalConfig() {
        return signalConfig;
    }

    public String signalString() {
        return signalString;
    }
}
