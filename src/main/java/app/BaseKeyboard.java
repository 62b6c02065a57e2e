/*
 * Base for input implementations that keeps two separate kinds of key state. One is the 256-entry
 * arrays read by isKeyPressed; nothing here writes them, so their contents depend on subclasses.
 * The other is the KeyBits set written by setKeyDown and read by isKeyDown.
 */
package app;

import util.KeyBits;

public abstract class BaseKeyboard implements Input {

    protected int lastKey;

    /** Any key pressed */
    protected boolean anyKeyPressed;


    /** Key codes flagged through setKeyDown */
    private final KeyBits keyBits = new KeyBits();

    /** Keys just pressed */
    protected final boolean[] keysJustPressed = new boolean[256];

    /** Keys currently pressed */
    protected final boolean[] keysPressed = new boolean[256];


    @Override
    public boolean isKeyPressed( final int key )
    {
        // A key of -1 means any key. Other codes outside 0 to 255 return false rather than
        // indexing past the 256-entry array.
        if ( key == -1 ) {
            // AnyKey
            return anyKeyPressed;
        } else if ( key < 0 ||key > 255 ) {
            return false;
        } else {
            return keysPressed[key];
        }
    }


    public boolean isKeyDown( final int keyCode )
    {
        return keyBits.isSet( keyCode );
    }

    public void setKeyDown( final int keyCode, final boolean isDown ) {
        if ( !isDown ) {
            keyBits.clear(keyCode);
        } else {
            keyBits.set(keyCode);
        }
    }

}
