/* Stand-in for the Play Games SDK (not served by any reachable registry): submitted scores are
 * kept per leaderboard in this process, and the leaderboard screen is a plain Intent. */
package games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private static final Map<String, List<Long>> SCORES = new ConcurrentHashMap<>();

    public void submitScore(String leaderboardId, long score) {
        // Scores stay in this process's map; Play Games sends them to its servers.
        SCORES.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }

    public static List<Long> submittedScores(String leaderboardId) {
        return SCORES.getOrDefault(leaderboardId, List.of());
    }
}
