/*
 * ChargedTower is the base for towers that can take a limited number of hits, with the
 * hit-handling machinery active only when maxCharges is positive. A chargeable tower owns a
 * Blinker cooldown and an Effect gauge. Each hit outside the cooldown removes a charge, starts the
 * blink, updates the gauge and, at zero charges, deactivates the tower and calls onEmpty. update
 * runs the animation, the subclass's updateAttack, the bounds sync and the charge update, then
 * syncs the attached sprite. draw hides the tower during blink-off phases.
 */
package app.enemy;

import effects.Effect;
import game.entity.AnimatedBody;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import motion.Blinker;

public abstract class ChargedTower extends Sprite {
    /**
     * Stays null until attachSprite runs; revive and update use it without a check, so
     * attachSprite must be called first.
     */
    protected AnimatedBody sprite = null;
    /**
     * Zero or less makes the tower non-chargeable, leaving cooldown and chargeGauge null.
     */
    private final int maxCharges;
    protected int charges;
    protected Blinker cooldown;
    public static boolean showRange = false;
    protected Effect chargeGauge;

    public ChargedTower(game.graphics.Texture bodyTex, game.graphics.Texture shieldTex, ShipController controller, int maxCharges) {
        super(bodyTex, shieldTex, controller);
        this.maxCharges = maxCharges;
        if (this.isChargeable()) {
            this.cooldown = new Blinker(false, 2, 0.55f);
            this.chargeGauge = new Effect(controller, this);
        }
    }

    public ChargedTower(game.graphics.Texture bodyTex, ShipController controller, int maxCharges) {
        super(bodyTex, controller);
        this.maxCharges = maxCharges;
        if (this.isChargeable()) {
            this.cooldown = new Blinker(false, 2, 0.55f);
            this.chargeGauge = new Effect(controller, this);
        }
    }

    /**
     * The blinker advances only while enabled; the gauge updates every frame.
     */
    private void updateCharge(final CooldownTimers timers, final float delta) {
        if (this.isChargeable()) {
            if (this.cooldown.isEnabled()) {
                this.cooldown.update(timers, delta);
            }
            this.chargeGauge.update(timers, delta);
        }
    }

    @Override
    public void onHit(final Sprite sprite) {
        // hits taken while the blink cooldown runs are ignored
        if (!this.isChargeable() || this.cooldown.isEnabled()) {
            return;
        }
        // One charge per accepted hit; the blink cooldown that follows blocks further hits.
        --this.charges;
        this.cooldown.enable();
        // Charges below 2 show critical and exactly 2 show damaged; with 3 left after a hit, the
        // gauge is unchanged.
        if (charges < 2) {
            this.chargeGauge.showCritical();
        } else if (charges < 3) {
            this.chargeGauge.showDamaged();
        }
        // Zero or fewer charges deactivates the tower before subclasses react in onEmpty.
        if (this.charges <= 0) {
            this.setActive(false);
            this.onEmpty();
        }
    }

    public abstract void aimAt(final float degrees, final float playerX, final float playerY);

    @Override
    public void revive(final float x, final float y) {
        // Restores full charges and clears any blink or damage display left from the previous
        // life.
        this.setPosition(x, y);
        this.setActive(true);
        this.charges = this.maxCharges;
        if (this.isChargeable()) {
            this.cooldown.disable();
            this.chargeGauge.clearDamage();
        }
        this.sprite.sync();
        this.sprite.setFlipX(this.isFacingLeft());
    }

    protected boolean isChargeable() {
        return this.maxCharges > 0;
    }

    protected void drawExtras(final graphics.SpriteBatch batch) {
    }

    /**
     * Non-chargeable towers always draw. Chargeable ones draw only while the blinker is on, which
     * makes them flicker during the cooldown, and only they draw the gauge.
     */
    @Override
    public void draw(final graphics.SpriteBatch batch) {
        if (!this.isChargeable()) {
            super.draw(batch);
            this.drawExtras(batch);
        } else if (this.cooldown.isOn()) {
            super.draw(batch);
            this.drawExtras(batch);
            this.chargeGauge.draw(batch);
        }
    }

    public int getCharges() {
        return this.charges;
    }

    public Effect getChargeGauge() {
        return this.chargeGauge;
    }

    /**
     * Replaces any previous attached sprite with ship sprite index, tied to this tower's sensor.
     */
    public void attachSprite(final int index, final float offsetX, final float offsetY) {
        this.sprite = new AnimatedBody(SpriteAtlas.getShipSprite(index), this.sensor, this);
        this.sprite.setOffset(offsetX, offsetY);
    }

    public boolean isCharging() {
        return this.cooldown.isEnabled();
    }

    protected abstract void updateAttack(final CooldownTimers timers, final float delta);

    /**
     * The subclass attack runs before syncBounds, so movement made in updateAttack is reflected in
     * this frame's bounds.
     */
    @Override
    public void update(final CooldownTimers timers, final float delta) {
        this.stepAnimation(timers);
        this.updateAttack(timers, delta);
        this.syncBounds();
        this.updateCharge(timers, delta);
        this.sprite.sync();
        this.sprite.setFlipX(this.isFacingLeft());
    }

    public void onEmpty() {
    }

    /**
     * The null check lets non-chargeable towers ignore this call.
     */
    public void tickCharge(final float decrement) {
        if (this.cooldown != null) {
            this.cooldown.setPeriod(decrement);
        }
    }

    /**
     * Starts the blink cooldown without changing the charge count.
     */
    public void resetCharge() {
        this.cooldown.enable();
    }

    public void setGlowing(final boolean glowing) {
        if (glowing) {
            this.chargeGauge.showCritical();
        } else {
            this.chargeGauge.showDamaged();
        }
    }

    /**
     * Draws the attached sprite rather than the body texture.
     */
    @Override
    public void drawSprite(final graphics.SpriteBatch batch) {
        this.sprite.draw(batch);
    }
}
