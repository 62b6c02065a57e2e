/*
 * Drives level mode from the launcher through Play: each test picks level mode and then reads and
 * nudges the running PlayScreen by reflection into its hud, scene and resultMenu fields. Helpers
 * turn the scene into sorted "kind@x,y" strings, pick enemies by kind range, and fire a shot and
 * place it on a target so the next frame's collision check makes the hit. Outcomes by play alone
 * depend on enemy moves, so tests set positions and the outer ring's value directly, let frames
 * run, and then assert on the result menu's drawn text, MainGame.lastLevel and the saved "blast"
 * value.
 */
package com.polgram.gallantin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actors.PlayerActor;

import app.collision.GameScene;
import app.enemy.CannonRing;
import app.game.MainGame;
import app.screen.PlayScreen;

import game.entity.Sprite;
import game.overlay.ReactorLevel;
import game.screens.BaseMenuScreen;

import graphics.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fixed landscape qualifiers give the view a fixed pixel size, which Play.touch and the world
 * layout depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class LevelModeTest {
    private Play play;
    /**
     * Every part lookup reads from this field, so it must be reassigned after each screen change
     * or the tests would keep querying the old screen.
     */
    private PlayScreen level;

    /** From the launcher: Play, then level mode; returns the level's sprites as first built. */
    private String startLevel() {
        play = Play.start();
        play.chooseMode(223);
        play.until("level mode", () -> play.screen() instanceof PlayScreen);
        level = (PlayScreen) play.screen();
        // The sprites are read before waiting for the fight, so the string is the layout as built,
        // before anything has moved.
        String built = sprites();
        play.until("fight", () -> hud().isFighting());
        return built;
    }

    private <T> T part(String name) {
        // Play.field walks up the class hierarchy of level, so fields declared in PlayScreen's
        // superclasses are found too; T is unchecked, so a wrong type fails only at the caller's
        // use.
        return Play.field(level, name);
    }

    private ReactorLevel hud() {
        return part("hud");
    }

    private GameScene scene() {
        return part("scene");
    }

    /** The ship and the level's active sprites other than shots, as "kind@x,y", sorted. */
    private String sprites() {
        List<String> sprites = new ArrayList<>();
        PlayerActor ship = scene().getCamera();
        // The ship comes from the camera and not from the entity list, and it is added on its own.
        sprites.add(ship.getKind() + "@" + ship.getX() + "," + ship.getY());
        for (Sprite sprite : enemies(true)) {
            sprites.add(sprite.getKind() + "@" + sprite.getX() + "," + sprite.getY());
        }
        // Sorting by the whole string makes the result independent of entity order; "302@..."
        // sorts before "401@..." and "605@...".
        sprites.sort(null);
        return String.join(" ", sprites);
    }

    private List<Sprite> enemies(boolean withObstacles) {
        List<Sprite> enemies = new ArrayList<>();
        for (Object entity : scene().getEntities()) {
            // The cast assumes every scene entity is a Sprite; anything else throws
            // ClassCastException.
            Sprite sprite = (Sprite) entity;
            // With obstacles, kinds below 606 count, so a 605 obstacle is kept; without them only
            // kinds below 400 count, so shooters (302) stay and the 605 obstacles drop out.
            if (sprite.isActive() && sprite.getKind() < (withObstacles ? 606 : 400)) {
                enemies.add(sprite);
            }
        }
        return enemies;
    }

    /**
     * Fires with key 57 once the gun has cooled down and puts the shot on the target; the next
     * frame's collision check hits.
     */
    private void shootAt(Sprite target) {
        // 160 ms is ten 16 ms frames, enough for the gun to cool down before key 57 fires.
        play.run(160);
        play.key(57);
        // The first active kind-600 overlay sprite is taken as the shot; if an older shot is still
        // flying, that one is moved instead, and either way one shot lands on the target.
        for (Object own : scene().getOverlayEntities()) {
            Sprite shot = (Sprite) own;
            if (shot.getKind() == 600 && shot.isActive()) {
                // Centres the shot's box on the target's centre, so the two overlap whatever their
                // sizes.
                shot.setPosition(target.getCenterX() - shot.getWidth() / 2, target.getCenterY() - shot.getHeight() / 2);
                play.run(16);
                return;
            }
        }
        // Reached when key 57 produced no active shot, for example while the gun was still cooling
        // down.
        throw new AssertionError("no shot");
    }

    private static boolean shown(String region) {
        // Reads only what the last drawn frame showed, so a check needs at least one run after the
        // state it expects.
        return SpriteBatch.getShown().stream().anyMatch(drawn -> drawn.name.equals(region));
    }

    @Test
    public void levelOneBuildsItsEnemiesAndShipAndClearingItWinsLevelTwo() {
        // Level 1: the ship at 24,58, two shooters (302) and two obstacles (315, kind 605).
        assertEquals("302@88.0,58.0 302@95.0,20.0 401@24.0,58.0 605@106.0,56.0 605@78.0,33.0", startLevel());
        assertEquals(2, scene().countEntities());

        // Killing every enemy by play alone depends on their moves: each gets a shot put on it,
        // round after round, until none is left; the ship is kept alive meanwhile.
        for (int round = 0; round < 60 && !enemies(false).isEmpty(); round++) {
            for (Sprite enemy : enemies(false)) {
                shootAt(enemy);
            }
            // Refilling the outer ring to its maximum each round is what keeps the ship from dying
            // between rounds.
            hud().getOuterRing().setValue(hud().getOuterRing().getMax());
            play.run(100);
        }
        BaseMenuScreen result = part("resultMenu");
        // Waiting until the menu is fully open makes sure its text has been drawn before shownText
        // reads it.
        play.until("result", result::isFullyOpen);
        assertTrue(Play.shownText(), Play.shownText().contains("victorycongratulations{new_mission_available{"));
        assertEquals(2, MainGame.lastLevel);
        assertEquals(2, Play.saved().getInt("blast", 0));

        // On the result menu, button 223 starts the next level, and next waits for that screen
        // change.
        play.tap(Play.button(result.getStaticItems(), 223));
        // Reassigned so scene() and enemies() read the new level's screen.
        level = play.next(PlayScreen.class);
        // Level 2: two rings (321) among three obstacles.
        assertEquals(2, scene().countEntities());
        assertEquals(2, enemies(false).stream().filter(enemy -> enemy.getKind() == 321).count());
    }

    @Test
    public void losingShowsTheShipDestroyedAndRetryPlaysTheSameLevelAgain() {
        startLevel();
        PlayerActor ship = scene().getCamera();
        // Dying by play alone takes long: the lives dial is set to one, then a shooter meets the ship.
        play.until("ship not stunned", () -> !ship.isStunned());
        hud().getOuterRing().setValue(1);
        enemies(false).get(0).setPosition(ship.getX(), ship.getY());
        // One frame is enough for the collision check to take the last life.
        play.run(16);
        assertFalse(ship.isActive());
        BaseMenuScreen result = part("resultMenu");
        play.until("result", result::isFullyOpen);
        assertTrue(Play.shownText(), Play.shownText().contains("retrymenufailedship_has_been_destroyed{try_again{"));
        assertEquals(1, MainGame.lastLevel);

        play.tap(Play.button(result.getStaticItems(), 223));
        level = play.next(PlayScreen.class);
        assertTrue(scene().getCamera().isActive());
        assertEquals(2, scene().countEntities());
        // The default of 1 means the check passes whether 1 is saved or nothing is saved.
        assertEquals(1, Play.saved().getInt("blast", 1));
    }

    @Test
    public void theReactorStandsThePlayersShotsAndFallsWhenItsCountdownEnds() {
        // Saving 5 as the last level makes level mode start at level 5, which the lastLevel check
        // at the end confirms.
        Play.saved().edit().putInt("blast", 5).commit();
        startLevel();
        CannonRing reactor = scene().getTitleNode();
        Sprite cannon = (Sprite) reactor.copyCannons().get(0);
        shootAt(cannon);
        // The cannon stays active after a shot lands on it.
        assertTrue(cannon.isActive());
        // The level's HUD layer blinks the reactor's guide arrows; a tower shot down leaves its wreck.
        play.until("guide arrows", () -> shown("ui21"));
        Sprite tower = enemies(false).stream().filter(enemy -> enemy.getKind() == 305).findFirst().get();
        // At most 20 shots; if the tower still stands, the wreck check fails.
        for (int shot = 0; shot < 20 && tower.isActive(); shot++) {
            shootAt(tower);
        }
        assertTrue(shown("wreck0"));

        // The boss's intro has started the countdown; the ship is kept alive until it ends.
        BaseMenuScreen result = part("resultMenu");
        // At most 70 one-second steps, each refilling the outer ring so the ship survives until
        // the countdown ends the level.
        for (int second = 0; second < 70 && !result.isFullyOpen(); second++) {
            hud().getOuterRing().setValue(hud().getOuterRing().getMax());
            play.run(1000);
        }
        assertFalse(reactor.isActive());
        assertTrue(Play.shownText(), Play.shownText().contains("reactor_is_destroyed{"));
        assertEquals(5, MainGame.lastLevel);
    }
}
