/* Stand-in for the Play Games SDK (not served by any reachable registry): the player is signed in. */
package games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        // Always reports a signed-in player; Play Games checks whether the player has actually
        // signed in.
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
