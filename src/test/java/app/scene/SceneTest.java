/*
 * Steps Shot, Slider, DualCannon and SweepingBlocker frame by frame against an owner sprite
 * revived at (50, 50), with a shared clock that update() advances before each entity update.
 * sprite() makes a bare Sprite carrying only an id, used as the other party of a hit, so whether a
 * shot ends depends on that id alone. Speeds are per 1/60 s frame, so a whole-second update moves
 * an entity sixty frames' worth.
 */
package app.scene;

import static game.assets.SpriteAtlas.getBlastSprite;
import static game.assets.SpriteAtlas.getDebrisSprite;
import static game.assets.SpriteAtlas.getEnemyBulletSprite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.GameFixture;
import game.entity.Entity;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    /**
     * Speeds below are given per frame of this length: 1.7 a frame is 102 a second.
     */
    private static final float FRAME = 1 / 60f;
    private final CooldownTimers timers = new CooldownTimers();
    private ShipController camera;
    private Sprite owner;

    @Before
    public void startGame() throws Exception {
        camera = GameFixture.start();
        owner = new Sprite(getDebrisSprite(8), camera);
        owner.revive(50, 50);
    }

    private void update(Entity entity, float seconds) {
        timers.advance(seconds);
        entity.update(timers, seconds);
    }

    private static Sprite sprite(int id) {
        // No frame or camera is given; this sprite is only ever passed to onHit.
        Sprite sprite = new Sprite(null);
        sprite.setId(id);
        return sprite;
    }

    @Test
    public void shotFliesAlongItsAngleAtItsSpeedAndEndsByItselfOrOnAnotherTeam() {
        Shot shot = new Shot(getEnemyBulletSprite(0), getEnemyBulletSprite(1), camera, 1, 1.7f);
        shot.setCenter(50, 40);
        // An angle of π points left, so the shot faces left and 0.5 s moves it 51 left, to x = -1.
        shot.aimAt((float) Math.PI, 0);
        assertTrue(shot.isFacingLeft());
        update(shot, 0.5f);
        assertEquals(50 - 1.7f * 60 / 2, shot.getCenterX(), 1e-3f);
        assertEquals(40, shot.getCenterY(), 1e-3f);

        // A hit from id 601 does not end the shot at once. It ends on the next half second, after
        // one second of flight in all, while a hit from 401 ends it immediately.
        shot.onHit(sprite(601));
        assertTrue(shot.isActive());
        update(shot, 0.5f);
        assertFalse(shot.isActive());

        shot.aimAt(0, 0);
        shot.onHit(sprite(401));
        assertFalse(shot.isActive());
    }

    @Test
    public void sliderSpawnsOnItsTargetAcceleratesAwayAndEnds() {
        Slider slider = new Slider(getEnemyBulletSprite(8), getEnemyBulletSprite(9), camera, 2.5f, 0.015f);
        // Passing true puts the slider on the owner's centre, facing right. Its speed grows by
        // 0.015 each frame, so two frames move it 0.015 + 0.03 = 0.045.
        slider.grabTarget(owner, true);
        assertEquals(owner.getCenterX(), slider.getCenterX(), 0);
        assertEquals(owner.getCenterY(), slider.getCenterY(), 0);
        update(slider, FRAME);
        update(slider, FRAME);
        // The spring gains 0.015 a frame and moves the slider by what it has.
        assertEquals(owner.getCenterX() + 0.015f + 0.03f, slider.getCenterX(), 1e-4f);
        assertFalse(slider.isFacingLeft());

        // Passing false sends it left, so one frame moves it -0.015.
        slider.grabTarget(owner, false);
        update(slider, FRAME);
        assertEquals(owner.getCenterX() - 0.015f, slider.getCenterX(), 1e-4f);
        assertTrue(slider.isFacingLeft());
        // 2.5 s, the slider's given lifetime, ends it.
        update(slider, 2.5f);
        assertFalse(slider.isActive());
    }

    @Test
    public void dualCannonSettlesItsMountBeforeItsSleeveMovesAndEnds() {
        DualCannon spike = new DualCannon(getEnemyBulletSprite(10), getEnemyBulletSprite(11), camera, 2.25f, 0.1f);
        spike.attachCannon(getEnemyBulletSprite(12), getEnemyBulletSprite(13));
        // The target height is the owner's y plus 20, that is 70, and the spike starts centred on
        // the owner's height.
        spike.aimAndFire(owner, owner.getY() + 20);
        float startX = spike.getX();
        assertTrue(spike.isActive());
        assertEquals(owner.getCenterY(), spike.getCenterY(), 0);

        // The mount lifts the corner from 53 toward 70, at most 1.75 a frame, the sleeve waiting.
        update(spike, FRAME);
        // One frame lifts it by at most 1.75, from 53 to 54.75.
        assertEquals(54.75f, spike.getY(), 1e-4f);
        // The cap of 60 frames stops the loop if y never reaches exactly 70. Every step inside the
        // loop checks that x has not yet moved.
        for (int frame = 0; spike.getY() != 70 && frame < 60; frame++) {
            assertEquals(startX, spike.getX(), 0);
            update(spike, FRAME);
        }
        assertEquals(startX, spike.getX(), 0);
        // Only the frame after the mount settles moves the sleeve along x.
        update(spike, FRAME);
        assertTrue(spike.getX() > startX);
        assertEquals(70, spike.getY(), 0);
        update(spike, 2.25f);
        assertFalse(spike.isActive());
    }

    @Test
    public void sweepingBlockerReachesFromItsAnchorToTheNearestBlockerAndDespawnsWithTheAnchor() {
        Sprite blocker = new Sprite(getDebrisSprite(8), camera);
        blocker.revive(100, 50);
        SpriteList ahead = new SpriteList();
        ahead.add(blocker);
        SweepingBlocker bar = new SweepingBlocker(getBlastSprite(2), getBlastSprite(3), camera, 1.5f,
                getBlastSprite(0), getBlastSprite(1), getBlastSprite(4), getBlastSprite(5), owner, 0, ahead, new SpriteList());
        bar.start();
        // From 1 past the anchor's right edge (60) to 1 short of the blocker (100).
        assertEquals(61, bar.getX(), 1e-4f);
        assertEquals(38, bar.getWidth(), 1e-4f);

        blocker.setActive(false);
        update(bar, FRAME);
        assertEquals(61, bar.getX(), 1e-4f);
        // With the blocker inactive, nothing in the list limits it, and the width becomes 208 ×
        // 0.75 - 1 = 155 from the same x.
        assertEquals(208 * 0.75f - 1, bar.getWidth(), 1e-4f);

        SweepingBlocker turning = new SweepingBlocker(getBlastSprite(2), getBlastSprite(3), camera, 1.5f,
                getBlastSprite(0), getBlastSprite(1), getBlastSprite(4), getBlastSprite(5), owner, 2, null, null);
        owner.setFlipX(true);
        turning.start();
        assertEquals(49, turning.getX() + turning.getWidth(), 1e-4f);

        owner.setActive(false);
        // Once its anchor is inactive, the bar despawns on its next update.
        update(bar, FRAME);
        assertFalse(bar.isActive());
    }
}
