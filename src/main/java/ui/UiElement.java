/*
 * Each element is advanced with the shared cooldown timers and the frame's delta, and is drawn
 * into a sprite batch.
 */
package ui;

import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * A screen-wide widget drawn and updated every frame (the transition bars).
 */
public interface UiElement {

    void draw(SpriteBatch batch);

    void update(CooldownTimers timers, float delta);

}
