package ads.cache;

/**
 * Fetches signals for SignalService.
 */
public class SignalFetcher {
}
