/*
 * A part riding on its owner whose hits count down a small hit budget, so it switches off on the
 * last hit instead of on every hit.
 */
package game.entity;

import game.graphics.Texture;
import game.player.ShipController;

/**
 * A cannon attached to its owner. Each hit costs one of its hit points (1 unless set); the hit
 * that uses the last one switches it off and gives it all of them back for its next showing.
 */
public class Cannon extends AnimatedBody {

    private int hitPoints = 1;
    private int hits;

    public Cannon(Texture sprite, Texture secondSprite, ShipController sensor, Sprite owner) {
        super(sprite, secondSprite, sensor, owner);
    }

    public void setHitPoints(int hitPoints) {
        this.hitPoints = hitPoints;
    }

    @Override
    public void onHit(Sprite other) {
        hits++;
        // With hitPoints 3, the third hit resets the count and switches the cannon off;
        // setHitPoints never clears hits.
        if (hits >= hitPoints) {
            hits = 0;
            setActive(false);
        }
    }

}
