package ads.loader;

/**
 * Receives the result of an InterstitialLoader's load.
 */
public abstract class LoadListener extends InterstitialAdLoadCallback {
}
