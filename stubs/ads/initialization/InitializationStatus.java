/* Stand-in for the Mobile Ads SDK (not served by any reachable registry): the status of its start-up. */
package ads.initialization;

public class InitializationStatus {
}
