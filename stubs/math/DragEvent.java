/* Stand-in for the game engine: a 2D point. */
package math;

public class DragEvent {
    public float x;
    public float y;

    public DragEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
