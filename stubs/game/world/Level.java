/* Stand-in for the game engine: a camera's position vector. */
package game.world;

public class Level {
    public float x;
    public float y;
    public float z;

    public Level set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
