/*
 * Scatters 60 stars over a rectangle centred on the origin and scrolls them on each update by half
 * the velocity last passed to setVelocity, wrapping any star that leaves one edge to the opposite
 * edge. Neighbouring stars swap the order of their two sprites, and reposition only refreshes each
 * star without moving it.
 */
package app.collision;

import math.MathUtil;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;
import graphics.SpriteBatch;
import game.ui.Star;

import java.util.Iterator;

public class ParticleField extends Actor {
    /**
     * Half-width of the star field: stars start with x between -MAX_SPEED and MAX_SPEED and wrap
     * at those same two bounds.
     */
    private static final float MAX_SPEED;
    private final SpriteList stars;
    private float speedX;
    private float speedY;

    static {
        MAX_SPEED = ColorPalette.edgeMargin;
    }

    public ParticleField(ShipController ship) {
        super(ship);
        this.stars = new SpriteList();
        // A random first variant decides which sprite the first star gets first; the XOR with 1 at
        // the end of each pass then swaps the pair for the next star.
        boolean flipped = MathUtil.randomBoolean();
        int variant = flipped ? 1 : 0;
        for (int index = 0; index < 60; ++index) {
            Star star = new Star(SpriteAtlas.getStarSprite(variant ^ 1), SpriteAtlas.getStarSprite(variant), ship);
            star.setLayer(MathUtil.nextInt(3, 5));
            // The vertical range is lerpRate plus a 12-unit margin on each side, the same bounds
            // that update wraps at.
            star.setPosition((int) MathUtil.randomBetween(-MAX_SPEED, MAX_SPEED), (int) MathUtil.randomBetween(-ColorPalette.lerpRate - 12.0F, ColorPalette.lerpRate + 12.0F));
            star.refresh();
            this.stars.add(star);
            variant ^= 1;
        }

    }

    @Override
    public void render(SpriteBatch batch) {
        Iterator iterator = this.stars.iterator();

        while (iterator.hasNext()) {
            Star star = (Star) iterator.next();
            star.render(batch);
        }

    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        Iterator iterator = this.stars.iterator();

        while (iterator.hasNext()) {
            Star star = (Star) iterator.next();
            star.advanceTimers(timers);
            // Stars move at half the set velocity on each axis.
            star.shiftX(this.speedX * 0.5F);
            // wrap around horizontally
            if (star.getX() < -MAX_SPEED) {
                // A star past an edge is put exactly on the opposite edge, so any overshoot past
                // the bound is dropped.
                star.setX(MAX_SPEED);
            } else if (star.getX() > MAX_SPEED) {
                star.setX(-MAX_SPEED);
            }

            star.shiftY(this.speedY * 0.5F);
            // wrap around vertically
            if (star.getY() > ColorPalette.lerpRate + 12.0F) {
                star.setY(-ColorPalette.lerpRate - 12.0F);
            } else if (star.getY() < -ColorPalette.lerpRate - 12.0F) {
                star.setY(ColorPalette.lerpRate + 12.0F);
            }

            // Refreshed once, after both axes have moved and wrapped.
            star.refresh();
        }

    }

    public void setVelocity(float speedX, float speedY) {
        this.speedX = speedX;
        this.speedY = speedY;
    }

    public void reposition() {
        Iterator iterator = this.stars.iterator();

        while (iterator.hasNext()) {
            Star star = (Star) iterator.next();
            star.refresh();
        }
    }
}
