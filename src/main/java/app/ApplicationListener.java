package app;

/**
 * Lifecycle callbacks from the Application. ScreenManager forwards pause, resume, resize and
 * render to its current Screen.
 */
public interface ApplicationListener {

    /**
     * Called when the {@link Application} is created.
     */
    void create();

    /**
     * Called when the {@link Application} is paused.
     */
    void pause();

    /**
     * Called when the {@link Application} is resumed from a paused state.
     */
    void resume();

    /**
     * Called when the {@link Application} is resized.
     *
     * @param width the new width in pixels
     * @param height the new height in pixels
     */
    void resize( int width, int height );

    /**
     * Called when the {@link Application} is destroyed.
     */
    void dispose();

    /**
     * Called when the {@link Application} should render itself.
     */
    void render();

}
