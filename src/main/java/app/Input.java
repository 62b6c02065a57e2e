package app;

public interface Input {

	public enum Orientation {
		Landscape, Portrait
	}

	public enum TextInputType {
		Default, NumberPad, PhonePad, Email, Password, URI
	}


	public void setInputProcessor( InputListener listener);


	/**
	 * Returns the x coordinate of the current touch.
	 *
	 */
	public int getX( );

	/**
	 * BaseKeyboard treats -1 as any key and returns false for other codes outside 0..255.
	 */
	public boolean isKeyPressed( int key );

	/** Returns the y coordinate of the current touch.
	 */
	public int getY( );

	/**
	 * Returns whether the screen is currently touched.
	 *
	 */
	public boolean isTouched();

}
