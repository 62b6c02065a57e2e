/* Stand-in for the game engine's sprite batch (plain: it draws nothing). It keeps what was drawn
 * since the screen was last cleared (each region's name and rectangle), so a run can tell what the
 * screen shows. */
package graphics;

import game.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

public class SpriteBatch {
    private static final List<Drawn> shown = new ArrayList<>();
    private boolean drawing;
    private int blendSrc = 770;
    private int blendDst = 771;
    private float[] projection;

    public static final class Drawn {
        public final String name;
        public final float x;
        public final float y;
        public final float width;
        public final float height;

        Drawn(String name, float x, float y, float width, float height) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return name + " at (" + x + ", " + y + ") size " + width + "x" + height;
        }
    }

    public static synchronized List<Drawn> getShown() {
        return new ArrayList<>(shown);
    }

    public static synchronized void clearShown() {
        shown.clear();
    }

    public void begin() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    public void end() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    public void draw(Texture region, float x, float y) {
        draw(region, x, y, region.getWidth(), region.getHeight());
    }

    /**
     * Records the region's name and rectangle rather than drawing; the engine's batch queues its
     * vertices for the GPU.
     */
    public void draw(Texture region, float x, float y, float width, float height) {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
        }
        synchronized (SpriteBatch.class) {
            shown.add(new Drawn(region.getName(), x, y, width, height));
        }
    }

    /**
     * Copies the matrix without flushing; the engine's batch first flushes sprites already queued
     * when this is called between begin and end.
     */
    public void setProjectionMatrix(float[] projection) {
        this.projection = projection.clone();
    }

    public void setBlendFunction(int src, int dst) {
        blendSrc = src;
        blendDst = dst;
    }

    public int getBlendSrcFunc() {
        return blendSrc;
    }

    public int getBlendDstFunc() {
        return blendDst;
    }

    public void dispose() {
    }
}
