/* Stand-in for the game engine: the viewport of a world of a fixed size. */
package viewport;

import graphics.Controller;

public class WorldViewport extends Viewport {
    public WorldViewport(float worldWidth, float worldHeight, Controller camera) {
        super(worldWidth, worldHeight, camera);
    }
}
