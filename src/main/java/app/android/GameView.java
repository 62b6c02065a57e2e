/*
 * Connects the Android view to the engine. The constructor puts this view, its graphics and input
 * objects, an AndroidFiles and a GlApi into Engine's static fields, so the most recently built
 * GameView is the one Engine serves. Frames come from a single Runnable reposted on a main-looper
 * Handler; start, pause and destroy remove it first, so at most one frame is queued. The created
 * flag keeps pause and resume from reaching a listener that has not run create.
 */
package app.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.Application;
import app.ApplicationListener;
import app.Engine;
import app.Graphics;

import gl.GlApi;

/**
 * The view the game runs in. It fills Engine's services; once started it posts a frame about every
 * 16 ms on the main looper. The first frame with a size creates the listener; each frame renders
 * it with the real time between frames. The listener is resized with the view and gets its touches
 * and keys.
 */
public class GameView extends View implements Application {

    private static final long FRAME_MILLIS = 16;

    private final ApplicationListener listener;
    private final AndroidGraphics graphics = new AndroidGraphics();
    private final AndroidInput input = new AndroidInput();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::renderFrame;
    private boolean created;
    private boolean running;

    public GameView(Context context, ApplicationListener listener) {
        super(context);
        this.listener = listener;
        // A view must be focusable, also in touch mode, to receive the key events handled below.
        setFocusable(true);
        setFocusableInTouchMode(true);
        Engine.app = this;
        Engine.graphics = graphics;
        Engine.input = input;
        Engine.files = new AndroidFiles(context);
        Engine.gl20 = new GlApi();
    }

    /** Starts the frames; the first one once the view has a size creates the listener. */
    public void start() {
        running = true;
        // Resetting the frame clock keeps the first frame after a pause from reporting the whole
        // paused time as its delta.
        graphics.restart();
        // Removing the pending frame first stops repeated start calls from running two frame
        // loops.
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
        if (created) {
            listener.pause();
        }
    }

    /** Resumes the listener once it was created, and starts the frames. */
    public void resume() {
        if (created) {
            listener.resume();
        }
        start();
    }

    public void destroy() {
        running = false;
        handler.removeCallbacks(frame);
        listener.dispose();
    }

    private void renderFrame() {
        if (!running) {
            return;
        }
        // The next frame is posted before any work, so a frame that returns early for lack of a
        // size still keeps the loop alive. The 16 ms counts from here.
        handler.postDelayed(frame, FRAME_MILLIS);
        if (!created) {
            // Width stays 0 until onSizeChanged has run, so creation waits for the first layout.
            if (graphics.getWidth() == 0) {
                return;
            }
            created = true;
            // create runs before resize, so the listener learns its size right after it is
            // created.
            listener.create();
            listener.resize(graphics.getWidth(), graphics.getHeight());
        }
        graphics.frameStarted(SystemClock.uptimeMillis());
        listener.render();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        graphics.setSize(width, height);
        // Before creation the size is only stored, and renderFrame hands it over after create.
        if (created) {
            listener.resize(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return input.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the input does not handle fall back to View's default handling.
        return input.onKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return input.onKey(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    @Override
    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void exception(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }
}
