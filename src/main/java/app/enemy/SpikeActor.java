/*
 * Chasing enemy that fires a paired spike at a random height within its reach. It then stays busy
 * for 0.75 seconds; while busy, SteeringActor runs only updateTimer and the body animation, so the
 * enemy does not move. Its target lies on its own side of the player.
 */
package app.enemy;

import game.graphics.Texture;
import actors.PlayerActor;
import app.scene.DualCannon;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.player.ShipController;
import math.MathUtil;

public class SpikeActor extends SteeringActor {
    private final DualCannon spike;
    private boolean charging;
    private float chargeTime;

    public SpikeActor(Texture sheet, ShipController ship, int rank, int spriteIndex, PlayerActor player) {
        super(sheet, ship, rank, spriteIndex, player);

        setId(320);
        spike = new DualCannon(SpriteAtlas.getEnemyBulletSprite(10), SpriteAtlas.getEnemyBulletSprite(11), ship, 2.25f, 0.1f);
        spike.attachCannon(SpriteAtlas.getEnemyBulletSprite(12), SpriteAtlas.getEnemyBulletSprite(13));

        attachSprite(35, -1, -1);
        configureMovement(1.5f, 0.15f, 5, 8, 0, 2, 3);
    }

    @Override
    public void updateAttack(float delta) {
        if (!spike.isActive() && hasClearPath()) {
            // Fire height is the actor's Y moved up or down by at most half the reach minus half
            // the spike height. Example: reach 3 × 16 = 48 and spike height 8 give up to 24 − 4 =
            // 20.
            spike.aimAndFire(this, getY() + randomDirection() * MathUtil.randomUpTo(reach / 2 - spike.getHeight() / 2));
            charging = true;
        }
    }

    @Override
    public boolean isBusy() {
        return charging;
    }

    @Override
    public void resetTarget() {
        targetX = player.getX() + offsetX() * directionAwayX();
        targetY = player.getY() + offsetY() * randomDirection();
    }

    @Override
    public void updateAnimation() {
        if (Math.abs(getY() - targetY) >= getHeight() * 2) {
            setSprite(SpriteAtlas.getEnemySprite(13));
            setFlipped(lastY < 0);
        } else {
            setSprite(SpriteAtlas.getEnemySprite(1));
        }
    }

    @Override
    public void updateTimer(float delta) {
        if (charging) {
            chargeTime += delta;
            // The timer resets to zero and drops the excess, so each charge lasts at least 0.75
            // seconds.
            if (chargeTime >= 0.75f) {
                charging = false;
                chargeTime = 0;
            }
        }
    }

    public Sprite getSpike() {
        return spike;
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        // Cleared so that a charge from before revive cannot keep the new spawn frozen.
        charging = false;
        chargeTime = 0;
    }

}
