/*
 * Draws one of two textures at its anchor, at natural size and optionally mirrored. Its width and
 * height are those of the texture now shown, so switching between textures of different sizes
 * moves its edges around the same centre.
 */
package game.ui;

import game.entity.SpinningSprite;
import game.graphics.Texture;
import game.sprite.CooldownTimers;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * A UI sprite with one or two textures that it alternates between on a CooldownTimers channel.
 */
public class Star extends SpinningSprite {

    private Texture first;
    private Texture second;
    /**
     * Kept across setTextures, so a new second texture may show at once.
     */
    private boolean showingSecond;
    private int layer;
    private boolean mirrored;

    public Star(Texture texture, Controller controller) {
        // The same texture is used twice, so alternating shows no change.
        this(texture, texture, controller);
    }

    public Star(Texture first, Texture second, Controller controller) {
        super(controller);
        this.first = first;
        this.second = second;
    }

    /**
     * The CooldownTimers channel (1 to 6) on which advanceTimers alternates the textures; 0, the
     * default, never alternates.
     */
    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * Switches to the other texture when the channel set by setLayer fired this frame. update does
     * not call it; with a single texture there is nothing to see.
     */
    public void advanceTimers(CooldownTimers timers) {
        if (timers.isFired(layer)) {
            showingSecond = !showingSecond;
        }
    }

    /**
     * Shows this one texture from now on.
     */
    public void setTexture(Texture texture) {
        // Setting both textures keeps a later alternation from bringing back an old second
        // texture.
        setTextures(texture, texture);
    }

    public void setTextures(Texture first, Texture second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A mirrored star is drawn flipped left to right.
     */
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    private Texture current() {
        return showingSecond ? second : first;
    }

    @Override
    public float getWidth() {
        return current().getWidth();
    }

    @Override
    public float getHeight() {
        return current().getHeight();
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (mirrored) {
            // Starting at the right edge with a negative width flips the image: with left 10 and
            // width 8, drawing starts at x 18 with width -8.
            batch.draw(current(), getLeft() + getWidth(), getBottom(), -getWidth(), getHeight());
        } else {
            // Drawn at the texture's own size; unlike in Probe, nothing stretches it.
            batch.draw(current(), getLeft(), getBottom());
        }
    }

}
