/*
 * Sentinel steers to a random point around the player. It carries a core sprite positioned by two
 * Servos, fires a laser from that core, and sends drones at the player in bursts of three. The
 * core's own update retargets and steps both servos, so the core moves only when it is updated.
 * The laser is refired whenever it is inactive and the path is clear. A drone burst launches one
 * drone every 0.375 s and the next burst waits until every drone has gone inactive.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.entity.Sprite;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import java.util.Iterator;
import motion.Servo;

public class Sentinel extends SteeringActor {
    private final Sprite core;
    private final Servo leftMover;
    private final Servo rightMover;
    private final Shot laser;
    private final game.util.SpriteList drones;
    /**
     * Spacing between drones within a burst.
     */
    private float timer;
    /**
     * False between bursts, while updateAttack waits for all drones to finish.
     */
    private boolean burstReady;
    private int index;

    public Sentinel(final game.graphics.Texture region, final ShipController attackController, final int speed, final game.graphics.Texture idle, final game.graphics.Texture attack, final PlayerActor target) {
        super(region, attackController, speed, idle, attack, target);
        this.setId(302);
        this.attachSprite(33, -4.0f, -4.0f);
        this.configureMovement(1.8f, 0.25f, 3, 6, 0, 2, 3.0f);
        this.core = new Sprite(SpriteAtlas.getPowerUpSprite(22), attackController) {
            @Override
            public void update(final CooldownTimers timers, final float delta) {
                // Retargets, then steps both movers before syncing bounds, so the core follows
                // this frame's position of the Sentinel.
                Sentinel.this.updateMovers();
                Sentinel.this.leftMover.update(timers, delta);
                Sentinel.this.rightMover.update(timers, delta);
                Sentinel.this.core.setFlipX(Sentinel.this.isFacingLeft());
                this.syncBounds();
            }
        };
        // The two movers differ only in their last flag; updateMovers gives the left one an X
        // target and the right one a Y target.
        this.leftMover = new Servo(true, this.core, 2.0f, 0.2f, true);
        this.rightMover = new Servo(true, this.core, 2.0f, 0.2f, false);
        this.laser = new Shot(SpriteAtlas.getEnemyBulletSprite(0), SpriteAtlas.getEnemyBulletSprite(1), attackController, 1.5f, 3.0f);
        this.drones = new game.util.SpriteList();
        for (int i = 0; i < 3; ++i) {
            this.drones.add(new Shot(SpriteAtlas.getEnemyBulletSprite(5), SpriteAtlas.getEnemyBulletSprite(4), attackController, 2.0f, 2.2f));
        }
    }

    private void updateMovers() {
        // The core sits 8 units behind the facing side, and 8 units toward ColorPalette.lerpRate
        // vertically.
        this.leftMover.setTarget(this.getX() + (this.isFacingLeft() ? 8.0f : -8.0f));
        this.rightMover.setTarget(this.getY() + (this.getY() > ColorPalette.lerpRate ? -8.0f : 8.0f));
    }

    @Override
    public void updateAttack(final float delta) {
        // The laser starts from the core and is refired as soon as the previous one ends.
        if (!this.laser.isActive() && this.hasClearPath()) {
            this.laser.setCenter(this.core.getCenterX(), this.core.getCenterY());
            this.laser.aimAt(this.isFacingLeft() ? 3.1415927f : 0.0f, 0.0f);
            SoundPlayer.playSound(11);
        }
        if (!this.burstReady) {
            // a new burst starts only once every drone is back
            final Iterator iterator = this.drones.iterator();
            while (iterator.hasNext()) {
                if (((Shot)iterator.next()).isActive()) {
                    // Leaves the whole method, so no burst timing happens while any drone is still
                    // active.
                    return;
                }
            }
            this.burstReady = true;
            this.index = 0;
        } else {
            this.timer += delta;
            if (this.timer >= 0.375f) {
                ((Shot)this.drones.get(this.index)).setCenter(this.getCenterX(), this.getCenterY());
                // Aimed at the player from this body's position; the angle is passed to aimAt like
                // the 0 and π used for the laser.
                final float angle = math.MathUtil.angleTo(this.player.getY() - this.getY(), this.player.getX() - this.getX());
                ((Shot)this.drones.get(this.index)).aimAt(angle, 0.0f);
                ++this.index;
                // After the third drone the burst ends and the next one waits for all drones to
                // return.
                if (this.index > this.drones.size - 1) {
                    this.burstReady = false;
                    this.index = 0;
                }
                SoundPlayer.playSound(18);
                this.timer = 0.0f;
            }
        }
    }

    @Override
    public void resetTarget() {
        // Picks a random side of the player on each axis.
        this.targetX = this.player.getX() + this.offsetX() * this.randomDirection();
        this.targetY = this.player.getY() + this.offsetY() * this.randomDirection();
    }

    @Override
    public void updateAnimation() {
    }

    @Override
    public void updateTimer(final float delta) {
    }

    /**
     * Builds a new list on each call: core, laser, then drones.
     */
    public game.util.SpriteList getSprites() {
        final game.util.SpriteList blockers = new game.util.SpriteList();
        blockers.addAll(new Sprite[] { this.core, this.laser });
        blockers.addAll(this.drones);
        return blockers;
    }

    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        // The core is respawned at the centre and the movers are retargeted before the first
        // update.
        this.core.spawnAt(this.getCenterX(), this.getCenterY());
        this.updateMovers();
        this.timer = 0.0f;
        this.burstReady = false;
        this.index = 0;
        this.reset();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // The core goes inactive; the laser and drones are not touched here.
        this.core.setActive(false);
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
