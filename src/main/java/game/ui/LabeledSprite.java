/*
 * Pairs a Button frame with a TextLabel that follows it. refresh places the label at the button's
 * own offset, raised by labelOffset. draw paints the frame first and the label over it.
 */
package game.ui;

import game.graphics.Texture;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * A button drawn as a frame texture with a centred text label on it. Panels draw it in two
 * layers, renderBack (the frame) and renderFront (the label), with their own sprites between.
 */
public class LabeledSprite extends Button {

    private final TextLabel label;
    private float labelOffset;

    /**
     * The style is the label's colour (see TextLabel).
     */
    public LabeledSprite(Texture frame, Controller controller, int id, String text, int style) {
        super(frame, controller, id);
        label = new TextLabel(controller, text, 0, style);
        // The SpinningSprite constructor does not call refresh, so this call places the label once
        // it exists.
        refresh();
    }

    /**
     * How far above the frame's centre the label sits (negative: below).
     */
    public void setLabelOffset(float offset) {
        // Takes effect on the next refresh or update.
        labelOffset = offset;
    }

    /**
     * Sets the label's text.
     */
    public void setAnimation(String text) {
        label.setText(text);
    }

    /**
     * Sets the label's style (its colour).
     */
    public void setVariant(int style) {
        label.setColor(style);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The label uses the frame's offset and centres itself (alignment 0), so the text sits
        // horizontally centred on the frame.
        label.setPosition(getX(), getY() + labelOffset);
        label.refresh();
    }

    public void renderBack(SpriteBatch batch) {
        super.draw(batch);
    }

    public void renderFront(SpriteBatch batch) {
        label.draw(batch);
    }

    @Override
    public void draw(SpriteBatch batch) {
        renderBack(batch);
        renderFront(batch);
    }

}
