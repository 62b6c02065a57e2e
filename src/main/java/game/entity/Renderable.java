/*
 * Two per-frame hooks: update advances with the frame's timers and seconds, and render draws into
 * the batch.
 */
package game.entity;

import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * Something a panel updates and renders every frame (its effects list).
 */
public interface Renderable {

    void update(CooldownTimers timers, float dt);

    void render(SpriteBatch batch);

}
