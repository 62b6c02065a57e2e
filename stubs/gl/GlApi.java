/* Stand-in for the game engine's OpenGL ES binding (plain: it draws nothing). Clearing the colour
 * buffer clears what the sprite batch records as shown. */
package gl;

import graphics.SpriteBatch;

public class GlApi {
    private static final int GL_COLOR_BUFFER_BIT = 16384;

    /**
     * Ignored here; OpenGL keeps this colour for later glClear calls to fill with.
     */
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClear(int mask) {
        if ((mask & GL_COLOR_BUFFER_BIT) != 0) {
            SpriteBatch.clearShown();
        }
    }
}
