package game.player;

import graphics.Controller;

import app.enemy.SteeringActor;

import actors.PlayerActor;

import math.Easing;

import game.assets.ColorPalette;
import game.sprite.GeometryUtils;

import entity.Probe;
import entity.Sprite;

public class ShipController extends Controller {
    public float getSpeed() {
        return this.speed;
    }

    public BoostTimer getDash() {
        return this.dash;
    }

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
     * Shifts a probe by one wrap span, speed * moveStep, once it is more than edgeMargin * speed
     * past either side of the view. Returns the shift applied, or 0.
     */
    public float confine(Probe probe) {
        float centerX = probe.getX() + probe.getWidth() / 2.0F;
        if (centerX < this.level.posX - ColorPalette.edgeMargin * this.speed) {
            float adjust = this.speed * ColorPalette.moveStep;
            probe.shiftX(adjust);
            return adjust;
        } else {
            centerX = probe.getX() - probe.getWidth() / 2.0F;
            if (centerX > this.level.posX + ColorPalette.edgeMargin * this.speed) {
                float adjust = -this.speed * ColorPalette.moveStep;
                probe.shiftX(adjust);
                return adjust;
            } else {
                return 0.0F;
            }
        }
    }

    public void reset() {
        this.halted = false;
        this.level.posX = ColorPalette.edgeMargin;
        this.level.posY = ColorPalette.lerpRate;
        this.dash.stop();
        this.refresh();
    }

    public void setSpeed(float newSpeed) {
        this.speed = newSpeed;
    }

    public void setSway(boolean disable) {
        // This field is static, so it affects every ShipController. A value of 0 pins posY to
        // anchorY.
        ShipController.sway = disable ? 0.0F : 19.8F;
    }

    public void halt() {
        this.halted = true;
    }

    public void update(float delta, PlayerActor actor, SteeringActor steering, Sprite target, float anchorY, float anchorX) {
        this.anchorY = anchorY;
        float oldX = this.level.posX;
        float oldY = this.level.posY;
        float newX;
        if (target == null) {
            // Aims two thirds of the way from anchorX to the actor: actor x 10 and anchorX 4 give
            // 8.
            newX = Easing.INSTANCE.approach(oldX, (actor.getX() * 2.0F + anchorX) / 3.0F, delta * 2.3999999F);
            newX += actor.getFrontLegValue();
        } else if (!target.isVisible() || GeometryUtils.distance(target.getX(), this.level.posX) > ColorPalette.moveStep * 0.75F) {
            newX = Easing.INSTANCE.approach(this.level.posX, (actor.getX() * 2.0F + anchorX) / 3.0F, delta * 2.3999999F);
            newX += actor.getFrontLegValue();
        } else {
            // A visible target within 0.75 * moveStep pulls toward the midpoint of actor and
            // target, at double rate and without the leg offset.
            newX = Easing.INSTANCE.approach(this.level.posX, (actor.getX() + target.getX()) / 2.0F, delta * 2.3999999F * 2.0F);
        }
        this.level.posX = newX;
        this.level.posY = Easing.INSTANCE.approach(this.level.posY, actor.getY(), delta * 4.5F);
        // With sway 19.8 and anchorY 100, posY stays within 80.2 to 119.8.
        if (this.level.posY >= anchorY + sway) {
            this.level.posY = anchorY + sway;
        } else if (this.level.posY <= anchorY - sway) {
            this.level.posY = anchorY - sway;
        }
        this.pushOffset = 0.0F;
        // Wrap the view horizontally once it leaves the [0, speed * moveStep] range
        if (this.level.posX < 0.0F) {
            this.level.setPosition(this.level.posX + this.speed * ColorPalette.moveStep, this.level.posY, 0.0F);
            this.pushOffset = this.speed * ColorPalette.moveStep;
        } else if (this.level.posX > this.speed * ColorPalette.moveStep) {
            this.level.setPosition(this.level.posX - this.speed * ColorPalette.moveStep, this.level.posY, 0.0F);
            this.pushOffset = -this.speed * ColorPalette.moveStep;
        }
        // This runs after the clamp, so a dash offset escapes the sway limit and shows up in
        // moveY.
        this.dash.update();
        this.refresh();
        // Subtracting pushOffset removes the wrap jump. With a span of 100, posX moving from 2 to
        // -1 wraps to 99 with pushOffset 100, so moveX is -3.
        this.moveX = this.level.posX - oldX - this.pushOffset;
        this.moveY = this.level.posY - oldY;
    }
}
