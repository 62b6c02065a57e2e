/*
 * Immutable record of two floats and an int, with no checks on range or type. getLane and
 * getPosition return the same x and y as getX and getY, under the names the wave code uses.
 */
package app.collision;

/**
 * One entry of a level layout: a position in world units and a type. The layers read the position
 * as x and y; the wave controller reads the same values as a lane (x) and a height (y).
 */
public class LevelItem {
    private final float x;
    private final float y;
    private final int type;

    public LevelItem(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getType() {
        return type;
    }

    /**
     * The x position, as the lane a wave carrier waits in.
     */
    public float getLane() {
        return x;
    }

    /**
     * The y position; above half the world height means the top edge.
     */
    public float getPosition() {
        return y;
    }
}
