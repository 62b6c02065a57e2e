/*
 * Keeps a clamped charge count and draws it as a row of segment textures over an optional centred
 * frame. Its size comes from the segment texture and max rather than from stored bounds. Every
 * setter and counter step goes through setValue, so the count always stays within 0 and max.
 */
package ui;

import game.entity.SpinningSprite;
import game.graphics.Texture;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * A gauge of max charges, value of them full. It is drawn as its frame texture (if one is set)
 * with one segment texture per full charge laid left to right from its left edge; it is max
 * segments wide and one segment high.
 */
public class RoundDial extends SpinningSprite {

    private final Texture segment;
    private Texture frame;
    private final int max;
    private int value;

    public RoundDial(Controller controller, Texture segment, int max, int value) {
        this(controller, segment, max, value, 0f, 0f);
    }

    public RoundDial(Controller controller, Texture segment, int max, int value, float x, float y) {
        super(controller);
        this.segment = segment;
        this.max = max;
        // Must follow the assignment of max, since setValue clamps against it; e.g. max 4 with
        // value 7 stores 4, and value -1 stores 0.
        setValue(value);
        setPosition(x, y);
        refresh();
    }

    public int getCount() {
        return value;
    }

    /**
     * Kept within 0 and max.
     */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
    }

    public int getMax() {
        return max;
    }

    /**
     * One charge more, up to max.
     */
    public void addCharge() {
        setValue(value + 1);
    }

    /**
     * One charge less, down to 0.
     */
    public void decrement() {
        setValue(value - 1);
    }

    /**
     * The frame drawn, centred, behind the segments.
     */
    public void setTexture(Texture frame) {
        this.frame = frame;
    }

    @Override
    public float getWidth() {
        // Full width even when charges are missing: max 4 with 8-wide segments gives 32.
        return max * segment.getWidth();
    }

    @Override
    public float getHeight() {
        return segment.getHeight();
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (frame != null) {
            batch.draw(frame, getCenterX() - frame.getWidth() / 2f, getCenterY() - frame.getHeight() / 2f);
        }
        // Only full charges are drawn, so value 0 draws the frame alone; segment i starts i
        // segment widths right of the left edge.
        for (int i = 0; i < value; i++) {
            batch.draw(segment, getLeft() + i * segment.getWidth(), getBottom());
        }
    }

}
