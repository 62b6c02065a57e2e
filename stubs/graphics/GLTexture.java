/* Stand-in for the game engine (plain: nothing is uploaded to a GPU): a texture and its filters. */
package graphics;

public class GLTexture {
    public void setFilter(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
    }

    public void dispose() {
    }
}
