/* Stand-in for the ads SDK (not served by any reachable registry): an ad's configuration. */
package config;

public class AdConfig {
}
