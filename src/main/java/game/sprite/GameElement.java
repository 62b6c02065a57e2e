package game.sprite;

import core.GameEntity;

import game.player.ShipController;

import render.DrawBatch;

public abstract class GameElement implements GameEntity {

    protected ShipController body;

    public GameElement(ShipController body) {

        this.body = body;
    }

    /**
     * update and onHit are empty defaults; subclasses override only the hooks they need, but must
     * implement render.
     */
    @Override
    public void update(final CooldownTimers cooldowns, final float dt) {
    }

    public void onHit(final DrawBatch batch) {

    }

    @Override
    public abstract void render(final DrawBatch batch);

}
