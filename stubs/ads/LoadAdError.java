/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): a failed ad load. */
package ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
