/*
 * Exercises enemy types from app.enemy against a started game fixture: their charges, the blink
 * that ignores hits, the damage gauge, and what each one spawns. A plain Sprite stands in for
 * every incoming hit. update() advances the shared CooldownTimers before updating the enemy, so
 * blinks and cooldowns end by elapsed time. Because a blink follows each counted hit, the tests
 * wait 0.6 s between hits that must count.
 */
package app.enemy;

import static game.assets.SpriteAtlas.getBossSprite;
import static game.assets.SpriteAtlas.getDebrisSprite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actors.PlayerActor;

import app.scene.Shot;

import game.GameFixture;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {
    /**
     * One clock for the whole test; every update() moves it forward, so times add up across calls.
     */
    private final CooldownTimers timers = new CooldownTimers();
    private ShipController camera;
    private Sprite shot;
    private PlayerActor player;

    @Before
    public void startGame() throws Exception {
        camera = GameFixture.start();
        shot = new Sprite(camera);
        player = new PlayerActor(camera);
        // Far above the band, so every planned vertical leg ends at its top whatever the random
        // offsets, and no clear-path band reaches the player.
        player.setPosition(100, 1000);
    }

    private void update(ChargedTower tower, float seconds) {
        // Advancing the timers first lets a cooldown that expires during these seconds be seen in
        // the same update.
        timers.advance(seconds);
        tower.update(timers, seconds);
    }

    /** What the tower's damage gauge shows: "" clear, f0/f1 damaged, f2/f3 critical. */
    private static String gauge(ChargedTower tower) {
        // Keeps each drawn line only up to its first space and joins the lines, so a gauge drawn
        // as one sprite reads as its name, and a clear gauge reads as "".
        return GameFixture.drawn(tower.getChargeGauge()::draw).replaceAll(" .*\n", "");
    }

    @Test
    public void ringEnemyEmptiedByAHitFiresFourShotsInARing() {
        RingEnemy ring = new RingEnemy(getDebrisSprite(26), getDebrisSprite(27), camera, 1);
        ring.revive(50, 40);
        // With one charge, a single hit empties the ring, which ends it and releases its four
        // bullets.
        ring.onHit(shot);

        assertFalse(ring.isActive());
        SpriteList bullets = ring.getBullets();
        for (int i = 0; i < 4; i++) {
            Shot bullet = (Shot) bullets.get(i);
            assertTrue(bullet.isActive());
            // 0.1 s at 120 a second moves each bullet 12 from the centre. For i = 1 that is (54,
            // 56).
            bullet.update(timers, 0.1f);
            // Quarter turns at speed 2 (120 a second) from the ring's centre (54, 44).
            assertEquals(54 + 12 * Math.cos(i * Math.PI / 2), bullet.getCenterX(), 1e-3);
            assertEquals(44 + 12 * Math.sin(i * Math.PI / 2), bullet.getCenterY(), 1e-3);
        }
    }

    @Test
    public void towerLosesAChargePerHitOutsideItsBlinkShowsDamageAndEmptiesUntilRevived() {
        int[] emptied = {0};
        StaticActor tower = new StaticActor(getDebrisSprite(22), getDebrisSprite(23), camera, 4) {
            @Override
            public void onEmpty() {
                emptied[0]++;
            }
        };
        tower.revive(10, 20);
        tower.onHit(shot);
        // The second hit lands inside the blink the first one started, so only one charge is lost:
        // 4 becomes 3.
        tower.onHit(shot);
        assertEquals(3, tower.getCharges());
        assertEquals("", gauge(tower));
        // After 0.6 s the blink is over. The hit that follows leaves 2 charges and shows the
        // damaged gauge; the next leaves 1 and shows critical; the last empties the tower and
        // calls onEmpty once.
        update(tower, 0.6f);
        tower.onHit(shot);
        assertTrue(gauge(tower).matches("f[01]"));
        update(tower, 0.6f);
        tower.onHit(shot);
        assertTrue(gauge(tower).matches("f[23]"));
        assertEquals(0, emptied[0]);
        update(tower, 0.6f);
        tower.onHit(shot);
        assertFalse(tower.isActive());
        assertEquals(1, emptied[0]);

        // Reviving restores the full 4 charges and a clear gauge, so one hit leaves 3 again.
        tower.revive(10, 20);
        assertTrue(tower.isActive());
        assertEquals("", gauge(tower));
        tower.onHit(shot);
        assertEquals(3, tower.getCharges());

        // With 0 charges to begin with, hits never end this wall.
        StaticActor wall = new StaticActor(getDebrisSprite(22), getDebrisSprite(23), camera, 0);
        wall.revive(0, 0);
        wall.onHit(shot);
        update(wall, 0.6f);
        assertTrue(wall.isActive());
    }

    @Test
    public void shooterIsHurtOnlyWhileActiveAndEachHitRestartsItsPath() {
        ShooterActor shooter = new ShooterActor(SpriteAtlas.getEnemySprite(0), camera, 2, 3, player);
        shooter.setSprites(new SpriteList());
        shooter.revive(100, 20);
        // It is not yet active, so this hit costs no charge (2 stays 2) but sets it moving.
        shooter.onHit(shot);
        assertEquals(2, shooter.getCharges());
        assertEquals("", gauge(shooter));

        // The hit woke it: it starts up its vertical leg at its speed of 1.5.
        update(shooter, 1 / 60f);
        // One frame at 1.5 a frame lifts it from 20 to 21.5. Once waiting, the next frame moves it
        // 1.5 left instead.
        assertEquals(21.5f, shooter.getY(), 1e-4f);
        assertEquals(100, shooter.getX(), 0);
        shooter.setWaiting(true);
        update(shooter, 1 / 60f);
        assertEquals(98.5f, shooter.getX(), 1e-4f);
        assertEquals(21.5f, shooter.getY(), 1e-4f);

        // This counted hit leaves 1 charge, shows critical, and starts the vertical leg again: y
        // goes from 21.5 to 23.
        shooter.onHit(shot);
        assertTrue(gauge(shooter).matches("f[23]"));
        update(shooter, 1 / 60f);
        assertEquals(23, shooter.getY(), 1e-4f);
        assertEquals(98.5f, shooter.getX(), 1e-4f);

        update(shooter, 0.6f);
        shooter.onHit(shot);
        assertFalse(shooter.isActive());
    }

    @Test
    public void cannonRingCoreIsImmuneUntilItsFourCannonsAreGone() {
        // The cannons are copied out before revive so the test can hit them one by one. The core
        // has one charge but ignores hits while any cannon stands.
        CannonRing ring = new CannonRing(getDebrisSprite(37), getDebrisSprite(38), camera, 1);
        SpriteList cannons = ring.copyCannons();
        ring.revive(60, 30);
        for (int i = 0; i < 4; i++) {
            ring.onHit(shot);
            assertTrue(ring.isActive());
            Sprite cannon = (Sprite) cannons.get(i);
            cannon.onHit(shot);
            assertFalse(cannon.isActive());
            if (i < 3) {
                // While the ring blinks, its other cannons shrug hits off.
                ((Sprite) cannons.get(i + 1)).onHit(shot);
                assertTrue(((Sprite) cannons.get(i + 1)).isActive());
            }
            // Waiting 0.6 s ends the ring's blink before the next cannon is shot. After three
            // cannons the gauge shows damaged, and after four it shows critical.
            update(ring, 0.6f);
            if (i == 2) {
                assertTrue(gauge(ring).matches("f[01]"));
            }
        }
        assertTrue(gauge(ring).matches("f[23]"));
        ring.onHit(shot);
        assertFalse(ring.isActive());
    }

    @Test
    public void cannonEnemyIsImmuneWhileItsTurretIsOut() {
        CannonEnemy boss = new CannonEnemy(getBossSprite(9), camera, 10, getBossSprite(10), getBossSprite(11), player);
        boss.setSprites(new SpriteList());
        boss.revive(100, 50);
        // The fourth sprite of the boss is its turret.
        Sprite turret = (Sprite) boss.getSprites().get(3);
        // Three shots 0.325 s apart, then the turret comes out.
        for (int i = 0; i < 3; i++) {
            // 3 × 0.325 s covers the three shots, after which the turret is out and hits cost no
            // charge.
            update(boss, 0.325f);
        }
        assertTrue(turret.isActive());
        boss.onHit(shot);
        assertEquals(10, boss.getCharges());

        // Two more seconds pull the turret back in, so the next hit takes one of the 10 charges.
        update(boss, 2);
        assertFalse(turret.isActive());
        boss.onHit(shot);
        assertEquals(9, boss.getCharges());
    }
}
