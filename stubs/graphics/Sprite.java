/* Stand-in for the game engine: a sprite drawing one region at a size and alpha. */
package graphics;

import game.graphics.Texture;

public class Sprite {
    private final Texture region;
    private float width;
    private float height;
    private float alpha = 1;

    public Sprite(Texture region) {
        this.region = region;
        this.width = region.getWidth();
        this.height = region.getHeight();
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Draws at the origin, and any alpha above zero as opaque; the engine's sprite draws at its
     * own position, tinted by its colour.
     */
    public void draw(SpriteBatch batch) {
        if (alpha > 0) {
            batch.draw(region, 0, 0, width, height);
        }
    }

    public graphics.Texture getTexture() {
        return region.getTexture();
    }
}
