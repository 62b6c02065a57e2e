/*
 * Holds a rectangle's position and size together with up to two frames, and draws the shown frame
 * stretched over the rectangle. The box takes its size from the first frame until setSize or
 * setExtent fixes it; after that, syncBounds no longer refits it, and until then syncBounds refits
 * it to whichever frame is shown, keeping the centre. stepAnimation only flips which frame
 * getShown returns, and the base sizes, drawing and syncBounds all read that choice. drawAt
 * ignores the flips and the angle stored here.
 */
package game.entity;

import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * A box in world units: getX()/getY() are its bottom-left corner, getCenterX()/getCenterY() its
 * centre. It shows one of up to two frames (texture regions); with two frames, stepAnimation
 * alternates them whenever its CooldownTimers channel fires. Moving and resizing act on the box
 * at once.
 */
public class Probe {

    /** Channel of the frame alternation unless setChannel picks another (4 = every 0.2 s). */
    private static final int DEFAULT_CHANNEL = 4;

    /** The camera this box belongs to. */
    protected final ShipController sensor;
    /**
     * Protected so that subclasses can read the size the constructor took from the first frame.
     */
    protected float width, height;
    private float x, y;
    private Texture first, second;
    private boolean showSecond;
    /**
     * Read only in stepAnimation, where it is passed to CooldownTimers.isFired as it is.
     */
    private int channel = DEFAULT_CHANNEL;
    /**
     * Once true, neither setSprite nor syncBounds changes the size again; nothing here sets it
     * back to false.
     */
    private boolean sizeFixed;
    private boolean flipX, flipY;
    private float angle;

    public Probe(Texture sprite, ShipController sensor) {
        this(sprite, null, sensor);
    }

    /**
     * The box takes the first frame's size; either frame may be null.
     */
    public Probe(Texture sprite, Texture secondSprite, ShipController sensor) {
        this.sensor = sensor;
        this.first = sprite;
        this.second = secondSprite;
        // Without a first frame the box stays 0 by 0 until setSprite or setSize gives it a size.
        if (sprite != null) {
            this.width = sprite.getWidth();
            this.height = sprite.getHeight();
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCenterX() {
        // For example, a corner at x 10 with width 16 gives a centre x of 18.
        return x + width / 2;
    }

    public float getCenterY() {
        return y + height / 2;
    }

    /**
     * The larger side of the box.
     */
    public float getSize() {
        return Math.max(width, height);
    }

    /**
     * The shown frame's own width, whatever size the box has; 0 without a frame.
     */
    public float getBaseWidth() {
        Texture shown = getShown();
        return shown == null ? 0 : shown.getWidth();
    }

    public float getBaseHeight() {
        Texture shown = getShown();
        return shown == null ? 0 : shown.getHeight();
    }

    /**
     * Places the bottom-left corner.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setCenter(float centerX, float centerY) {
        // Uses the current size, so resize before centring: centring a 16 by 8 box on (100, 50)
        // puts its corner at (92, 46).
        this.x = centerX - width / 2;
        this.y = centerY - height / 2;
    }

    public void translate(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public void translateX(float dx) {
        this.x += dx;
    }

    public void translateY(float dy) {
        this.y += dy;
    }

    /**
     * Resizes the box, keeping its corner. From then on syncBounds keeps this size instead of
     * taking the frame's.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.sizeFixed = true;
    }

    /**
     * Sets the width only (the reach of a band), keeping the corner; like setSize, the size then
     * stays fixed.
     */
    public void setExtent(float extent) {
        // Only the width changes; the height stays what it was.
        this.width = extent;
        this.sizeFixed = true;
    }

    /**
     * Makes the box fit the shown frame, keeping its centre, so collisions use the frame now
     * shown. A size given by setSize or setExtent is kept.
     */
    public void syncBounds() {
        Texture shown = getShown();
        if (sizeFixed || shown == null) {
            return;
        }
        // The centre is read before the size changes, so the box grows or shrinks around it: a 16
        // by 16 box with its corner at (0, 0), refitted to a 24 by 8 frame, ends with its corner
        // at (-4, 4).
        float centerX = getCenterX();
        float centerY = getCenterY();
        width = shown.getWidth();
        height = shown.getHeight();
        setCenter(centerX, centerY);
    }

    /**
     * Replaces the first frame; which frame is shown does not change. The first frame a box
     * without one gets also gives it its size.
     */
    public void setSprite(Texture sprite) {
        // Only the first frame given sizes the box; a later frame of another size is drawn
        // stretched to the old size until syncBounds runs.
        if (first == null && sprite != null && !sizeFixed) {
            width = sprite.getWidth();
            height = sprite.getHeight();
        }
        first = sprite;
    }

    public void setSecondRegion(Texture sprite) {
        second = sprite;
    }

    public void setRegions(Texture sprite, Texture secondSprite) {
        setSprite(sprite);
        setSecondRegion(secondSprite);
    }

    /**
     * Picks the CooldownTimers channel (1 to 6) on which the two frames alternate.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Shows the first frame again, so the alternation starts over.
     */
    public void startAnimation() {
        showSecond = false;
    }

    /**
     * Switches to the other frame when the channel fired this frame; a box with one frame keeps
     * it. The size follows only on syncBounds.
     */
    public void stepAnimation(CooldownTimers timers) {
        // Without a second frame the flag never changes, so getShown keeps returning the first
        // frame.
        if (second != null && timers.isFired(channel)) {
            showSecond = !showSecond;
        }
    }

    /**
     * Facing left means mirrored on X.
     */
    public boolean isFacingLeft() {
        return flipX;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    /**
     * Mirrored on Y.
     */
    public boolean isFlipped() {
        return flipY;
    }

    public void setFlipped(boolean flipY) {
        this.flipY = flipY;
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * Rotation in degrees.
     */
    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void addAngle(float degrees) {
        this.angle += degrees;
    }

    public void draw(SpriteBatch batch) {
        drawAt(batch, x, y);
    }

    /**
     * Draws the shown frame stretched over the box with its corner at (drawX, drawY).
     */
    protected void drawAt(SpriteBatch batch, float drawX, float drawY) {
        Texture shown = getShown();
        if (shown != null) {
            // The frame is scaled to width and height, so a fixed size or a refit changes how
            // large it is drawn.
            batch.draw(shown, drawX, drawY, width, height);
        }
    }

    private Texture getShown() {
        // If the flag is left true while the second frame is null, this falls back to the first
        // frame instead of drawing nothing.
        return showSecond && second != null ? second : first;
    }

}
