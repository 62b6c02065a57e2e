/*
 * Lays out a string from per-letter atlas textures. Its width is the sum of the letters' widths
 * and its height is that of '0' in the same set. getLeft moves the left edge by alignment, while
 * the inherited getBottom centres the text vertically. draw walks the same letters in the same
 * order, so the drawn text matches the width.
 */
package game.ui;

import game.assets.SpriteAtlas;
import game.entity.SpinningSprite;
import game.graphics.Texture;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * A line of text drawn letter by letter from the atlas's letter sets. The position is the text's
 * vertical centre and, by alignment, its horizontal centre (0), left end (1) or right end (2).
 * The colour picks the letter set: 0 getLetterSprite, 1 getLetterSpriteB, 2 getLetterSpriteC.
 */
public class TextLabel extends SpinningSprite {

    private String text;
    private int alignment;
    private int color;

    public TextLabel(Controller controller, String text, int alignment, int color) {
        super(controller);
        this.text = text;
        this.alignment = alignment;
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    private Texture letter(char c) {
        if (color == 1) {
            return SpriteAtlas.getLetterSpriteB(c);
        }
        if (color == 2) {
            return SpriteAtlas.getLetterSpriteC(c);
        }
        // Any colour other than 1 or 2, including 0, uses the first letter set.
        return SpriteAtlas.getLetterSprite(c);
    }

    /**
     * The letters' widths added up.
     */
    @Override
    public float getWidth() {
        float width = 0f;
        for (int i = 0; i < text.length(); i++) {
            width += letter(text.charAt(i)).getWidth();
        }
        return width;
    }

    /**
     * The height of the letter set (its '0'), so an empty label has it too.
     */
    @Override
    public float getHeight() {
        return letter('0').getHeight();
    }

    @Override
    public float getLeft() {
        if (alignment == 1) {
            return getAnchorX();
        }
        if (alignment == 2) {
            // Right-aligned "ab", with letters 5 and 6 wide and anchored at 100, starts at 89.
            return getAnchorX() - getWidth();
        }
        // Any alignment other than 1 or 2 centres the text.
        return getAnchorX() - getWidth() / 2f;
    }

    @Override
    public void draw(SpriteBatch batch) {
        float x = getLeft();
        float y = getBottom();
        for (int i = 0; i < text.length(); i++) {
            Texture letter = letter(text.charAt(i));
            batch.draw(letter, x, y);
            // Each letter is placed one width after the previous one, with no spacing added.
            x += letter.getWidth();
        }
    }

}
