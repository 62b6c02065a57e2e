/*
 * A Star that carries an integer id and an enabled flag; this class only stores them, for the
 * panel that dispatches touches.
 */
package game.ui;

import game.graphics.Texture;

import graphics.Controller;

/**
 * A star that touches are dispatched to by its id. A touch hits it when the touch, in world
 * coordinates, lies within getWidth by getHeight around getCenterX, getCenterY.
 */
public class Button extends Star {

    private int id;
    /**
     * Read only through isEnabled; disabling a button does not hide it, since setVisible does that
     * separately.
     */
    private boolean enabled = true;

    /**
     * The id is 0 until setIndex gives one.
     */
    public Button(Texture texture, Controller controller) {
        this(texture, controller, 0);
    }

    public Button(Texture texture, Controller controller, int id) {
        super(texture, controller);
        this.id = id;
    }

    /**
     * Two textures as in Star; they alternate only if the owner calls advanceTimers.
     */
    public Button(Texture first, Texture second, Controller controller, int id) {
        super(first, second, controller);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Replaces the id that getId reports.
     */
    public void setIndex(int id) {
        this.id = id;
    }

    /**
     * True unless setEnabled(false); some panels skip disabled buttons when dispatching touches.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
