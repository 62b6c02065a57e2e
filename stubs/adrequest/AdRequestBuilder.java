/* Stand-in for the ads SDK (not served by any reachable registry): the builder of an ad request. */
package adrequest;

import ads.AdRequest;

public class AdRequestBuilder {
    public AdRequest build() {
        return new AdRequest.Builder().build();
    }
}
