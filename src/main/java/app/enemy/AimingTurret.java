/*
 * Stationary enemy that snaps a head sprite to whichever of eight fixed directions is nearest the
 * player, and fires one reusable shot along that direction on a fixed cycle. Each attack tick
 * updates the head, re-aims only during the second half of the cycle, then advances the fire
 * timer. Aiming stores aimAngle, which fireWhenReady later reads, so a shot always goes along the
 * last aimed direction.
 */
package app.enemy;

import graphics.SpriteBatch;
import game.graphics.Texture;
import actors.PlayerActor;
import app.scene.Shot;
import game.assets.SpriteAtlas;
import game.entity.AnimatedBody;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import math.MathUtil;

/**
 * Mostly stationary enemy that rotates its head toward the player.
 */
public class AimingTurret extends ChargedTower {
    /**
     * Direction of the next shot in radians; only aimAtTarget sets it.
     */
    private float aimAngle;
    private final PlayerActor target;
    /**
     * One shot instance is reused for every volley, so firing again moves the same sprite.
     */
    private final Shot shot;
    /**
     * The shot is placed 1.25 shot widths from the turret centre, so it appears ahead of the head.
     */
    protected final float shotReach;

    protected AnimatedBody head;

    /**
     * Eight direction centres in steps of aimTolerance (π/4 radians): 0, ±π/4, ±π/2, ±3π/4 and π.
     */
    private final float[] aimAngles;
    private final float aimTolerance;
    /**
     * Seconds counted toward the next shot; firing subtracts shotInterval, so any overshoot
     * carries into the next cycle.
     */
    private float shotTimer;
    private final float shotInterval;

    public AimingTurret(Texture sheet, ShipController ship, int rank, PlayerActor player) {
        super(sheet, ship, rank);
        this.target = player;
        setId(309);
        setPersistent(true);

        shot = new Shot(SpriteAtlas.getEnemyBulletSprite(4), SpriteAtlas.getEnemyBulletSprite(5), ship, 1.2f, 1.5f);
        shotReach = shot.getWidth() * 1.25f;
        head = new AnimatedBody(SpriteAtlas.getDebrisSprite(34), ship, this);

        attachSprite(14, -1, -1);

        aimAngles = new float[8];
        aimTolerance = 0.7853982f;
        aimAngles[0] = 0;
        aimAngles[1] = aimTolerance;
        aimAngles[2] = aimTolerance * 2;
        aimAngles[3] = aimTolerance * 3;
        aimAngles[4] = -aimTolerance;
        aimAngles[5] = -aimTolerance * 2;
        aimAngles[6] = -aimTolerance * 3;
        aimAngles[7] = aimTolerance * 4;

        shotTimer = 0;
        shotInterval = 2.2f;
    }

    /**
     * Takes the first listed direction within half a step (π/8) of the player's bearing and sets
     * head, base sprite and aimAngle together. The π direction has no test of its own and takes
     * every bearing the seven checks miss. Example: a bearing of 0.3 is 0.3 from aimAngles[0],
     * under π/8 ≈ 0.39, so the first branch runs.
     */
    private void aimAtTarget() {
        float targetAngle = MathUtil.angleTo(
                target.getY() - getY(),
                target.getX() - getX());

        if (GeometryUtils.distance(aimAngles[0], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(28));
            aimAngle = aimAngles[0];
            sprite.setSprite(SpriteAtlas.getShipSprite(8));
        } else if (GeometryUtils.distance(aimAngles[1], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(35));
            aimAngle = aimAngles[1];
            sprite.setSprite(SpriteAtlas.getShipSprite(15));
        } else if (GeometryUtils.distance(aimAngles[2], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(34));
            aimAngle = aimAngles[2];
            sprite.setSprite(SpriteAtlas.getShipSprite(14));
        } else if (GeometryUtils.distance(aimAngles[3], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(33));
            aimAngle = aimAngles[3];
            sprite.setSprite(SpriteAtlas.getShipSprite(13));
        } else if (GeometryUtils.distance(aimAngles[4], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(29));
            aimAngle = aimAngles[4];
            sprite.setSprite(SpriteAtlas.getShipSprite(9));
        } else if (GeometryUtils.distance(aimAngles[5], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(30));
            aimAngle = aimAngles[5];
            sprite.setSprite(SpriteAtlas.getShipSprite(10));
        } else if (GeometryUtils.distance(aimAngles[6], targetAngle) <= aimTolerance / 2) {
            head.setSprite(SpriteAtlas.getDebrisSprite(31));
            aimAngle = aimAngles[6];
            sprite.setSprite(SpriteAtlas.getShipSprite(11));
        } else {
            head.setSprite(SpriteAtlas.getDebrisSprite(32));
            aimAngle = aimAngles[7];
            sprite.setSprite(SpriteAtlas.getShipSprite(12));
        }
    }

    /**
     * Example: interval 2.2, timer 2.19, delta 0.02 gives 2.21, so the shot is placed shotReach
     * along aimAngle and the timer drops to 0.01.
     */
    private void fireWhenReady(float delta) {
        shotTimer += delta;

        if (shotTimer >= shotInterval) {
            shot.setCenter(getCenterX() + MathUtil.cos(aimAngle) * shotReach, getCenterY() + MathUtil.sin(aimAngle) * shotReach);
            shot.aimAt(aimAngle, 0);
            shotTimer -= shotInterval;

            // Only the sound depends on this inherited sensor check; the shot is fired either way.
            if (GeometryUtils.isNearLine(this, sensor)) {
                SoundPlayer.playSound(12);
            }
        }
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        head.setCenter(getCenterX() + head.getOffsetX(), getCenterY() + head.getOffsetY());

        // Random start point within the cycle, so turrets revived together do not fire at the same
        // moment.
        shotTimer = MathUtil.randomUpTo(shotInterval);
    }

    @Override
    protected void drawExtras(SpriteBatch sprites) {
        head.draw(sprites);
    }

    @Override
    public void aimAt(float row, float x, float y) {
        // The row argument is ignored; the turret is placed at x, y.
        setPosition(x, y);
    }

    @Override
    protected void updateAttack(CooldownTimers sprites, float delta) {
        head.update(sprites, delta);
        // Re-aiming starts at the half-interval mark, so the head holds the firing direction for
        // about 1.1 seconds after each shot and then tracks the player until the next one.
        if (shotTimer >= shotInterval / 2) {
            aimAtTarget();
        }

        // Runs after aiming, so a shot fired this tick uses the angle just chosen.
        fireWhenReady(delta);

        // key code 49 switches the turret off
        if (app.Engine.input.isKeyPressed(49))
            setActive(false);
    }

    public Sprite getProjectile() {
        return shot;
    }

}
