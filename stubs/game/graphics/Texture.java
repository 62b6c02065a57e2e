/* Stand-in for the game engine: a named region of a texture page, with its size in pixels (one
 * pixel is one world unit). */
package game.graphics;

public class Texture {
    private final graphics.Texture page;
    private final String name;
    private final int width;
    private final int height;

    public Texture(graphics.Texture page, String name, int width, int height) {
        this.page = page;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public graphics.Texture getTexture() {
        return page;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
