/*
 * One request, showAd, through which the game asks for an ad.
 */
package platform;

/**
 * Shows ads for the game.
 */
public interface AdsHandler {
    void showAd();
}
