/* Stand-in for the game engine (plain: nothing is allocated on a GPU): an off-screen buffer. */
package gl;

import graphics.GLTexture;
import graphics.Pixmap;

public class FrameBuffer {
    private final GLTexture colorBuffer = new GLTexture();

    /**
     * Ignores format and depth and allocates nothing; the engine builds a GL framebuffer from
     * them.
     */
    public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Frame buffer size must be positive: " + width + "x" + height);
        }
    }

    public GLTexture getColorBufferTexture() {
        return colorBuffer;
    }

    public void dispose() {
        colorBuffer.dispose();
    }
}
