/*
 * Turns an offset from the controller's view centre into a world-space anchor, and derives every
 * edge from that anchor and the subclass's width and height. The anchor is recomputed only in
 * applyPosition, which is reached from the constructor, refresh and update. So moves take effect
 * late, while sizes are read fresh on each call. render adds the visibility check on top of draw.
 */
package game.entity;

import game.sprite.CooldownTimers;

import graphics.Controller;
import graphics.SpriteBatch;

/**
 * Base of the UI sprites (stars, buttons, labels, dials). The position is the sprite's anchor,
 * measured from the centre of the controller's view, so the sprite keeps its place on screen
 * while the camera moves; the anchor is the sprite's centre unless a subclass says otherwise.
 * <p>
 * Moves (setPosition, setX, setY, shiftX, shiftY) change only the position. refresh() applies it
 * against the controller's current position, and update calls refresh every frame; so after a
 * move outside update, call refresh. The edges and centres (getLeft, getBottom, getRight,
 * getCenterX, getCenterY) are world coordinates as of the last refresh: they are where the sprite
 * is drawn and what a touch, unprojected to the world, is tested against.
 */
public abstract class SpinningSprite implements Renderable {

    private final Controller controller;

    /**
     * An offset from controller.position, not a world coordinate; getX and getY return this
     * offset.
     */
    private float x;
    private float y;
    private float anchorX;
    private float anchorY;
    private boolean visible = true;

    public SpinningSprite(Controller controller) {
        this.controller = controller;
        // The position is 0, 0 here, so a new sprite is anchored at the controller's position
        // until it is moved and refreshed. Calling the private method means a subclass's refresh
        // override does not run before that subclass's fields are set.
        applyPosition();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void shiftX(float dx) {
        x += dx;
    }

    public void shiftY(float dy) {
        y += dy;
    }

    /**
     * Re-applies the position after a move, against where the controller is now.
     */
    public void refresh() {
        applyPosition();
    }

    private void applyPosition() {
        anchorX = controller.position.x + x;
        anchorY = controller.position.y + y;
    }

    /**
     * World x of the anchor as of the last refresh.
     */
    protected float getAnchorX() {
        return anchorX;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public float getLeft() {
        // An anchor x of 40 and a width of 20 give a left edge of 30.
        return anchorX - getWidth() / 2f;
    }

    public float getBottom() {
        return anchorY - getHeight() / 2f;
    }

    public float getRight() {
        return getLeft() + getWidth();
    }

    /**
     * Derived through getLeft, so an overridden getLeft shifts the centre and the right edge too:
     * a left-aligned label anchored at 10 and 20 wide centres at 20.
     */
    public float getCenterX() {
        return getLeft() + getWidth() / 2f;
    }

    public float getCenterY() {
        return getBottom() + getHeight() / 2f;
    }

    /**
     * Only render honours this; draw draws a hidden sprite too.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Applies the position; subclasses that override it call super.
     */
    @Override
    public void update(CooldownTimers timers, float dt) {
        refresh();
    }

    /**
     * Draws the sprite while it is visible.
     */
    @Override
    public void render(SpriteBatch batch) {
        if (visible) {
            draw(batch);
        }
    }

    /**
     * Draws the sprite at its last applied position, visible or not.
     */
    public abstract void draw(SpriteBatch batch);

}
