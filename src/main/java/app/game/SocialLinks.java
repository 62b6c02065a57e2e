/*
 * Carries out the game's platform actions on Android: opening the studio's Twitter page, an email
 * draft, the store listing, and the Play Games leaderboard. The constructor initializes Play Games
 * and records whether the player is signed in. Score submission depends on that flag, while the
 * leaderboard view does not check it. Leaderboard calls are posted to the activity's UI thread,
 * and the leaderboard intent is started through ActivityResultCallback.
 */
package app.game;

import platform.PlatformActions;

import games.AuthenticationResult;
import games.PlayGames;
import games.PlayGamesSdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.polgram.gallantin.AndroidLauncher;
import com.polgram.gallantin.R;

import com.google.android.gms.tasks.Task;

public class SocialLinks implements PlatformActions {

    final AndroidLauncher activity;
    private boolean signedIn;

    public SocialLinks(AndroidLauncher activity) {
        this.activity = activity;
        signedIn = false;

        PlayGamesSdk.initialize(activity);
        // Sign-in is checked once, at construction. signedIn stays false until that task
        // succeeds with an authenticated player.
        PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener(this::onSignInChecked);
    }

    /**
     * A failed check and an unauthenticated player both leave signedIn false.
     */
    private void onSignInChecked(Task<AuthenticationResult> result) {
        if (result.isSuccessful()) {
            AuthenticationResult auth = result.getResult();
            signedIn = auth.isAuthenticated();
        } else {
            signedIn = false;
        }
    }

    private void showErrorToast(final ActivityNotFoundException e) {
        Toast toast = Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void openTwitter() {
        // First tries the Twitter app's own scheme, limited to its package. If starting it throws
        // for any reason, such as the app not being installed, the web profile opens instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=ExampleStudio"));
            intent.setPackage("com.twitter.android");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
            activity.startActivity(intent);
        }
    }


    @Override
    public void hookE() {
    }

    @Override
    public void hookF() {
    }

    @Override
    public void openEmail() {
        // ACTION_SENDTO with a bare mailto: URI lets only email apps handle it, and the recipient
        // comes from EXTRA_EMAIL.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
            intent.setData(Uri.parse("mailto:"));
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            // When no app can handle it, a long toast with the exception's message is posted to
            // the UI thread.
            activity.runOnUiThread(() -> showErrorToast(e));
        }
    }

    @Override
    public void rateGame() {
        // Opens the store app's listing for this package; if no app handles that scheme, the web
        // listing opens instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * Without a signed-in player the score is dropped, not queued.
     */
    private void submitScoreToBoard(int score) {
        if (signedIn) {
            PlayGames.getLeaderboardsClient(activity).submitScore(activity.getString(R.string.leaderboard), score);
        }
    }

    @Override
    public void submitScore(int score) {
        // The signedIn check happens when the posted task runs on the UI thread, not at this call.
        activity.runOnUiThread(() -> submitScoreToBoard(score));
    }

    private void showLeaderboardUi() {
        // The leaderboard id comes from string resources. The intent is launched only on success,
        // and no listener handles a failure, so nothing is shown then.
        PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(activity.getString(R.string.leaderboard)).addOnSuccessListener(new ActivityResultCallback(this));
    }

    @Override
    public void showLeaderboard() {
        activity.runOnUiThread(this::showLeaderboardUi);
    }

}
