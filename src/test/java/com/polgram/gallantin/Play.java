/*
 * Gives the tests one driver for a real launcher run under Robolectric: it builds the activity,
 * advances the main looper in 16 ms frames, and feeds touches and keys to the engine's view. The
 * menu helpers build on one another: menu waits for the settled main menu, mainButton finds a
 * button there, open taps it and waits for the named panel, and chooseMode opens the mode panel
 * and taps a mode. Game time only moves inside run, so every wait is a loop of runs with a
 * condition checked between frames. Private game state is read through the reflective field
 * lookups, which walk the class hierarchy.
 */
package com.polgram.gallantin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.Engine;
import app.Screen;
import app.ScreenManager;
import app.game.MainGame;
import app.screen.MenuScreen;

import audio.SoundClip;

import billing.Billing;

import game.entity.SpinningSprite;
import game.screens.BaseMenuScreen;
import game.screens.MainMenuScreen;
import game.ui.Button;

import graphics.SpriteBatch;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game from its launcher as a player would: touches at world points (mapped to the
 * view's pixels through the camera), keys, and time on the main looper (a frame every 16 ms).
 */
final class Play {
    final ActivityController<? extends AndroidLauncher> controller;
    final AndroidLauncher activity;

    /**
     * The statics are reset before the activity is built, because setup() takes it through create,
     * start and resume, and the game starts inside that.
     */
    private Play(Class<? extends AndroidLauncher> launcher) {
        // MainGame's statics outlive a game in this process; a new start must not see the old bars.
        MainGame.transition = null;
        // Every game starts unpaid; a test switches this on itself when it needs the paid path.
        Billing.setPaidForTest(false);
        controller = Robolectric.buildActivity(launcher).setup();
        activity = controller.get();
    }

    static Play start() {
        return new Play(AndroidLauncher.class);
    }

    static Play start(Class<? extends AndroidLauncher> launcher) {
        return new Play(launcher);
    }

    static SharedPreferences saved() {
        // A static read of the app's preference file (mode 0 is Context.MODE_PRIVATE), so tests
        // can write settings before start() and read what the game saved afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("bsave", 0);
    }

    MainGame game() {
        return (MainGame) Engine.app.getApplicationListener();
    }

    Screen screen() {
        // The owning class is named explicitly because the "screen" field is declared on
        // ScreenManager and not on MainGame's own class.
        return field(game(), ScreenManager.class, "screen");
    }

    View view() {
        // Engine.app is the view that receives input, so touches and keys are dispatched to it
        // directly.
        return (View) Engine.app;
    }

    void run(long millis) {
        // idleFor advances the looper's clock and runs every task due within that time, frames
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds; fails after 30 s of game time. */
    void until(String what, BooleanSupplier condition) {
        // 1900 frames of 16 ms is 30400 ms; the condition is checked before each frame, so one
        // that already holds costs no game time.
        for (int frame = 0; frame < 1900; frame++) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(16);
        }
        fail("never reached: " + what);
    }

    /** Runs until the screen is of this type and the transition bars are open. */
    <T extends Screen> T reach(Class<T> type) {
        // An inactive transition means the bars have opened again, so the screen is shown and
        // takes input.
        until(type.getSimpleName(), () -> type.isInstance(screen()) && !MainGame.transition.isActive());
        return type.cast(screen());
    }

    /** Waits for a screen change to start (the bars closing), then reaches that screen. */
    <T extends Screen> T next(Class<T> type) {
        // Must be called before the bars have closed and reopened; if the change is already over,
        // this waits for a further change and fails after 30 s.
        until("a screen change", () -> MainGame.transition.isActive());
        return reach(type);
    }

    /** The main menu, once its buttons have settled. */
    MenuScreen menu() {
        MenuScreen menu = reach(MenuScreen.class);
        MainMenuScreen mainPanel = field(menu, "mainPanel");
        // Waiting for the bobbing ensures the buttons have stopped moving into place, so taps at
        // their centres land on them.
        until("main menu settled", mainPanel::isBobbing);
        return menu;
    }

    /** A button of the main menu, once it has settled. */
    Button mainButton(int id) {
        return button(((MainMenuScreen) field(menu(), "mainPanel")).getButtons(), id);
    }

    /** Taps a main menu button and returns the panel it opens (a MenuScreen field), fully open. */
    BaseMenuScreen open(int id, String panel) {
        tap(mainButton(id));
        // The panel is read from the screen shown after the tap, under the field name the caller
        // gives.
        BaseMenuScreen opened = field(screen(), panel);
        until(panel + " open", opened::isFullyOpen);
        return opened;
    }

    /** Play, then a mode on the mode panel: 223 level mode, 224 survival. */
    void chooseMode(int id) {
        tap(button(open(208, "gameplayButton").getStaticItems(), id));
    }

    /**
     * Returns the first button with the id and fails the test if none has it.
     */
    static Button button(Iterable<Button> buttons, int id) {
        for (Button button : buttons) {
            if (button.getId() == id) {
                return button;
            }
        }
        throw new AssertionError("no button " + id);
    }

    /** Touches the middle of a sprite and lets go. */
    void tap(SpinningSprite sprite) {
        // Down and up go to the same point with no frame in between.
        touch(MotionEvent.ACTION_DOWN, sprite.getCenterX(), sprite.getCenterY());
        touch(MotionEvent.ACTION_UP, sprite.getCenterX(), sprite.getCenterY());
    }

    /** A touch action at a world point, through the view's pixels. */
    void touch(int action, float x, float y) {
        graphics.Controller camera = game().camera;
        float width = Engine.graphics.getWidth();
        float height = Engine.graphics.getHeight();
        // Maps world x into the camera's view and scales it to pixels; with the camera centred at
        // 104 on a world 208 wide, x = 104 maps to the view's middle and x = 0 to pixel 0.
        float px = (x - camera.position.x + camera.width / 2) * width / camera.width;
        // The result is subtracted from the height because pixel rows grow downward while world y
        // grows upward.
        float py = height - (y - camera.position.y + camera.height / 2) * height / camera.height;
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0, so each event stands alone.
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
    }

    void key(int code) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    SoundClip sound(String name) {
        return (SoundClip) game().assetStore.get("sounds/" + name + ".ogg", SoundClip.class);
    }

    /** The text the last frame drew, its letters in drawing order ('|' stands for a space). */
    static String shownText() {
        StringBuilder text = new StringBuilder();
        for (SpriteBatch.Drawn drawn : SpriteBatch.getShown()) {
            if (drawn.name.startsWith("letter")) {
                // substring(6) drops the "letter" prefix, so a sprite named "letter_s" yields "_s"
                // and is written as "|".
                String letter = drawn.name.substring(6);
                text.append(letter.equals("_s") ? "|" : letter.equals("_sl") ? "~" : letter);
            }
        }
        return text.toString();
    }

    static <T> T field(Object owner, String name) {
        // Tries the owner's class first, then each superclass, until one declares the field.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return field(owner, type, name);
            } catch (IllegalStateException notHere) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            // Needed because the fields read are private to the game's classes.
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (NoSuchFieldException e) {
            // Wrapped as IllegalStateException so the hierarchy walk above can catch it and try
            // the superclass; a direct caller with an explicit type sees it thrown.
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
