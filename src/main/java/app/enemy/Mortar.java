/*
 * Mortar alternates between an attack phase, firing four blocking shots at 0.75 s spacing, and a
 * 2.2 s shielded phase, during which a blocking shield sprite sits in front of it. In the shielded
 * phase resetTarget places the stand-off on the player's side; otherwise it places it on the far
 * side. The shield and the shots ignore hits. The mortar's own onHit drains charges only while
 * active and also drops the shield when charges run out. updateShield runs every frame from the
 * CooldownTimers updateAttack to keep the shield in place.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;

public class Mortar extends SteeringActor {
    private float timer;
    /**
     * True during the 2.2 s guard phase; false while shots are being fired.
     */
    private boolean shielded;
    private float activeTimer;
    private int index;
    private final Sprite shield;
    private final game.util.SpriteList guns;

    public Mortar(final game.graphics.Texture region, final ShipController attackController, final int speed, final game.graphics.Texture idle, final game.graphics.Texture attack, final PlayerActor target) {
        super(region, attackController, speed, idle, attack, target);
        this.setId(302);
        this.attachSprite(33, -4.0f, -4.0f);
        this.configureMovement(2.5f, 0.25f, 3, 6, 0, 1, 3.0f);
        // The shield's empty onHit makes it absorb hits without reacting.
        this.shield = new Sprite(SpriteAtlas.getPowerUpSprite(20), attackController) {
            @Override
            public void onHit(final Sprite sprite) {
            }
        };
        this.shield.setBlocking(true);
        this.guns = new game.util.SpriteList();
        for (int i = 0; i < 4; ++i) {
            // Shots also ignore hits; they are blocking and carry id 608.
            final Shot gun = new Shot(SpriteAtlas.getEnemyBulletSprite(6), SpriteAtlas.getEnemyBulletSprite(7), attackController, 3.0f, 1.5f) {
                @Override
                public void onHit(final Sprite sprite) {
                }
            };
            gun.setBlocking(true);
            gun.setId(608);
            this.guns.add(gun);
        }
    }

    private void updateShield() {
        if (this.shielded) {
            this.shield.setActive(true);
            // The shield is placed in front of the facing side. With width 10 and shield width 4,
            // its centre sits (10 + 4 + 1.5) / 2 = 7.75 from the mortar's centre.
            this.shield.setCenter(this.getCenterX() + (this.isFacingLeft() ? -1.0f : 1.0f) * (width + this.shield.getWidth() + 1.5f) / 2.0f, this.getCenterY());
            this.shield.setFlipX(this.isFacingLeft());
        } else {
            this.shield.setActive(false);
        }
    }

    @Override
    public void updateAttack(final float delta) {
        // The shield phase ends after 2.2 s; the firing timer does not advance meanwhile.
        if (this.shielded) {
            this.activeTimer += delta;
            if (this.activeTimer >= 2.2f) {
                this.shielded = false;
                this.activeTimer = 0.0f;
            }
        } else {
            this.timer += delta;
            // Shots are at least 0.75 s apart and need a clear path; otherwise the timer keeps
            // growing.
            if (this.timer >= 0.75f && this.hasClearPath()) {
                ((Shot)this.guns.get(this.index)).setCenter(this.getCenterX() + (this.isFacingLeft() ? -1.0f : 1.0f) * (((Shot)this.guns.get(this.index)).getWidth() / 2.0f + this.getWidth() / 2.0f), this.getCenterY());
                ((Shot)this.guns.get(this.index)).aimAt(this.isFacingLeft() ? 3.1415927f : 0.0f, 0.0f);
                ++this.index;
                // The fourth shot switches to the shielded phase.
                if (this.index > this.guns.size - 1) {
                    this.shielded = true;
                    this.index = 0;
                }
                SoundPlayer.playSound(18);
                this.timer = 0.0f;
            }
        }
    }

    @Override
    public void resetTarget() {
        // Shielded, it stands off on the player's side; otherwise it stands off away from the
        // player.
        if (this.shielded) {
            this.targetX = this.player.getX() + this.offsetX() * this.directionToTargetX();
        } else {
            this.targetX = this.player.getX() + this.offsetX() * this.directionAwayX();
        }
        this.targetY = this.player.getY() + this.offsetY() * this.randomDirection();
    }

    @Override
    public void updateAnimation() {
    }

    @Override
    public void updateTimer(final float delta) {
    }

    public game.util.SpriteList getSprites() {
        final game.util.SpriteList blockers = new game.util.SpriteList();
        blockers.add(this.shield);
        blockers.addAll(this.guns);
        return blockers;
    }

    @Override
    public void onHit(final Sprite sprite) {
        // Unlike the base version, this also requires the mortar to be active.
        if (this.isChargeable() && this.active && !this.cooldown.isEnabled()) {
            --this.charges;
            this.cooldown.enable();
            if (charges < 2) {
                this.chargeGauge.showCritical();
            } else if (charges < 3) {
                this.chargeGauge.showDamaged();
            }
            if (this.charges <= 0) {
                this.setActive(false);
                this.onEmpty();
                // The shield goes down with the mortar.
                this.shield.setActive(false);
            }
        }
        // Runs on every hit, including hits ignored during cooldown.
        this.reset();
    }

    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        // The shield is revived at the mortar's position, then updateShield sets its state and
        // placement.
        this.shield.revive(x, y);
        this.updateShield();
        this.timer = 0.0f;
        this.shielded = false;
        this.activeTimer = 0.0f;
        this.index = 0;
        this.reset();
    }

    @Override
    protected void updateAttack(final CooldownTimers timers, final float delta) {
        // After the inherited attack update, the shield follows this frame's position and facing.
        super.updateAttack(timers, delta);
        this.updateShield();
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
