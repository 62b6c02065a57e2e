/*
 * Stationary enemy with no attack, placed at the x, y given to aimAt with the row ignored.
 */
package app.enemy;

import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

/**
 * Simple enemy with no attack of its own.
 */
public class StaticActor extends ChargedTower {
    public StaticActor(Texture baseSheet, Texture gaugeSheet, ShipController ship, int rank) {
        super(baseSheet, gaugeSheet, ship, rank);

        setId(605);
        setPersistent(true);

        attachSprite(1, -1, -1);
    }

    /**
     * The attack update does nothing, so this enemy only takes hits.
     */
    @Override
    protected void updateAttack(CooldownTimers sprites, float delta) {
    }

    @Override
    public void aimAt(float row, float x, float y) {
        setPosition(x, y);
    }
}
