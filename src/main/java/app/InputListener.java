/*
 * Declares callbacks for key, touch and gesture events, each returning a boolean. Touch and
 * gesture positions are ints, while fling velocities are floats.
 */
package app;

/** Receives input events.
 */
public interface InputListener {


	public boolean keyDown( int keycode );

	public boolean keyTyped( char character );

	public boolean keyUp( int keycode );

	public boolean pan( int x, int y, int pointer );

	public boolean panStop( int x, int y, int pointer, int button );

	public boolean tap( int x, int y, int count, int button );

	public boolean longPress( int x, int y );

	public boolean touchDown( int x, int y, int pointer, int button );

	public boolean fling( float velocityX, float velocityY );

}
