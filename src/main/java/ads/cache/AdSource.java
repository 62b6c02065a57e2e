/*
 * Abstract supplier of a request-info object and an AdConfig, for subclasses to implement.
 */
package ads.cache;

import com.google.android.gms.internal.ads.wc0;

import config.AdConfig;

public abstract class AdSource {

    public abstract wc0 getRequestInfo();

    public abstract AdConfig getAdConfig();
}
