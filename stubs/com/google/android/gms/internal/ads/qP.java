/* Stand-in for the ads SDK (not served by any reachable registry): the timing keys of signal generation. */
package com.google.android.gms.internal.ads;

public enum qP {
    GET_SIGNALS_SDKCORE_START("gs_sdkcore_start"),
    GET_SIGNALS_SDKCORE_END("gs_sdkcore_end");

    private final String key;

    qP(String key) {
        this.key = key;
    }

    public String b() {
        return key;
    }
}
