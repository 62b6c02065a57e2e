/* Stand-in for Play services (not served by any reachable registry): a status listener type. */
package callback;

public interface BaseStatusListener {
}
