/* Stand-in for the game engine (plain: nothing is uploaded to a GPU): a texture page read from an
 * image file. */
package graphics;

import files.FileHandle;

public class Texture extends GLTexture {
    public enum TextureFilter {
        Nearest
    }

    public Texture(FileHandle file) {
        file.readBytes();
    }
}
