/*
 * Receives interstitial load results for AdsManager: a loaded ad is stored in the manager and
 * given a full-screen callback, and a failed load clears the field and requests another.
 */
package app.game;

import ads.LoadAdError;
import ads.loader.InterstitialAd;
import ads.loader.InterstitialAdLoadCallback;

import android.util.Log;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdsManager adsManager;

    InterstitialLoadCallback(AdsManager adsmanager) {
        this.adsManager = adsmanager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("info", loadAdError.toString());
        this.adsManager.interstitialAd = null;
        // Each failure posts a new load straight away, so loading is retried after every failure
        // with no delay between tries.
        this.adsManager.loadInterstitialIfNeeded();
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.adsManager.interstitialAd = interstitialAd;
        Log.i("info", "onAdLoaded");
        this.adsManager.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    @Override
    public void onAdLoaded(Object obj) {
        onAdLoaded((InterstitialAd) obj);
    }
}
