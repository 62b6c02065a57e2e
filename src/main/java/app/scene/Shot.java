/*
 * A straight-line projectile. aimAt or aimVector resets it, sets a constant velocity and flips it
 * horizontally when that velocity points left. Each onUpdate then moves it by velocity times
 * elapsed seconds, so a vx of 120 over 0.5 seconds moves it 60 units. A hit from a sprite of
 * another team calls onImpact and deactivates it.
 */
package app.scene;

import game.entity.Entity;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;

public class Shot extends Entity {
    protected float speed, vx, vy;
    private float yScale;

    public Shot(Texture sprites, Texture damage, ShipController controller, float rotation, float speed) {
        super(sprites, damage, controller, rotation);
        this.speed = speed;
        setId(600);
        setChannel(2);
        yScale = 1f;
    }

    @Override
    public void onHit(Sprite sprite) {
        // Sprites on the same team pass through with no effect.
        if (sprite.getTeam() != getTeam()) {
            onImpact();
            setActive(false);
        }
    }

    @Override
    public void onUpdate(CooldownTimers timers, float seconds) {
        translate(vx * seconds, vy * seconds);
    }

    public float getSpeed() {
        return speed;
    }

    public void resetState() {
        reset();
    }

    protected void updateFacing() {
        setFlip(vx < 0, false);
    }

    public void aimAt(float angle, float extraSpeed) {
        resetState();
        // The extra speed adds to the shot's own speed; only vy is multiplied by yScale.
        vx = GeometryUtils.velocityX(angle, speed + extraSpeed);
        vy = GeometryUtils.velocityY(angle, extraSpeed + speed) * yScale;
        updateFacing();
        setActive(true);
    }

    public void aimVector(float tx, float ty) {
        resetState();
        // The direction is scaled by 60, so (1, 0) gives a vx of 60 and a vy of 0.
        vx = tx * 60f;
        vy = ty * 60f;
        updateFacing();
        setActive(true);
    }
}
