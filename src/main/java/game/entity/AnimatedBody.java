/*
 * Keeps a sprite stuck to another one. update steps its own frames, then sync moves its box so
 * that its centre sits at the parent's centre plus a fixed offset, which stays as setOffset left
 * it.
 */
package game.entity;

import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

/**
 * A sprite attached to a parent sprite: sync() centres it on the parent's centre moved by its
 * offset.
 */
public class AnimatedBody extends Sprite {

    private final Sprite parent;
    private float offsetX, offsetY;

    public AnimatedBody(Texture sprite, ShipController sensor, Sprite parent) {
        this(sprite, null, sensor, parent);
    }

    public AnimatedBody(Texture sprite, Texture secondSprite, ShipController sensor, Sprite parent) {
        super(sprite, secondSprite, sensor);
        this.parent = parent;
    }

    /**
     * Distance from the parent's centre to this sprite's centre.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void sync() {
        // setCenter uses this body's own width and height: a 16 by 10 box with its parent's centre
        // at (100, 50) and offset (0, 8) gets its corner at (92, 53).
        setCenter(parent.getCenterX() + offsetX, parent.getCenterY() + offsetY);
    }

    /**
     * Advances the frames, then follows the parent.
     */
    @Override
    public void update(CooldownTimers timers, float delta) {
        stepAnimation(timers);
        sync();
    }

}
