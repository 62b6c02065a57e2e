/* Stand-in for the game engine (plain: it draws nothing): the shape drawer. */
package gl;

public class ShapeDrawer {
    public void setAutoShapeType(boolean autoShapeType) {
    }

    public void dispose() {
    }
}
