/*
 * Holds the ShipController handed in as body, which subclasses read directly, and leaves each
 * frame's work to their overrides.
 */
package game.sprite;

import core.GameEntity;

import game.player.ShipController;

import graphics.SpriteBatch;

public abstract class Actor implements GameEntity {

    /**
     * Not final, so a subclass may replace it.
     */
    protected ShipController body;

    public Actor(ShipController body) {

        this.body = body;
    }

    /**
     * update and draw are empty defaults; subclasses override only the hooks they need, but must
     * implement render.
     */
    @Override
    public void update(final CooldownTimers cooldowns, final float dt) {
    }

    public void draw(final SpriteBatch batch) {

    }

    @Override
    public abstract void render(final SpriteBatch batch);

}
