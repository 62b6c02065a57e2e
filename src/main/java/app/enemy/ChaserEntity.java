/*
 * ChaserEntity heads straight for the player and fires every 0.325 s, alternating between a volley
 * of three spikes and a wave of five RingEnemy orbiters. A single index walks through whichever
 * pool is current; wrapping past its end switches to the other pool. Each orbiter drifts at a
 * velocity chosen at launch, stored in a matching Position, and getSprites exposes spikes,
 * orbiters and the orbiters' own bullets together.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.sprite.Position;
import java.util.Iterator;

public class ChaserEntity extends SteeringActor {
    private final game.util.SpriteList spikes;
    private final game.util.SpriteList orbiters;
    /**
     * One Position per orbiter at the same index, holding that orbiter's drift velocity.
     */
    private final game.util.SpriteList offsets;
    private float timer;
    private boolean launchingOrbiters;
    private int index;

    public ChaserEntity(final game.graphics.Texture region, final ShipController attackController, final int speed, final game.graphics.Texture idle, final game.graphics.Texture attack, final PlayerActor target) {
        super(region, attackController, speed, idle, attack, target);
        this.setId(302);
        this.attachSprite(33, -4.0f, -4.0f);
        this.configureMovement(2.0f, 0.2f, 3, 6, 0, 2, 2.0f);
        this.spikes = new game.util.SpriteList();
        for (int i = 0; i < 3; ++i) {
            this.spikes.add(new Shot(SpriteAtlas.getEnemyBulletSprite(14), SpriteAtlas.getEnemyBulletSprite(15), attackController, 1.0f, 2.0f));
        }
        this.orbiters = new game.util.SpriteList();
        this.offsets = new game.util.SpriteList();
        for (int j = 0; j < 5; ++j) {
            final Position vec = new Position(0.0f, 0.0f);
            this.offsets.add(vec);
            // Each anonymous orbiter captures its own vec, so updating offsets at an index changes
            // that orbiter's drift.
            final Sprite orbiter = new RingEnemy(SpriteAtlas.getDebrisSprite(26), SpriteAtlas.getDebrisSprite(27), attackController, 1) {
                @Override
                protected void updateAttack(final CooldownTimers timers, final float delta) {
                    super.updateAttack(timers, delta);
                    // drift along the velocity picked at launch
                    this.translate(vec.posX * delta, vec.posY * delta);
                }
            };
            orbiter.setId(-1);
            this.orbiters.add(orbiter);
        }
    }

    @Override
    public void updateAttack(final float delta) {
        this.timer += delta;
        // One launch every 0.325 s with no clear-path check, so the cycle runs even when the
        // player is out of line.
        if (this.timer >= 0.325f) {
            int sound;
            if (this.launchingOrbiters) {
                ((RingEnemy)this.orbiters.get(this.index)).spawnAt(this.getCenterX(), this.getCenterY());
                // A random direction up to 2π at speed 0.5 × 60 = 30. For example, angle 0 gives
                // velocity (30, 0), moved by 30 × delta each frame.
                final float angle = math.MathUtil.randomUpTo(6.2831855f);
                ((Position)this.offsets.get(this.index)).posX = math.MathUtil.cos(angle) * 0.5f * 60.0f;
                ((Position)this.offsets.get(this.index)).posY = math.MathUtil.sin(angle) * 0.5f * 60.0f;
                ++this.index;
                // After the fifth orbiter the index wraps and the spike volley begins.
                if (this.index > this.orbiters.size - 1) {
                    this.index = 0;
                    this.launchingOrbiters = false;
                }
                sound = 12;
            } else {
                ((Shot)this.spikes.get(this.index)).setCenter(this.getCenterX() + (this.isFacingLeft() ? (-this.width) : this.width), this.getCenterY());
                ((Shot)this.spikes.get(this.index)).aimAt(this.isFacingLeft() ? 3.1415927f : 0.0f, 0.0f);
                // After the third spike the index wraps and the next orbiter wave begins.
                ++this.index;
                if (this.index > this.spikes.size - 1) {
                    this.index = 0;
                    this.launchingOrbiters = true;
                }
                sound = 18;
            }
            SoundPlayer.playSound(sound);
            this.timer = 0.0f;
        }
    }

    @Override
    public void resetTarget() {
        // Targets the player position directly, with no stand-off.
        this.targetX = this.player.getX();
        this.targetY = this.player.getY();
    }

    @Override
    public void updateAnimation() {
    }

    @Override
    public void updateTimer(final float delta) {
    }

    /**
     * Builds a new list on each call, including every orbiter's bullets.
     */
    public game.util.SpriteList getSprites() {
        final game.util.SpriteList blockers = new game.util.SpriteList();
        blockers.addAll(this.spikes);
        blockers.addAll(this.orbiters);
        final Iterator iterator = this.orbiters.iterator();
        while (iterator.hasNext()) {
            blockers.addAll(((RingEnemy)iterator.next()).getBullets());
        }
        return blockers;
    }

    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        this.timer = 0.0f;
        this.index = 0;
        // Each life opens with an orbiter wave from index 0.
        this.launchingOrbiters = true;
        this.reset();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // Orbiters are shut down along with the chaser, first through their own onEmpty and then
        // deactivated.
        final Iterator iterator = this.orbiters.iterator();
        while (iterator.hasNext()) {
            final RingEnemy orbiter = (RingEnemy)iterator.next();
            orbiter.onEmpty();
            orbiter.setActive(false);
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
