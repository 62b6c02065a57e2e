/*
 * Contract for scene objects: advanced each frame with the shared cooldown timers and time step,
 * then drawn.
 */
package core;

import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * Something in the scene that is updated and rendered every frame.
 */
public interface GameEntity {

    void update(CooldownTimers cooldowns, float dt);

    void render(SpriteBatch batch);

}
