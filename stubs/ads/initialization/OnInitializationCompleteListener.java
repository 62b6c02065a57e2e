/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): told when start-up ends. */
package ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
