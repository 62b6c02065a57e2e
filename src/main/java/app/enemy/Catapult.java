/*
 * Catapult is a stationary ChargedTower fixed to one of four sides (0 to 3), with an arm that
 * tracks the anchor player along one axis and lobs a SweepingBlocker payload once per 4.75 s
 * cycle. Each frame updateAttack moves the pivot servo toward the anchor coordinate, clamped to a
 * ±9 window, unless the arm is locked around launch time. It then updates the arm, animates the
 * basket while attacking, and advances the cycle timer, which starts the payload at the cycle end.
 * Sides 0 and 1 track Y and use one set of blast sprites; sides 2 and 3 track X and use another.
 * revive gives each catapult a random start phase.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.SweepingBlocker;
import game.entity.AnimatedBody;
import game.entity.Probe;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import motion.Servo;

public class Catapult extends ChargedTower {
    /**
     * Cycle length in seconds; the basket and arm-lock thresholds below are fractions of it.
     */
    private final float cycleTime = 4.75f;
    private final PlayerActor anchor;
    /**
     * Chooses id, body sprite, arm placement, payload orientation and the tracked axis.
     */
    private final int side;
    /**
     * Set near the cycle ends; draw and updateAttack show and animate the basket only then.
     */
    private boolean attacking;
    private boolean armLocked;
    private float timer;
    protected SweepingBlocker payload;
    private final AnimatedBody arm;
    private final Servo pivot;
    private final Probe basket;
    /**
     * Clamp window for the pivot target, ±9 around the catapult's own position on revive or around
     * the player coordinate on aimAt.
     */
    private float upperBound;
    private float lowerBound;

    public Catapult(final game.graphics.Texture bodyTex, final ShipController controller, final int charges, final PlayerActor anchor, final int side, game.util.SpriteList playerSprites, game.util.SpriteList enemySprites) {
        super(bodyTex, controller, charges);
        this.anchor = anchor;
        this.side = side;
        // Sides 2 and 3 keep basket sprites 16 and 17; sides 0 and 1 switch to 18 and 19 below.
        int armSprite = 16;
        int basketBackSprite = 17;
        switch (side) {
            case 0: {
                this.setId(310);
                this.attachSprite(16, -1.0f, -1.0f);
                break;
            }
            case 1: {
                this.setId(311);
                this.attachSprite(17, -1.0f, -1.0f);
                break;
            }
            case 2: {
                this.setId(312);
                this.attachSprite(18, -1.0f, -1.0f);
                break;
            }
            case 3: {
                this.setId(313);
                this.attachSprite(19, -1.0f, -1.0f);
                break;
            }
        }
        // The catapult is marked persistent.
        this.setPersistent(true);
        float armStartX = 0.0f;
        float armStartY = 0.0f;
        int armSpriteIndex;
        // The arm sits flush against the body edge: side 0 to the right, side 1 to the left, side
        // 2 above, and any other side below. For example, side 0 uses offset X = width/2 +
        // armWidth/2.
        if (side == 0) {
            armSpriteIndex = 9;
            armStartX = this.width / 2.0f + SpriteAtlas.getDebrisSprite(9).getWidth() / 2.0f;
            armSprite = 18;
            basketBackSprite = 19;
        } else if (side == 1) {
            armSpriteIndex = 11;
            armStartX = -this.width / 2.0f - SpriteAtlas.getDebrisSprite(11).getWidth() / 2.0f;
            armSprite = 18;
            basketBackSprite = 19;
        } else if (side == 2) {
            armSpriteIndex = 13;
            armStartY = this.height / 2.0f + SpriteAtlas.getDebrisSprite(13).getHeight() / 2.0f;
        } else {
            armSpriteIndex = 15;
            armStartY = -this.height / 2.0f - SpriteAtlas.getDebrisSprite(15).getHeight() / 2.0f;
        }
        this.arm = new AnimatedBody(SpriteAtlas.getDebrisSprite(armSpriteIndex), controller, this);
        this.basket = new Probe(SpriteAtlas.getDebrisSprite(armSprite), SpriteAtlas.getDebrisSprite(basketBackSprite), controller);
        this.basket.setCenter(this.getCenterX(), this.getCenterY());
        this.arm.sync();
        this.arm.setOffset(armStartX, armStartY);
        // The payload is anchored on the arm with direction codes 0, 1, 3 or 4 and nudged by the
        // arm's size so it starts beyond the arm's end.
        if (side == 0) {
            this.payload = new SweepingBlocker(SpriteAtlas.getBlastSprite(2), SpriteAtlas.getBlastSprite(3), controller, 1.5f, SpriteAtlas.getBlastSprite(0), SpriteAtlas.getBlastSprite(1), SpriteAtlas.getBlastSprite(4), SpriteAtlas.getBlastSprite(5), this.arm, 0, playerSprites, enemySprites);
            this.payload.nudgeX(this.arm.getWidth());
        } else if (side == 1) {
            this.payload = new SweepingBlocker(SpriteAtlas.getBlastSprite(2), SpriteAtlas.getBlastSprite(3), controller, 1.5f, SpriteAtlas.getBlastSprite(0), SpriteAtlas.getBlastSprite(1), SpriteAtlas.getBlastSprite(4), SpriteAtlas.getBlastSprite(5), this.arm, 1, playerSprites, enemySprites);
            this.payload.nudgeX(this.arm.getWidth());
        } else if (side == 2) {
            this.payload = new SweepingBlocker(SpriteAtlas.getBlastSprite(8), SpriteAtlas.getBlastSprite(9), controller, 1.5f, SpriteAtlas.getBlastSprite(6), SpriteAtlas.getBlastSprite(7), SpriteAtlas.getBlastSprite(10), SpriteAtlas.getBlastSprite(11), this.arm, 3, playerSprites, enemySprites);
            this.payload.nudgeY(this.arm.getHeight());
        } else if (side == 3) {
            this.payload = new SweepingBlocker(SpriteAtlas.getBlastSprite(8), SpriteAtlas.getBlastSprite(9), controller, 1.5f, SpriteAtlas.getBlastSprite(6), SpriteAtlas.getBlastSprite(7), SpriteAtlas.getBlastSprite(10), SpriteAtlas.getBlastSprite(11), this.arm, 4, playerSprites, enemySprites);
            this.payload.nudgeY(this.arm.getHeight());
        }
        // The pivot servo drives this body; its last flag is set for sides 2 and 3, the sides that
        // track X.
        this.pivot = new Servo(true, this, 0.5f, 0.25f, side == 2 || side == 3);
    }

    private void advanceTimer(final float delta) {
        this.timer += delta;
        // When the timer reaches 4.75 the payload fires and the cycle restarts; attacking keeps
        // its previous value on that frame.
        if (this.timer >= this.cycleTime) {
            this.launch();
            this.timer = 0.0f;
        } else {
            // the basket is shown only near the start and the end of a cycle
            this.attacking = (this.timer >= 3.5625f || this.timer <= 1.1875f);
        }
    }

    /**
     * The impact sound 21 plays only when GeometryUtils reports this catapult near a line with its
     * sensor.
     */
    private void launch() {
        this.payload.start();
        if (GeometryUtils.isNearLine(this, this.sensor)) {
            SoundPlayer.playSound(21);
        }
    }

    /**
     * The arm is locked from 4.25 s until 1.0 s into the next cycle, so it holds still 0.5 s
     * before and 1 s after each launch.
     */
    private void updateArm(final CooldownTimers timers, final float delta) {
        this.armLocked = (this.timer >= 4.25f || this.timer < 1.0f);
        if (!this.armLocked) {
            // Horizontal-facing sides (0 and 1) follow the anchor's Y; the others follow its X.
            if (this.side == 0 || this.side == 1) {
                this.pivot.setTarget(this.anchor.getY());
            } else {
                this.pivot.setTarget(this.anchor.getX());
            }
            // Clamp into the window. With bounds 91 to 109 and anchor Y = 120, the target becomes
            // 109.
            if (this.pivot.getTarget() > this.upperBound) {
                this.pivot.setTarget(this.upperBound);
            } else if (this.pivot.getTarget() < this.lowerBound) {
                this.pivot.setTarget(this.lowerBound);
            }
            this.pivot.update(timers, delta);
        }
    }

    @Override
    public void revive(final float x, final float y) {
        // Stops any leftover sweep and re-centres the basket and arm on the new position before
        // recomputing the bounds.
        super.revive(x, y);
        this.armLocked = false;
        this.payload.stopSweep();
        this.basket.setCenter(this.getCenterX(), this.getCenterY());
        this.arm.spawnAt(this.getCenterX() + this.arm.getOffsetX(), this.getCenterY() + this.arm.getOffsetY());
        if (this.side == 2 || this.side == 3) {
            this.lowerBound = this.getX() - 9.0f;
            this.upperBound = this.getX() + 9.0f;
        } else {
            this.lowerBound = this.getY() - 9.0f;
            this.upperBound = this.getY() + 9.0f;
        }
        // A random phase up to one cycle, so launch timing varies between catapults.
        this.timer = math.MathUtil.randomUpTo(this.cycleTime);
    }

    /**
     * Called by ChargedTower.draw right after the body, so the arm appears over the body.
     */
    @Override
    protected void drawExtras(final graphics.SpriteBatch batch) {
        this.arm.draw(batch);
    }

    @Override
    public void draw(final graphics.SpriteBatch batch) {
        // The basket is drawn before the body so the body covers it.
        if (this.attacking) {
            this.basket.draw(batch);
        }
        super.draw(batch);
    }

    /**
     * Hides the arm and halts the payload once charges run out; the body itself is deactivated by
     * ChargedTower.onHit.
     */
    @Override
    public void onEmpty() {
        this.arm.setActive(false);
        this.payload.stopSweep();
    }

    @Override
    public void aimAt(final float degrees, final float playerX, final float playerY) {
        // Re-centres the clamp window on the player coordinate of the tracked axis, then rotates
        // the body and basket together.
        if (this.side == 2 || this.side == 3) {
            this.lowerBound = playerX - 9.0f;
            this.upperBound = playerX + 9.0f;
        } else {
            this.lowerBound = playerY - 9.0f;
            this.upperBound = playerY + 9.0f;
        }
        this.setAngle(degrees);
        this.basket.setAngle(degrees);
    }

    @Override
    protected void updateAttack(final CooldownTimers timers, final float delta) {
        // The arm is steered before the timer advances, so the lock state uses the previous
        // frame's timer.
        this.updateArm(timers, delta);
        this.arm.update(timers, delta);
        if (this.attacking) {
            this.basket.stepAnimation(timers);
        }
        this.advanceTimer(delta);
        // Basket bounds are refreshed last, after any movement this frame.
        this.basket.syncBounds();
    }

    public Sprite getPayload() {
        return this.payload;
    }
}
