/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): an ad request. */
package ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
