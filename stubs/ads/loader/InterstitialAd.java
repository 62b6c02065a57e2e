/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): an interstitial that
 * shows nothing. A load yields one through the main looper; showing reports shown, then dismissed,
 * or fails to show over an activity that is finishing. */
package ads.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Ignores its arguments and always posts a loaded ad, whereas the ads SDK fetches one and can
     * call onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        if (shown != null && activity.isFinishing()) {
            post(() -> shown.onAdFailedToShowFullScreenContent(new AdError(1, "The ad can't be shown over a finishing activity.")));
        } else if (shown != null) {
            post(() -> {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            });
            post(shown::onAdDismissedFullScreenContent);
        }
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
