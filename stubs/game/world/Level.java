/* Stand-in for the game engine: a camera's position vector. */
package game.world;

public class Level {
    public float x;
    public float y;

    /**
     * Drops z, unlike the engine's vector, which stores all three coordinates.
     */
    public Level set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        return this;
    }
}
