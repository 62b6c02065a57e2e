/*
 * Runs a GameView inside a Robolectric activity and checks two paths through it: lifecycle and
 * frame calls reaching a ScreenManager and its screens, timed by the main looper's clock, and
 * touch and key events reaching Engine.input and the InputListener set on it. RecordingScreen and
 * Game append every call they receive to the shared events list, so each assertion compares one
 * ordered trace. startView must run before any assertion, because the first frame only runs once
 * the looper is idled after start().
 */
package app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.Engine;
import app.InputListener;
import app.Screen;
import app.ScreenManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    /**
     * Shared by every RecordingScreen and the Game. JUnit makes a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private class RecordingScreen implements Screen {
        private final String name;

        RecordingScreen(String name) {
            this.name = name;
        }

        @Override
        public void pause() {
            events.add(name + " pause");
        }

        @Override
        public void resume() {
            events.add(name + " resume");
        }

        @Override
        public void resize(int width, int height) {
            events.add(name + " resize " + width + "x" + height);
        }

        @Override
        public void show() {
            events.add(name + " show");
        }

        @Override
        public void render(float delta) {
            // The delta is logged in whole milliseconds, so a 16 ms looper step shows as "render
            // 16" and a first frame shows as "render 0".
            events.add(name + " render " + Math.round(delta * 1000));
        }

        @Override
        public void hide() {
            events.add(name + " hide");
        }
    }

    private class Game extends ScreenManager {
        @Override
        public void create() {
            events.add("create");
            // Setting a screen from create() is what produces the "first show" and "first resize"
            // entries the first test expects.
            setScreen(new RecordingScreen("first"));
        }

        @Override
        public void dispose() {
            events.add("dispose");
        }
    }

    private GameView startView(ScreenManager game) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameView view = new GameView(activity, game);
        activity.setContentView(view);
        // start() only schedules frames on the main looper; idling it afterwards runs create and
        // the first frame before the view is handed back.
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void framesRenderTheScreenWithTheLoopersTimeAndSetScreenSwapsScreens() {
        Game game = new Game();
        GameView view = startView(game);
        String size = view.getWidth() + "x" + view.getHeight();
        assertTrue(view.getWidth() > 0);
        // The view has been laid out by now, so resize carries its real size. Two resizes are
        // expected before the first render, which has a delta of 0.
        assertEquals(List.of("create", "first show", "first resize " + size, "first resize " + size, "first render 0"), events);

        events.clear();
        // 32 ms of looper time gives exactly two frames of 16 ms each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
        assertEquals(List.of("first render 16", "first render 16"), events);

        events.clear();
        // Swapping screens happens at once, with no frame needed: the old screen is hidden, and
        // the new one is shown and resized to the current view size.
        game.setScreen(new RecordingScreen("second"));
        assertEquals(List.of("first hide", "second show", "second resize " + size), events);

        events.clear();
        view.pause();
        // No frame runs while paused. The first frame after resume reports a delta of 0, so the
        // 100 ms away are not passed on, and destroy ends with dispose and no hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.resume();
        shadowOf(Looper.getMainLooper()).idle();
        view.destroy();
        assertEquals(List.of("second pause", "second resume", "second render 0", "dispose"), events);
    }

    @Test
    public void touchesReachTheInputListenerInOrderAndKeysAreKept() {
        GameView view = startView(new Game());
        List<String> input = new ArrayList<>();
        // Only the callbacks the test checks record anything; each returns the result of List.add,
        // which is true.
        Engine.input.setInputProcessor(new InputListener() {
            public boolean keyDown(int keycode) { return input.add("keyDown " + keycode); }
            public boolean keyTyped(char character) { return false; }
            public boolean keyUp(int keycode) { return input.add("keyUp " + keycode); }
            public boolean pan(int x, int y, int pointer) { return input.add("pan " + x + "," + y + " " + pointer); }
            public boolean panStop(int x, int y, int pointer, int button) { return input.add("panStop " + x + "," + y + " " + pointer); }
            public boolean tap(int x, int y, int count, int button) { return false; }
            public boolean longPress(int x, int y) { return false; }
            public boolean touchDown(int x, int y, int pointer, int button) { return input.add("touchDown " + x + "," + y + " " + pointer); }
            public boolean fling(float velocityX, float velocityY) { return false; }
        });

        long now = SystemClock.uptimeMillis();
        // One pointer (0) going down at (10, 20), moving to (30, 40) and lifting should produce
        // touchDown, pan and panStop, in that order.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertTrue(Engine.input.isTouched());
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertEquals(30, Engine.input.getX());
        assertEquals(40, Engine.input.getY());
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 40, 0));
        assertFalse(Engine.input.isTouched());

        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 47));
        assertTrue(Engine.input.isKeyPressed(47));
        // While key 47 is held, a query for -1 is expected to be true and one for 300 to be false.
        assertTrue(Engine.input.isKeyPressed(-1));
        assertFalse(Engine.input.isKeyPressed(300));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 47));
        assertFalse(Engine.input.isKeyPressed(47));
        assertEquals(List.of("touchDown 10,20 0", "pan 30,40 0", "panStop 30,40 0", "keyDown 47", "keyUp 47"), input);
    }
}
