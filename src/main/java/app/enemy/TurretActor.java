/*
 * Chasing enemy that carries a separate turret sprite on the side it faces. A hit on the turret
 * makes the ship re-target and activate, and emptying the ship's charges removes the turret. It
 * has no attack of its own, and its destination lies beyond the player.
 */
package app.enemy;

import game.graphics.Texture;
import actors.PlayerActor;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;

/**
 * Enemy ship carrying a side-mounted turret sprite.
 */
public class TurretActor extends SteeringActor {
    private final Sprite turret;
    private final float turretOffset;

    public TurretActor(Texture sheet, ShipController ship, int rank, int spriteIndex, PlayerActor player) {
        super(sheet, ship, rank, spriteIndex, player);

        setId(304);
        this.turret = new Sprite(SpriteAtlas.getEnemyBulletSprite(4), SpriteAtlas.getEnemyBulletSprite(5), ship) {
            @Override
            public void onHit(Sprite sprite) {
                super.onHit(sprite);

                // Re-targets and activates the ship through SteeringActor.reset.
                TurretActor.this.reset();
            }
        };
        turret.setId(607);
        // Half the turret width plus half a cell puts the turret just beside the body.
        turretOffset = turret.getWidth() / 2 + cellWidth / 2;
        turret.setPersistent(true);

        attachSprite(36, -1, -1);
        // Speed 2, turn rate 12 per second, 3 to 5 cells of horizontal offset and up to 1 cell
        // vertically.
        configureMovement(2, 0.2f, 3, 5, 0, 1, 1);
    }

    @Override
    public void updateAttack(float delta) {
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void resetTarget() {
        targetX = player.getX() + offsetX() * directionToTargetX();
        targetY = player.getY() + offsetY() * randomDirection();
    }

    @Override
    protected void faceTarget() {
        // Flips when the horizontal goal is left of the vertical leg's end, so the turret follows
        // the direction of travel rather than the player's position.
        setFlipX(verticalSensor.getX() > horizontalSensor.getX());
        turret.setCenter(getCenterX() + (isFacingLeft() ? -turretOffset : turretOffset), getCenterY());
    }

    @Override
    public void updateAnimation() {
        if (Math.abs(getY() - targetY) >= getHeight() * 2) {
            setSprite(SpriteAtlas.getEnemySprite(15));
            setFlipped(lastY < 0);
        } else {
            setSprite(SpriteAtlas.getEnemySprite(9));
        }
    }

    @Override
    public void updateTimer(float delta) {
    }

    public Sprite getTurret() {
        return turret;
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        // Spawned on the facing side so it starts attached.
        turret.spawnAt(getCenterX() + (isFacingLeft() ? -turretOffset : turretOffset), getCenterY());
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        turret.setActive(false);
    }

    @Override
    protected void updateAttack(CooldownTimers sprites, float delta) {
        super.updateAttack(sprites, delta);
    }
}
