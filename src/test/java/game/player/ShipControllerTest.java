/*
 * Drives the camera from the game start-up with a player actor. It checks how the camera follows
 * the player, wraps around the 208-wide world and reports the jump, and how its boost timer holds
 * the height. Each update uses a step long enough to close the whole gap, so the expected
 * positions are exact.
 */
package game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import actors.PlayerActor;

import game.GameFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipControllerTest {
    /** A step long enough for the camera to close the whole gap to its goal (2.4 a second). */
    private static final float CATCH_UP = 1 / 2.4f;
    private ShipController camera;
    private PlayerActor player;

    @Before
    public void startGame() throws Exception {
        camera = GameFixture.start();
        player = new PlayerActor(camera);
    }

    /**
     * Places the player and updates the camera once, with y target 58.5 and the given anchor.
     */
    private void follow(float playerX, float playerY, float anchorX) {
        player.setPosition(playerX, playerY);
        camera.update(CATCH_UP, player, null, null, 58.5f, anchorX);
    }

    @Test
    public void cameraFollowsThePlayerWrapsTheWorldAndReportsTheJump() {
        // Two thirds of the way from the anchor (130) to the player (100), from 104.
        follow(100, 58.5f, 130);
        // The move is 110 - 104 = 6, and no wrap happened, so the push offset is 0.
        assertEquals(110, camera.position.x, 1e-3f);
        assertEquals(6, camera.getMoveX(), 1e-3f);
        assertEquals(0, camera.getPushOffset(CATCH_UP), 0);

        follow(-30, 58.5f, -30);
        // The goal, -30, lies left of the world, so the position wraps by +208 to 178. getMoveX
        // keeps the unwrapped move, -30 - 110 = -140, and getPushOffset reports the +208.
        assertEquals(178, camera.position.x, 1e-3f);
        assertEquals(208, camera.getPushOffset(CATCH_UP), 0);
        assertEquals(-140, camera.getMoveX(), 1e-3f);

        follow(240, 58.5f, 240);
        // From 178 the move is 240 - 178 = 62. The goal, 240, wraps by -208 to 32.
        assertEquals(32, camera.position.x, 1e-3f);
        assertEquals(-208, camera.getPushOffset(CATCH_UP), 0);
        assertEquals(62, camera.getMoveX(), 1e-3f);

        camera.setSway(false);
        follow(32, 500, 32);
        // A player at height 500 is expected to hold the camera 19.8 above the y target, not at
        // the player.
        assertEquals(58.5f + 19.8f, camera.position.y, 1e-4f);
    }

    @Test
    public void boostRisesFromItsStartHeightUntilItsPowerRunsOutAndIgnoresRestarts() {
        BoostTimer boost = camera.getDash();
        for (boolean strong : new boolean[] {true, false}) {
            camera.position.y = 50;
            boost.setEnabled(strong);
            // Power 2.2 (1.6) falls by 0.2 a step: 11 (8) steps, each within power² of the start.
            for (int step = 0; step < (strong ? 11 : 8); step++) {
                // Flipping setEnabled during the run checks that a restart is ignored. y is set to
                // 999 so that a value near 50 shows update rewrote it from the start height.
                boost.setEnabled(!strong);
                camera.position.y = 999;
                boost.update();
                assertTrue(Math.abs(camera.position.y - 50) <= 4.84f);
            }
            // Once the power is spent, update leaves y at 999.
            camera.position.y = 999;
            boost.update();
            assertEquals(999, camera.position.y, 0);
        }
    }
}
