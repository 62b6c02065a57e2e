package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.sprite.Vector2;
import java.util.Iterator;

/**
 * Moving enemy that alternates waves: five orbiters, then three forward spikes, one step every
 * 0.325 s. One index walks whichever list is active.
 */
public class ChaserEntity extends SteeringActor {
    private final g0.a_2 spikes;
    private final g0.a_2 orbiters;
    private final g0.a_2 offsets;
    private float timer;
    private boolean launchingOrbiters;
    private int index;

    public ChaserEntity(final S.l_2 region, final ShipController attackController, final int speed, final S.l_2 idle, final S.l_2 attack, final PlayerActor target) {
        super(region, attackController, speed, idle, attack, target);
        this.setTypeId(302);
        this.attachSprite(33, -4.0f, -4.0f);
        this.configureMovement(2.0f, 0.2f, 3, 6, 0, 2, 2.0f);
        this.spikes = new g0.a_2();
        for (int i = 0; i < 3; ++i) {
            this.spikes.e(new Shot(SpriteAtlas.getEnemyBulletSprite(14), SpriteAtlas.getEnemyBulletSprite(15), attackController, 1.0f, 2.0f));
        }
        this.orbiters = new g0.a_2();
        this.offsets = new g0.a_2();
        // Each orbiter keeps its own Vector2 from offsets. Writing that entry changes the
        // orbiter's drift velocity.
        for (int j = 0; j < 5; ++j) {
            final Vector2 vec = new Vector2(0.0f, 0.0f);
            this.offsets.e(vec);
            final Sprite orbiter = new RingEnemy(SpriteAtlas.getDebrisSprite(26), SpriteAtlas.getDebrisSprite(27), attackController, 1) {
                @Override
                protected void updateAttack(final CooldownTimers timers, final float delta) {
                    super.updateAttack(timers, delta);
                    // drift along the velocity picked at launch
                    this.translate(vec.posX * delta, vec.posY * delta);
                }
            };
            // Orbiters get type id -1 rather than their own.
            orbiter.setTypeId(-1);
            this.orbiters.e(orbiter);
        }
    }

    @Override
    public void updateWeapon(final float delta) {
        this.timer += delta;
        if (this.timer >= 0.325f) {
            int sound;
            if (this.launchingOrbiters) {
                ((RingEnemy)this.orbiters.get(this.index)).activateAt(this.getX(), this.getY());
                // Angle within a full turn (2π). Both velocity components are scaled by 0.5 * 60 =
                // 30 per unit of delta.
                final float angle = b0.e_2.k(6.2831855f);
                ((Vector2)this.offsets.get(this.index)).posX = b0.e_2.d(angle) * 0.5f * 60.0f;
                ((Vector2)this.offsets.get(this.index)).posY = b0.e_2.s(angle) * 0.5f * 60.0f;
                ++this.index;
                // index is reset to 0 at every switch, so it stays within the list in use.
                if (this.index > this.orbiters.g - 1) {
                    this.index = 0;
                    this.launchingOrbiters = false;
                }
                sound = 12;
            } else {
                ((Shot)this.spikes.get(this.index)).setCenter(this.getX() + (this.isFacingLeft() ? (-this.width) : this.width), this.getY());
                ((Shot)this.spikes.get(this.index)).fire(this.isFacingLeft() ? 3.1415927f : 0.0f, 0.0f);
                ++this.index;
                if (this.index > this.spikes.g - 1) {
                    this.index = 0;
                    this.launchingOrbiters = true;
                }
                sound = 18;
            }
            SoundPlayer.playLoop(sound);
            this.timer = 0.0f;
        }
    }

    @Override
    public void resetTarget() {
        this.targetX = this.target.getX();
        this.targetY = this.target.getY();
    }

    @Override
    public void updateAnimation() {
    }

    @Override
    public void updateTimer(final float delta) {
    }

    public g0.a_2 getSprites() {
        final g0.a_2 blockers = new g0.a_2();
        blockers.n(this.spikes);
        blockers.n(this.orbiters);
        // Builds a new list that also includes each orbiter's own bullets.
        final Iterator iterator = this.orbiters.iterator();
        while (iterator.hasNext()) {
            blockers.n(((RingEnemy)iterator.next()).getBullets());
        }
        return blockers;
    }

    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        this.timer = 0.0f;
        this.index = 0;
        // A revived chaser starts with an orbiter wave.
        this.launchingOrbiters = true;
        this.reset();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        // Every orbiter is emptied and disabled with the chaser, including those still drifting.
        final Iterator iterator = this.orbiters.iterator();
        while (iterator.hasNext()) {
            final RingEnemy orbiter = (RingEnemy)iterator.next();
            orbiter.onEmpty();
            orbiter.setEnabled(false);
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
