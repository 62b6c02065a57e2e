/*
 * Holds the view size pushed in by setSize and a per-frame delta computed from the uptime stamps
 * given to frameStarted. A lastFrameMillis of -1 marks that no frame has been seen since
 * construction or restart.
 */
package app.android;

import app.GraphicsAdapter;

/**
 * The size of the game's view and the real time between its frames.
 */
public class AndroidGraphics extends GraphicsAdapter {

    private int width;
    private int height;
    private float deltaTime;
    private long lastFrameMillis = -1;

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Starts a frame at the given uptime; the first frame after a start has no delta. */
    void frameStarted(long uptimeMillis) {
        // E.g. frames at 1000 ms and 1016 ms give 0.016 s, while the first frame gives 0.
        deltaTime = lastFrameMillis < 0 ? 0 : (uptimeMillis - lastFrameMillis) / 1000f;
        lastFrameMillis = uptimeMillis;
    }

    void restart() {
        lastFrameMillis = -1;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
