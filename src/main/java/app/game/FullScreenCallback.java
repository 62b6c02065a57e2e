/*
 * Handles a shown interstitial's full-screen events by logging them; after a dismissal or a failed
 * show it clears the manager's ad and asks for a new one, so the next showAd has an ad to display.
 */
package app.game;

import android.util.Log;

import ads.AdError;
import ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback loadCallback;

    FullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.loadCallback = interstitialLoadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d("info", "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("info", "Ad dismissed fullscreen content.");
        // Clearing comes first because loadInterstitialIfNeeded returns early while an ad is still
        // stored.
        this.loadCallback.adsManager.interstitialAd = null;
        this.loadCallback.adsManager.loadInterstitialIfNeeded();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("info", "Ad failed to show fullscreen content.");
        this.loadCallback.adsManager.interstitialAd = null;
        this.loadCallback.adsManager.loadInterstitialIfNeeded();
    }

    @Override
    public void onAdImpression() {
        Log.d("info", "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("info", "Ad showed fullscreen content.");
    }
}
