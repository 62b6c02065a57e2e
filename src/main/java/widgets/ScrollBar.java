/*
 * Positions one texture-sized bar horizontally by a signed offset: the side's sign is stored
 * first, and slideBy then sets x from it.
 */
package widgets;

import game.entity.SpinningSprite;
import game.graphics.Texture;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * One of the transition's two bars. It rests origin from the view's centre on its side and
 * slides toward the centre as the slide grows.
 */
public class ScrollBar extends SpinningSprite {

    private final Texture texture;
    /**
     * Starts at 0, and Math.signum(0) is 0, so slideBy leaves x at 0 until setSide is called.
     */
    private float side;

    public ScrollBar(Texture texture, Controller layout) {
        super(layout);
        this.texture = texture;
    }

    /**
     * Only the sign counts: positive brings the bar in from the left, negative from the right.
     */
    public void setSide(float side) {
        this.side = side;
    }

    /**
     * Puts the bar's centre origin - slide from the view's centre, on the side setSide gave;
     * refresh applies it.
     */
    public void slideBy(float origin, float slide) {
        // Example: origin 100 and slide 30 give x -70 for a positive side and 70 for a negative
        // one; a slide equal to origin gives 0 on both sides.
        setX(Math.signum(side) * (slide - origin));
    }

    @Override
    public float getWidth() {
        return texture.getWidth();
    }

    @Override
    public float getHeight() {
        return texture.getHeight();
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(texture, getLeft(), getBottom());
    }

}
