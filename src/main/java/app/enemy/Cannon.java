/*
 * Cannon steers to a point offset from the player and fires a single Slider turret shot whenever
 * the previous one has ended and the path is clear. Each shot starts a 1 s reload window, counted
 * in updateTimer and reported through isBusy. updateAnimation swaps between two enemy sprites
 * depending on how far the cannon is from its target height.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Slider;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.player.ShipController;

public class Cannon extends SteeringActor {
    private final Slider turret;
    private float reloadTimer;
    private boolean reloading;

    public Cannon(final game.graphics.Texture texture, final ShipController attackController, final int speed, final int worth, final PlayerActor target) {
        super(texture, attackController, speed, worth, target);
        this.setId(303);
        this.turret = new Slider(SpriteAtlas.getEnemyBulletSprite(8), SpriteAtlas.getEnemyBulletSprite(9), attackController, 2.5f, 0.015f);
        this.attachSprite(34, -1.0f, -1.0f);
        this.configureMovement(1.5f, 0.18f, 4, 6, 0, 3, 3.0f);
    }

    @Override
    public void updateAttack(final float delta) {
        // Only one turret shot can be in flight; a new one waits until it is inactive.
        if (!this.turret.isActive() && this.hasClearPath()) {
            final float direction = this.directionToTargetX();
            // The shot starts half a body width toward the target; the boolean is true when the
            // player is to the right.
            this.turret.grabTargetWithOffset(this, this.player.getX() > this.getX(), direction * (this.getWidth() / 2.0f));
            this.reloading = true;
        }
    }

    @Override
    public void resetTarget() {
        // X stands off on the side away from the player; Y is offset up or down at random.
        this.targetX = this.player.getX() + this.offsetX() * this.directionAwayX();
        this.targetY = this.player.getY() + this.offsetY() * this.randomDirection();
    }

    @Override
    public void updateAnimation() {
        // More than two body heights from targetY uses sprite 14, flipped by the sign of lastY;
        // otherwise sprite 2.
        if (Math.abs(this.getY() - this.targetY) >= this.getHeight() * 2.0f) {
            this.setSprite(SpriteAtlas.getEnemySprite(14));
            this.setFlipped(this.lastY < 0.0f);
        } else {
            this.setSprite(SpriteAtlas.getEnemySprite(2));
        }
    }

    @Override
    public void updateTimer(final float delta) {
        if (this.reloading) {
            this.reloadTimer += delta;
            // Reload ends once 1.0 s has accumulated.
            if (this.reloadTimer >= 1.0f) {
                this.reloading = false;
                this.reloadTimer = 0.0f;
            }
        }
    }

    public Sprite getTurret() {
        return this.turret;
    }

    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        // A revived cannon is not reloading; its turret state is left untouched.
        this.reloading = false;
        this.reloadTimer = 0.0f;
    }

    @Override
    public boolean isBusy() {
        return this.reloading;
    }
}
