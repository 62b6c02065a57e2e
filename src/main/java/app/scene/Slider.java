/*
 * A persistent entity driven by a Spring. Each grab resets the spring, sets its target to 1 when
 * relative is true and to -1 otherwise, spawns at the target's center, flips horizontally when not
 * relative, and starts.
 */
package app.scene;

import game.entity.Entity;
import game.entity.Probe;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import motion.Spring;

public class Slider extends Entity {
    private final Spring drive;

    public Slider(Texture sprites, Texture damage, ShipController controller, float rotation, float tension) {
        super(sprites, damage, controller, rotation);
        setPersistent(true);
        setId(601);
        drive = new Spring(true, this, 2.0f, tension, true);
    }

    @Override
    public void onUpdate(CooldownTimers timers, float seconds) {
        drive.update(timers, seconds);
    }

    public void grabTarget(Probe target, boolean relative) {
        drive.reset();
        drive.setTarget(relative ? 1.0f : -1.0f);
        spawnAt(target.getCenterX(), target.getCenterY());
        setFlipX(!relative);
        start();
    }

    public void grabTargetWithOffset(Probe target, boolean relative, float offset) {
        drive.reset();
        drive.setTarget(relative ? 1.0f : -1.0f);
        // The offset shifts only x, so a target center x of 100 with an offset of -8 spawns at 92.
        spawnAt(target.getCenterX() + offset, target.getCenterY());
        setFlipX(!relative);
        start();
    }
}
