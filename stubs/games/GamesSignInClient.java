/* Stand-in for the Play Games SDK (not served by any reachable registry): the player is signed in. */
package games;

import tasks.Task;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(true, new AuthenticationResult(true));
    }
}
