/*
 * Calls the game makes on the platform: opening pages and email, asking for a rating, submitting a
 * score and showing the leaderboard.
 */
package platform;

/**
 * What the game asks of the platform: pages, email, score and leaderboard.
 */
public interface PlatformActions {
    void openTwitter();

    void hookE();

    void hookF();

    void openEmail();

    void rateGame();

    void submitScore(int score);

    void showLeaderboard();
}
