/* Stand-in for the game engine (plain: nothing is uploaded to a GPU): a texture page read from an
 * image file. */
package graphics;

import files.FileHandle;

public class Texture extends GLTexture {
    public enum TextureFilter {
        Nearest, Linear
    }

    private final String path;

    public Texture(FileHandle file) {
        file.readBytes();
        this.path = file.path();
    }

    public String getPath() {
        return path;
    }
}
