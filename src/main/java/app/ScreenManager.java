/*
 * Forwards pause, resume, resize and render to the current Screen, and does nothing while no
 * screen is set. setScreen hides the old screen before switching to the new one. render and
 * setScreen read Engine.graphics, so it must be assigned first.
 */
package app;

public abstract class ScreenManager implements ApplicationListener {

    /** Screen used by this screen manager **/
    protected Screen screen = null;


    @Override
    public void pause() {
        if ( null != screen ) {
            screen.pause();
        }
    }

    @Override
    public void resume() {
        if ( null != screen ) {
            screen.resume();
        }
    }

    @Override
    public void resize( final int width, final int height ) {
        if ( null != screen ) {
            screen.resize(width, height);
        }
    }

    @Override
    public void render()
    {
        if ( null != screen ) {
            screen.render( Engine.graphics.getDeltaTime() );
        }
    }


    public void setScreen( final Screen screen ) {
        if ( null != this.screen ) {
            this.screen.hide();
        }
        this.screen = screen;
        if ( null != this.screen ) {
            this.screen.show();
            // The new screen is sized to the current graphics width and height right after show,
            // before it gets any render call from here.
            this.screen.resize( Engine.graphics.getWidth(), Engine.graphics.getHeight() );
        }
    }

}
