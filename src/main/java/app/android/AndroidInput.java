/*
 * GameView hands its MotionEvents and KeyEvents here. They become listener callbacks and also
 * update the polled state: x, y and touched, plus BaseKeyboard's key arrays.
 */
package app.android;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.BaseKeyboard;
import app.InputListener;

/**
 * Touches and keys of the game's view. A touch reaches the listener as touchDown, each move as
 * pan and the release as panStop, in view pixels with y growing downward.
 */
public class AndroidInput extends BaseKeyboard {

    private InputListener listener;
    private int x;
    private int y;
    private boolean touched;

    @Override
    public void setInputProcessor(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public boolean isTouched() {
        return touched;
    }

    boolean onTouchEvent(MotionEvent event) {
        // The action index picks the pointer that went down or up; a move event reports every
        // pointer in the loop below instead.
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        x = (int) event.getX(index);
        y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touched = true;
                if (listener != null) listener.touchDown(x, y, pointer, 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // One move event carries all active pointers, so each gets its own pan, and
                // afterwards x and y hold the last pointer's position.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    x = (int) event.getX(i);
                    y = (int) event.getY(i);
                    if (listener != null) listener.pan(x, y, event.getPointerId(i));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // A POINTER_UP leaves other fingers down, so touched stays true, while UP and
                // CANCEL end the touch.
                touched = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
                if (listener != null) listener.panStop(x, y, pointer, 0);
                return true;
            default:
                return false;
        }
    }

    boolean onKey(int keyCode, KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        // Codes outside the arrays still set anyKeyPressed and lastKey. keysJustPressed is true
        // only for a down on a key not already held, so auto-repeat downs give false.
        if (keyCode >= 0 && keyCode < keysPressed.length) {
            keysJustPressed[keyCode] = down && !keysPressed[keyCode];
            keysPressed[keyCode] = down;
        }
        anyKeyPressed = down;
        lastKey = keyCode;
        // Returning false lets GameView pass the key on to View's own handling.
        if (listener == null) {
            return false;
        }
        return down ? listener.keyDown(keyCode) : listener.keyUp(keyCode);
    }
}
