/* Stand-in for the game engine: pixel formats. */
package graphics;

public class Pixmap {
    public enum Format {
        RGBA8888
    }
}
