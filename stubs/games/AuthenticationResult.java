/* Stand-in for the Play Games SDK (not served by any reachable registry): the result of a sign-in check. */
package games;

public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
