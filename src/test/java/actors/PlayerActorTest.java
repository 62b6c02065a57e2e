/*
 * Drives a PlayerActor with a four-segment health dial that starts at three. The tests check which
 * hits cost a life, how the stun and pause block hits, and which damage and flash regions are
 * drawn.
 */
package actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.GameFixture;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;

import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.RoundDial;

@RunWith(RobolectricTestRunner.class)
public class PlayerActorTest {
    private final CooldownTimers timers = new CooldownTimers();
    /**
     * A plain sprite with no id, used as an ordinary hit.
     */
    private final Sprite shot = new Sprite(null);
    private PlayerActor player;
    private RoundDial lives;

    @Before
    public void startGame() throws Exception {
        ShipController camera = GameFixture.start();
        player = new PlayerActor(camera);
        lives = new RoundDial(camera, SpriteAtlas.getHealthBarSprite(0), 4, 3, 0, 0);
        player.setHealthBar(lives);
        player.revive(50, 50);
    }

    private boolean shows(String regions) {
        // Matches a line of the drawn output that begins with one of the given region names
        // followed by a space; regions is an alternation such as f0|f1.
        return Pattern.compile("(?m)^(" + regions + ") ").matcher(GameFixture.drawn(player::draw)).find();
    }

    /** Runs the player past the 0.4 s stun that follows a hit. */
    private void outlastStun() {
        timers.advance(0.5f);
        player.update(timers, 0.5f);
    }

    @Test
    public void hitsOutsideStunAndPauseCostALifeShowDamageAndTheLastKills() {
        player.onHit(shot);
        assertEquals(2, lives.getCount());
        assertTrue(shows("f0|f1"));
        player.onHit(shot);
        // The second hit falls inside the stun from the first, so the count stays at 2.
        assertEquals(2, lives.getCount());

        outlastStun();
        player.onHit(shot);
        assertEquals(1, lives.getCount());
        assertTrue(shows("f2|f3"));

        outlastStun();
        player.setPaused(true);
        // While paused the hit costs nothing; since no outlastStun comes before the next hit, the
        // paused hit also started no stun.
        player.onHit(shot);
        assertEquals(1, lives.getCount());
        player.setPaused(false);
        // Repaired to 4, a hit leaves 3 and clears the damage shown.
        lives.setValue(4);
        player.onHit(shot);
        assertEquals(3, lives.getCount());
        // At 3 lives none of f0 to f3 is drawn, so the damage shown follows the count left rather
        // than the number of hits taken.
        assertFalse(shows("f[0-3]"));

        outlastStun();
        lives.setValue(1);
        player.onHit(shot);
        assertEquals(0, lives.getCount());
        assertFalse(player.isActive());
    }

    @Test
    public void aHitByType608FlashesForThreeQuartersOfASecondEvenWhileStunned() {
        player.onHit(shot);
        assertFalse(shows("eb6|eb7"));
        Sprite flash = new Sprite(null);
        flash.setId(608);
        // Inside the first hit's stun, the 608 hit leaves the count at 2 but still starts the
        // flash.
        player.onHit(flash);
        assertEquals(2, lives.getCount());
        assertTrue(shows("eb6|eb7"));

        timers.advance(0.74f);
        player.update(timers, 0.74f);
        assertTrue(shows("eb6|eb7"));
        // The timers are not advanced here, so the flash ends on the sum of deltas: 0.74 keeps it,
        // and 0.74 + 0.02 = 0.76 passes 0.75.
        player.update(timers, 0.02f);
        assertFalse(shows("eb6|eb7"));
    }
}
