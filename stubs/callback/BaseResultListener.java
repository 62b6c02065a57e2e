/* Stand-in for Play services (not served by any reachable registry): a result listener type. */
package callback;

public interface BaseResultListener {
}
