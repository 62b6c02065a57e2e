/*
 * Moves a position that follows a PlayerActor. update eases x toward a blend of the actor and an
 * anchor x, or toward the midpoint with a nearby active target. It eases y toward the actor and
 * clamps y within sway of the anchor y. It then wraps x across a span of speed * moveStep, applies
 * the BoostTimer offset, refreshes, and records per-frame movement without the wrap jump. confine
 * shifts a Probe by that same span when its center strays too far.
 */
package game.player;

import graphics.Controller;

import app.enemy.SteeringActor;

import actors.PlayerActor;

import math.Interpolator;

import game.assets.ColorPalette;
import game.sprite.GeometryUtils;

import game.entity.Probe;
import game.entity.Sprite;

public class ShipController extends Controller {
    public float getRange() {
        return this.speed;
    }

    public BoostTimer getDash() {
        return this.dash;
    }

    /**
     * Static, so one value is shared by every instance; it bounds how far y may stray from
     * anchorY.
     */
    public static float sway;
    private float speed;
    private boolean halted;
    private float anchorY;
    private float moveX;
    private float moveY;
    private float pushOffset;

    private final BoostTimer dash = new BoostTimer(this);

    public float getMoveX() {
        return this.moveX;
    }

    public float getMoveY() {
        return this.moveY;
    }

    public float getPushOffset(float deltaTime) {
        return this.pushOffset;
    }

    /**
     * Shifts the probe by one wrap span toward this position when its horizontal center is more
     * than edgeMargin * speed away, and returns the shift applied, or 0. Example: speed 2,
     * moveStep 100, edgeMargin 10, x 50. A center at 20 is below 50 - 20 = 30, so the probe moves
     * +200.
     */
    public float confine(Probe probe) {
        float centerX = probe.getX() + probe.getWidth() / 2.0F;
        if (centerX < this.position.x - ColorPalette.edgeMargin * this.speed) {
            float adjust = this.speed * ColorPalette.moveStep;
            probe.translateX(adjust);
            return adjust;
        } else {
            centerX = probe.getX() + probe.getWidth() / 2.0F;
            if (centerX > this.position.x + ColorPalette.edgeMargin * this.speed) {
                float adjust = -this.speed * ColorPalette.moveStep;
                probe.translateX(adjust);
                return adjust;
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * Returns the position to (edgeMargin, lerpRate), clears halted and stops any running boost
     * before refreshing.
     */
    public void reset() {
        this.halted = false;
        this.position.x = ColorPalette.edgeMargin;
        this.position.y = ColorPalette.lerpRate;
        this.dash.stop();
        this.refresh();
    }

    public void setSpeed(float newSpeed) {
        this.speed = newSpeed;
    }

    /**
     * Passing true sets sway to 0, which pins y exactly to anchorY after the clamp in update.
     */
    public void setSway(boolean disable) {
        ShipController.sway = disable ? 0.0F : 19.8F;
    }

    public void halt() {
        this.halted = true;
    }

    public void update(float delta, PlayerActor actor, SteeringActor steering, Sprite target, float anchorY, float anchorX) {
        this.anchorY = anchorY;
        float oldX = this.position.x;
        float oldY = this.position.y;
        float newX;
        if (target == null) {
            // With no target, x approaches the point two thirds of the way from anchorX to the
            // actor's x, then the actor's front-leg value is added. Example: actor x 90 and
            // anchorX 30 give (180 + 30) / 3 = 70.
            newX = Interpolator.INSTANCE.approach(oldX, (actor.getX() * 2.0F + anchorX) / 3.0F, delta * 2.3999999F);
            newX += actor.getFrontLegValue();
        } else if (!target.isActive() || GeometryUtils.distance(target.getX(), this.position.x) > ColorPalette.moveStep * 0.75F) {
            newX = Interpolator.INSTANCE.approach(this.position.x, (actor.getX() * 2.0F + anchorX) / 3.0F, delta * 2.3999999F);
            newX += actor.getFrontLegValue();
        } else {
            // Near an active target, x approaches the midpoint of actor and target at double rate,
            // with no front-leg offset.
            newX = Interpolator.INSTANCE.approach(this.position.x, (actor.getX() + target.getX()) / 2.0F, delta * 2.3999999F * 2.0F);
        }
        this.position.x = newX;
        this.position.y = Interpolator.INSTANCE.approach(this.position.y, actor.getY(), delta * 4.5F);
        // Example: anchorY 100 and sway 19.8 keep y within [80.2, 119.8].
        if (this.position.y >= anchorY + sway) {
            this.position.y = anchorY + sway;
        } else if (this.position.y <= anchorY - sway) {
            this.position.y = anchorY - sway;
        }
        // Cleared every frame so moveX only cancels a wrap jump made in this frame.
        this.pushOffset = 0.0F;
        // Wrap the view horizontally once it leaves the [0, speed * moveStep] range
        if (this.position.x < 0.0F) {
            this.position.set(this.position.x + this.speed * ColorPalette.moveStep, this.position.y, 0.0F);
            this.pushOffset = this.speed * ColorPalette.moveStep;
        } else if (this.position.x > this.speed * ColorPalette.moveStep) {
            this.position.set(this.position.x - this.speed * ColorPalette.moveStep, this.position.y, 0.0F);
            this.pushOffset = -this.speed * ColorPalette.moveStep;
        }
        // Runs after the sway clamp, so the boost offset is not clamped in this frame, and moveY
        // includes it.
        this.dash.update();
        this.refresh();
        // Subtracting pushOffset removes the wrap jump. Example: with a span of 200, x going from
        // 195 to 205 wraps to 5 and pushOffset is -200, so moveX = 5 - 195 + 200 = 10.
        this.moveX = this.position.x - oldX - this.pushOffset;
        this.moveY = this.position.y - oldY;
    }
}
