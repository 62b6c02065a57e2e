/*
 * Times a spawned sprite's life in plays of a set length. update counts elapsed seconds and
 * switches the sprite off once playCount plays are done. reset, start and revive all restart both
 * the count and the frames.
 */
package game.entity;

import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

/**
 * A spawned sprite that lives for a set time: start() (or revive/spawnAt) begins a life of
 * playCount plays of rotation seconds each, after which it calls stopSweep() by itself. While
 * active, update advances the frames and calls onUpdate.
 */
public class Entity extends Sprite {

    private float rotation;
    private int playCount = 1;
    private int plays;
    private float elapsed;

    /**
     * rotation, as every caller names it, is the length of one play in seconds; 0 or less never
     * ends.
     */
    public Entity(Texture sprite, Texture secondSprite, ShipController sensor, float rotation) {
        super(sprite, secondSprite, sensor);
        this.rotation = rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Plays before the entity stops by itself; 0 plays on until stopped.
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Starts the life over from the first frame without switching the entity on.
     */
    public void reset() {
        elapsed = 0;
        plays = 0;
        startAnimation();
    }

    public void start() {
        reset();
        setActive(true);
    }

    /**
     * Ends the life: the entity is switched off. Called by update once the plays are over.
     */
    public void stopSweep() {
        setActive(false);
    }

    /**
     * Because spawnAt goes through revive, it also restarts the life, not only the position and
     * the active flag.
     */
    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        reset();
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        if (!isActive()) {
            return;
        }
        elapsed += delta;
        // Leftover time is kept, so with rotation 2 and delta 0.5 a play ends every fourth frame;
        // at most one play is counted per update, even if delta spans several.
        if (rotation > 0 && elapsed >= rotation) {
            elapsed -= rotation;
            plays++;
            // The last play returns before the frames step or onUpdate runs, so an ended entity
            // does no work on that frame.
            if (playCount > 0 && plays >= playCount) {
                stopSweep();
                return;
            }
        }
        stepAnimation(timers);
        onUpdate(timers, delta);
    }

    /**
     * Per-frame logic of an active entity.
     */
    public void onUpdate(CooldownTimers timers, float delta) {
    }

    /**
     * Called when the entity hits something that ends it.
     */
    public void onImpact() {
    }

}
