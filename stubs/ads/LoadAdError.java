/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): a failed ad load (this
 * stand-in's loads never fail, so none is made). */
package ads;

/**
 * Empty here, while the ads SDK's class extends AdError.
 */
public abstract class LoadAdError {
}
