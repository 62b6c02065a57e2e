/*
 * An entity that aimAndFire spawns at a probe's center. Each update drives its Servo mount toward
 * a speed target until the mount reports it is at target, and after that drives its Spring sleeve
 * toward 1 or -1 by the probe's facing. Its AnimatedBody body is drawn in place of the base sprite
 * and is re-synced after every spawn and update. An optional cannon body, added by attachCannon,
 * is animated, positioned and drawn on top.
 */
package app.scene;

import game.assets.SpriteAtlas;
import game.entity.AnimatedBody;
import game.entity.Entity;
import game.entity.Probe;
import game.entity.Sprite;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import motion.Servo;
import motion.Spring;

public class DualCannon extends Entity {
    private final Spring sleeve;
    private final Servo mount;
    private final AnimatedBody body;
    private AnimatedBody cannon;

    public DualCannon(Texture sprites, Texture damage, ShipController controller, float rotation, float tension) {
        super(sprites, damage, controller, rotation);
        sleeve = new Spring(true, this, 3f, tension, true);
        // The mount gets twice the tension the sleeve gets, so a tension of 4 gives the sleeve 4
        // and the mount 8.
        mount = new Servo(true, this, 1.75f, tension * 2f, false);
        body = new AnimatedBody(SpriteAtlas.getShipSprite(29), controller, this);
        body.setOffset(-4f, -4f);
    }

    @Override
    public void onHit(Sprite sprite) {
        // Any hit deactivates it, with no team check.
        setActive(false);
    }

    @Override
    public void spawnAt(float x, float y) {
        super.spawnAt(x, y);
        body.sync();
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);

        if (cannon != null) {
            cannon.draw(batch);
        }
    }

    @Override
    public void drawSprite(SpriteBatch batch) {
        body.draw(batch);
    }

    @Override
    public void onUpdate(CooldownTimers timers, float seconds) {
        // The sleeve only moves once the mount has settled.
        if (mount.isAtTarget()) {
            sleeve.update(timers, seconds);
        } else {
            mount.update(timers, seconds);
        }

        if (cannon != null) {
            cannon.stepAnimation(timers);
        }

        body.sync();
    }

    public void aimAndFire(Probe owner, float speedTarget) {
        spawnAt(owner.getCenterX(), owner.getCenterY());
        mount.clearOutput();
        mount.setTarget(speedTarget);
        // Clearing the at-target flag makes the next onUpdate drive the mount again rather than
        // the sleeve, even when the new target equals the old one.
        mount.setAtTarget(false);
        sleeve.reset();
        sleeve.setTarget(owner.isFacingLeft() ? -1f : 1f);
        setFlipX(owner.isFacingLeft());

        if (cannon != null) {
            cannon.setCenter(getCenterX(), getCenterY());
            cannon.setFlipX(owner.isFacingLeft());
        }
    }

    public void attachCannon(Texture sprites, Texture damage) {
        cannon = new AnimatedBody(sprites, damage, sensor, this);
        cannon.startAnimation();
    }
}
