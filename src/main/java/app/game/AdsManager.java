/*
 * Gathers ad consent, then loads and shows one interstitial ad at a time for the game. The
 * constructor requests a consent update, which may show a consent form. As soon as consent allows
 * ad requests, initializeAds starts the mobile ads SDK and a first load, and does so once per
 * manager. The loaded ad is kept in interstitialAd, which the load and full-screen callbacks set
 * and clear, so a new ad is requested after each failed load, dismissal or failed show. Work on
 * the SDK is posted to the activity's UI thread.
 */
package app.game;

import platform.AdsHandler;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.polgram.gallantin.AndroidLauncher;
import com.polgram.gallantin.R;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdRequest;
import ads.initialization.InitializationStatus;
import ads.loader.InterstitialAd;

import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.FormError;
import consent.UserMessagingPlatform;

public class AdsManager implements AdsHandler {

    private final AndroidLauncher activity;
    InterstitialAd interstitialAd;
    private final ConsentInformation consentInfo;
    /**
     * Set by the first initializeAds call, so a later call from the constructor or from the
     * consent callback returns at once.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);

    public AdsManager(AndroidLauncher activity) {
        this.activity = activity;
        interstitialAd = null;

        ConsentRequestParameters consentParams = new ConsentRequestParameters.Builder().build();

        consentInfo = UserMessagingPlatform.getConsentInformation(activity);

        consentInfo.requestConsentInfoUpdate(
            activity,
            consentParams,
            () -> showConsentForm(activity),
            AdsManager::logConsentError
        );

        // Consent stored in an earlier session may already allow ads, so initialization need not
        // wait for the update callback.
        if (consentInfo.canRequestAds()) {
            initializeAds();
        }
    }

    private void initializeAds() {
        if (initStarted.getAndSet(true)) {
            return;
        }
        activity.runOnUiThread(this::initMobileAds);
        // This load is posted next to SDK initialization; onInitialized asks again, and that
        // request only posts a load if no ad has been stored by then.
        loadInterstitialIfNeeded();
    }

    private void onInitialized(InitializationStatus initializationStatus) {
        loadInterstitialIfNeeded();
    }

    private void initMobileAds() {
        MobileAds.initialize(activity, this::onInitialized);
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activity,
                activity.getString(R.string.interstitial),
                adRequest,
                new InterstitialLoadCallback(this)
        );
    }

    /**
     * Runs after the consent form is shown or skipped; ads start only if the resulting consent
     * allows requests, otherwise nothing is loaded.
     */
    private void onConsentUpdated(FormError formError) {
        if (formError != null) {
            Log.w("info", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (consentInfo.canRequestAds()) {
            initializeAds();
        }
    }

    private void showConsentForm(AndroidLauncher activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this::onConsentUpdated);
    }

    private static void logConsentError(FormError formError) {
        Log.w("info", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            Log.d("info", "The interstitial ad wasn't ready yet.");
        }
    }

    // Loads an interstitial on the UI thread unless one is already loaded.
    final void loadInterstitialIfNeeded() {
        if (interstitialAd != null) {
            return;
        }
        activity.runOnUiThread(this::loadInterstitial);
    }

    @Override
    public void showAd() {
        // Showing is posted to the UI thread; when no ad is stored yet it only logs and shows
        // nothing.
        activity.runOnUiThread(this::showInterstitial);
    }
}
