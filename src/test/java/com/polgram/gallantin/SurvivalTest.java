/*
 * Drives survival mode from the launcher through Play and checks steering, firing, the special,
 * wave launches, pausing, the pause options, scoring, game over and retry. Parts of the running
 * GameplayScreen are read by reflection under their field names: the HUD as "battlefield", the
 * lanes as "repairPanel", the waves, the scene and the collision handler. Results that play alone
 * would leave to chance are forced by placing sprites and setting the outer ring's value, after
 * which frames run and the tests assert on positions, sounds, drawn text, scores and the
 * leaderboard scores submitted.
 */
package com.polgram.gallantin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import actors.PlayerActor;

import app.collision.CollisionHandler;
import app.collision.LevelScene;
import app.collision.Playfield;
import app.collision.WaveController;
import app.game.MainGame;
import app.screen.GameplayScreen;

import game.entity.Sprite;
import game.overlay.ReactorLevel;
import game.screens.BaseMenuScreen;
import game.ui.Button;
import game.util.SpriteList;

import games.LeaderboardsClient;

import groups.SpriteGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SurvivalTest {
    private Play play;
    private GameplayScreen survival;
    private ReactorLevel hud;

    /** From the launcher: Play, then survival mode, until the HUD is in and the fight is on. */
    private void startSurvival() {
        play = Play.start();
        play.chooseMode(224);
        survival = play.reach(GameplayScreen.class);
        // The HUD is taken once per game; it supplies the stick, the buttons and the two rings
        // used below.
        hud = Play.field(survival, "battlefield");
        play.until("fight", hud::isFighting);
    }

    private PlayerActor ship() {
        // The explicit type argument tells the generic lookup what to return before getPlayer is
        // called on it.
        return this.<LevelScene>part("gameWorld").getPlayer();
    }

    private <T> T part(String name) {
        // Fields are looked up on GameplayScreen itself and read from the current survival screen,
        // so survival must be reassigned after a retry.
        return Play.field(survival, GameplayScreen.class, name);
    }

    private List<Sprite> shots() {
        List<Sprite> shots = new ArrayList<>();
        // Shots are the scene builder's drawables of kind 600 that are still active.
        for (Sprite sprite : this.<LevelScene>part("gameWorld").getSceneBuilder().getDrawables()) {
            if (sprite.getKind() == 600 && sprite.isActive()) {
                shots.add(sprite);
            }
        }
        return shots;
    }

    /** The groups the waves have sent into the top and middle lanes. */
    private List<Object> launched() {
        Playfield field = part("repairPanel");
        List<Object> groups = new ArrayList<>();
        // Top lanes are listed before middle lanes, so the launch order recorded by the waves test
        // follows this order within a frame.
        field.getLanesTop().forEach(groups::add);
        field.getLanesMid().forEach(groups::add);
        return groups;
    }

    /** An active top-lane tower worth at least 100 points (not a spike, 314, nor a ring, 321). */
    private Sprite activeTower() {
        for (Object group : ((Playfield) part("repairPanel")).getLanesTop()) {
            Sprite tower = ((SpriteGroup) group).getEnemy();
            if (tower.isActive() && tower.getKind() != 314 && tower.getKind() != 321) {
                return tower;
            }
        }
        return null;
    }

    private Sprite solidEnemy() {
        for (Object group : launched()) {
            // Returns the first launched group's enemy that is solid, so contact with it can hurt
            // the ship, or null while there is none.
            if (((SpriteGroup) group).getEnemy().isSolid()) {
                return ((SpriteGroup) group).getEnemy();
            }
        }
        return null;
    }

    @Test
    public void steerFireAndSpecialWorkByTouchAndKeys() {
        startSurvival();
        Button stick = hud.getJoystick();
        // The HUD button with id 2 is the knob that follows the finger on the stick.
        Button knob = Play.button(hud.getButtons(), 2);
        float startX = ship().getX();

        // Held to the right, the stick turns the ship's thrust full right and it flies right.
        play.touch(MotionEvent.ACTION_DOWN, stick.getCenterX(), stick.getCenterY());
        play.touch(MotionEvent.ACTION_MOVE, stick.getCenterX() + stick.getWidth(), stick.getCenterY());
        // The thrust target is already set by the move, before any frame has run.
        assertEquals(1, ship().getFrontLeg().getTarget(), 0);
        play.run(1000);
        // The finger is a whole stick width to the right, yet the knob's centre ends only half a
        // width out, at the stick's edge.
        assertEquals(stick.getCenterX() + stick.getWidth() / 2, knob.getCenterX(), 0.01);
        // After 1000 ms the ship must have flown more than 40 world units to the right.
        assertTrue(ship().getX() > startX + 40);
        play.touch(MotionEvent.ACTION_UP, stick.getCenterX() + stick.getWidth(), stick.getCenterY());
        play.run(16);
        // After the finger lifts, one frame returns the thrust to 0 and the knob to the centre.
        assertEquals(0, ship().getFrontLeg().getTarget(), 0);
        assertEquals(stick.getCenterX(), knob.getCenterX(), 0.01);

        // Fire: the button, then key 57 once the gun has cooled down; each sends a laser shot.
        play.tap(Play.button(hud.getButtons(), 0));
        assertEquals(1, shots().size());
        assertTrue(play.sound("basiclaser").isPlaying());
        // 200 ms lets the gun cool down so the key press fires a second shot.
        play.run(200);
        int flying = shots().size();
        play.key(57);
        assertEquals(flying + 1, shots().size());

        // Special: the bomb costs one charge of the inner ring; during its flash key 129 does nothing.
        int charges = hud.getInnerRing().getCount();
        play.tap(Play.button(hud.getButtons(), 3));
        assertEquals(charges - 1, hud.getInnerRing().getCount());
        assertTrue(play.sound("bomb").isPlaying());
        // Key 129 is pressed during the bomb's flash, and the charge count must stay as it was.
        play.key(129);
        assertEquals(charges - 1, hud.getInnerRing().getCount());
    }

    @Test
    public void wavesLaunchTowersThroughCarriersInPatternOrder() {
        startSurvival();
        Playfield field = part("repairPanel");
        WaveController waves = part("enemyWaveOverlay");
        List<Object> groups = new ArrayList<>();
        StringBuilder sent = new StringBuilder();
        // -1 marks the carrier count as not yet read; it is read once, on the first frame a group
        // appears.
        int carriers = -1;
        // The ship is kept alive: a lost game would stop the waves.
        for (int frame = 0; frame < 1000 && groups.size() < 7; frame++) {
            hud.getOuterRing().setValue(hud.getOuterRing().getMax());
            play.run(16);
            List<Object> mid = new ArrayList<>();
            field.getLanesMid().forEach(mid::add);
            for (Object group : launched()) {
                if (!groups.contains(group)) {
                    groups.add(group);
                    // A group found in a middle lane is recorded as M, any other as T, followed by
                    // its enemy's kind.
                    sent.append(mid.contains(group) ? 'M' : 'T');
                    sent.append(((SpriteGroup) group).getEnemy().getKind()).append(' ');
                }
            }
            if (carriers < 0 && !groups.isEmpty()) {
                // The waves' "inFlight" list size at the moment of the first launch.
                carriers = ((SpriteList<?>) Play.field(waves, "inFlight")).size;
            }
        }
        // Patterns 0 to 4: a left-lane tower with a spike, a shooter, a ring, a right-lane tower
        // with a spike, a cannon. Which lane tower is random; each is one of its four.
        assertTrue(sent.toString(), sent.toString().matches("T30[5-8] T314 M302 T321 T31[0-3] T314 M303 "));
        assertEquals(1, carriers);
        assertTrue(Play.shownText().contains("wave_1"));
    }

    @Test
    public void pauseFreezesPlayAndItsSoundsAndResumeRestartsThem() {
        startSurvival();
        assertTrue(play.sound("init").isPlaying());
        // Key 47 pauses the game; the pause panel must open and the looping sound stop.
        play.key(47);
        BaseMenuScreen paused = part("pausedMenu");
        play.until("pause panel", paused::isFullyOpen);
        assertFalse(play.sound("init").isPlaying());
        float x = ship().getX();
        List<Object> launched = launched();
        play.run(3000);
        assertEquals(x, ship().getX(), 0);
        // List.equals compares the groups in order, so no group was added or removed during the
        // 3000 ms pause.
        assertEquals(launched, launched());

        // Button 209 resumes; the loop sound restarts at once and new groups launch again.
        play.tap(Play.button(paused.getStaticItems(), 209));
        assertTrue(play.sound("init").isPlaying());
        // The condition holds once a group appears that was not in the snapshot taken while
        // paused.
        play.until("a new launch", () -> !launched.containsAll(launched()));
        assertTrue(hud.isFighting());
    }

    @Test
    public void pauseOptionsMoveAndResizeThePadAndMenuLeavesTheGame() {
        startSurvival();
        // The HUD button with id 201 opens the pause panel, as key 47 does.
        play.tap(Play.button(hud.getButtons(), 201));
        BaseMenuScreen paused = part("pausedMenu");
        play.until("pause panel", paused::isFullyOpen);
        Button stick = hud.getJoystick();
        float side = stick.getX();
        float size = stick.getWidth();

        play.tap(Play.button(paused.getStaticItems(), 213));
        assertFalse(MainGame.charSide);
        // Switching sides mirrors the stick's x about 0.
        assertEquals(-side, stick.getX(), 0.01);
        play.tap(Play.button(paused.getStaticItems(), 233));
        assertEquals(2, MainGame.charSize);
        assertTrue(stick.getWidth() > size);
        play.tap(Play.button(paused.getStaticItems(), 211));
        assertFalse(MainGame.sound);

        // Button 235 leaves the game for the main menu.
        play.tap(Play.button(paused.getStaticItems(), 235));
        play.menu();
    }

    @Test
    public void aHitScoresAndDeathShowsGameOverWithTheScoreSubmittedThenRetry() {
        startSurvival();
        play.until("a tower", () -> activeTower() != null);
        Sprite tower = activeTower();
        CollisionHandler collisions = part("controller");
        int before = collisions.getScore();
        // Aiming by play alone depends on where the waves go: the tower is put ahead of the ship
        // and each shot on it, and the frame's collision check does the rest. The ship is kept
        // alive meanwhile.
        for (int shot = 0; shot < 20 && tower.isActive(); shot++) {
            hud.getOuterRing().setValue(hud.getOuterRing().getMax());
            // 300 ms of frames lets the gun cool down between shots, and the ring refill keeps the
            // ship alive.
            play.run(300);
            play.key(57);
            // Taken right after key 57, so the list holds at least the new shot.
            Sprite fired = shots().get(0);
            // The tower is put 40 units ahead of the ship at its height, and the shot is then
            // centred on it.
            tower.setPosition(ship().getX() + 40, ship().getY());
            fired.setPosition(tower.getCenterX() - fired.getWidth() / 2, tower.getCenterY() - fired.getHeight() / 2);
            play.run(16);
        }
        assertFalse(tower.isActive());
        int score = collisions.getScore();
        // activeTower only picks towers worth at least 100 points, so destroying one raises the
        // score by at least that much.
        assertTrue(score >= before + 100);

        // Dying by play alone takes long: once the ship is not blinking from a hit, the lives dial
        // is set to one and an enemy is put on the ship.
        Sprite enemy = null;
        // Up to 1000 frames until a solid enemy exists and the ship is no longer stunned, so the
        // contact will cost its life.
        for (int frame = 0; frame < 1000 && (enemy == null || ship().isStunned()); frame++) {
            hud.getOuterRing().setValue(hud.getOuterRing().getMax());
            play.run(16);
            enemy = solidEnemy();
        }
        String board = play.activity.getString(R.string.leaderboard);
        // The count before dying, so exactly one new submission can be told apart from earlier
        // ones.
        int submitted = LeaderboardsClient.submittedScores(board).size();
        hud.getOuterRing().setValue(1);
        enemy.setPosition(ship().getX(), ship().getY());
        play.run(16);
        assertFalse(ship().isActive());
        BaseMenuScreen gameOver = part("gameOverMenu");
        play.until("game over", gameOver::isFullyOpen);
        int last = collisions.getScore();
        // The score is drawn after an underscore that follows "your_score" and a space, which
        // shownText writes as "|".
        assertTrue(Play.shownText(), Play.shownText().contains("game_over") && Play.shownText().contains("your_score|_" + last));
        List<Long> scores = LeaderboardsClient.submittedScores(board);
        assertEquals(submitted + 1, scores.size());
        // The new submission is the last score the collision handler held.
        assertEquals(Long.valueOf(last), scores.get(submitted));

        // Button 224 on the game over panel retries survival.
        play.tap(Play.button(gameOver.getStaticItems(), 224));
        survival = play.next(GameplayScreen.class);
        assertTrue(ship().isActive());
        // The retried game's collision handler starts from a score of 0.
        assertEquals(0, ((CollisionHandler) part("controller")).getScore());
    }

    @Test
    public void thePauseKeyIsIgnoredOverTheGameOverPanel() {
        startSurvival();
        Sprite enemy = null;
        // Unlike the test above, the ring is not refilled here; the loop only waits for a solid
        // enemy and an unstunned ship.
        for (int frame = 0; frame < 1000 && (enemy == null || ship().isStunned()); frame++) {
            play.run(16);
            enemy = solidEnemy();
        }
        hud.getOuterRing().setValue(1);
        enemy.setPosition(ship().getX(), ship().getY());
        BaseMenuScreen gameOver = part("gameOverMenu");
        play.until("game over", gameOver::isFullyOpen);
        String board = play.activity.getString(R.string.leaderboard);
        int submitted = LeaderboardsClient.submittedScores(board).size();
        // Key 47 is pressed over the open game over panel and then 3000 ms of frames run.
        play.key(47);
        play.run(3000);
        assertFalse(this.<BaseMenuScreen>part("pausedMenu").isActive());
        assertTrue(gameOver.isFullyOpen());
        // No further score is submitted while the game over panel stays open.
        assertEquals(submitted, LeaderboardsClient.submittedScores(board).size());
    }
}
