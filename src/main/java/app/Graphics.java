package app;

/**
 * The display: its size in pixels and the time the last frame took.
 */
public interface Graphics {

    /** @return the time since the last frame, in seconds */
    float getDeltaTime();

    /** @return the width of the display in pixels */
    int getWidth();

    /** @return the height of the display in pixels */
    int getHeight();

}
