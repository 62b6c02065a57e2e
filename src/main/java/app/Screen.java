package app;

/**
 * A view driven by ScreenManager. It gets show and resize on becoming current, and hide when
 * replaced.
 */
public interface Screen {

    /** @see ApplicationListener#pause() */
    void pause();

    /** @see ApplicationListener#resume() */
    void resume();

    /** @see ApplicationListener#resize(int, int) */
    void resize( int width, int height );

    /** Called when this {@link Screen} becomes the current screen. */
    void show();

    /** @param delta The time since the last frame. */
    void render( float delta );

    /** Called when this {@link Screen} is replaced as the current screen. */
    void hide();

}
