/* Stand-in for the game engine: an orthographic camera looking at position, showing width by
 * height world units; refresh() recomputes its projection from them. */
package graphics;

import game.world.Level;

public class Controller {
    public final Level position = new Level();
    public float width;
    public float height;
    public final float[] projection = new float[16];
    private boolean yDown;

    public void setToOrtho(boolean yDown, float width, float height) {
        this.yDown = yDown;
        this.width = width;
        this.height = height;
        position.set(width / 2, height / 2, 0);
        refresh();
    }

    /**
     * Builds only the projection, without zoom; the engine's camera update also applies zoom and
     * computes view and combined matrices.
     */
    public void refresh() {
        float left = position.x - width / 2;
        float bottom = position.y - height / 2;
        float top = bottom + height;
        if (yDown) {
            float swap = bottom;
            bottom = top;
            top = swap;
        }
        java.util.Arrays.fill(projection, 0);
        projection[0] = 2 / width;
        projection[5] = 2 / (top - bottom);
        projection[10] = -1;
        projection[12] = -(2 * left + width) / width;
        projection[13] = -(top + bottom) / (top - bottom);
        projection[15] = 1;
    }
}
