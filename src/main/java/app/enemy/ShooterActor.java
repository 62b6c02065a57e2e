/*
 * Chasing enemy with one reusable projectile. When that projectile is idle and the wall sensor
 * reaches the player, it fires left or right toward the player and makes SteeringActor pick a new
 * destination, which lies past the player.
 */
package app.enemy;

import game.graphics.Texture;
import actors.PlayerActor;
import app.scene.Shot;
import game.entity.Sprite;
import game.player.ShipController;
import game.assets.SpriteAtlas;

/**
 * Basic enemy that fires a single forward projectile when its path to the player is clear.
 */
public class ShooterActor extends SteeringActor {
    private final Shot projectile;

    public ShooterActor(Texture sheet, ShipController ship, int rank, int spriteIndex, PlayerActor player) {
        super(sheet, ship, rank, spriteIndex, player);

        setId(302);
        projectile = new Shot(SpriteAtlas.getEnemyBulletSprite(0), SpriteAtlas.getEnemyBulletSprite(1), ship, 1, 1.7f);

        attachSprite(33, -1, -1);
        // Speed 1.5, turn rate 9 per second once scaled, 3 to 6 cells of horizontal offset, 0 to 1
        // cell vertically, and a reach of one body height.
        configureMovement(1.5f, 0.15f, 3, 6, 0, 1, 1);
    }

    @Override
    public void updateAttack(float delta) {
        if (!projectile.isActive() && hasClearPath()) {
            projectile.setCenter(getCenterX(), getCenterY());
            // π sends the shot toward negative x when the player is to the left, 0 toward positive
            // x otherwise.
            projectile.aimAt(player.getX() < getX() ? 3.1415927f : 0, 0);
            targetX = getX() + (projectile.getX() > getX() ? -cellWidth : cellWidth) * 4;
            targetY = getY();

            // Ready and not waiting make the next steering tick choose a fresh target and begin
            // with the vertical leg.
            setReady(true);
            setWaiting(false);
            resetTarget();
            updateTargets();
        }
    }

    @Override
    public void resetTarget() {
        // Example: actor x 100, player x 200, offset 50 gives a target x of 250, beyond the
        // player.
        targetX = player.getX() + offsetX() * directionToTargetX();
        targetY = player.getY() + offsetY() * randomDirection();
    }

    @Override
    public void updateAnimation() {
        if (Math.abs(getY() - targetY) >= getHeight() * 2) {
            setSprite(SpriteAtlas.getEnemySprite(12));
            setFlipped(lastY < 0);
        } else {
            setSprite(SpriteAtlas.getEnemySprite(0));
        }
    }

    @Override
    public void updateTimer(float delta) {
    }

    public Sprite getProjectile() {
        return projectile;
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
