/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): the result of a load. */
package ads.loader;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Takes Object here, whereas the SDK passes an InterstitialAd.
     */
    public void onAdLoaded(Object interstitialAd) {
    }
}
