/*
 * A test-runner harness, not an assertion: each 16 ms looper step it reads ScreenManager's private
 * "screen" field by reflection from the running application listener. It prints a line whenever
 * that reference changes, then lists the entries SpriteBatch.getShown() returns.
 */
package com.polgram.gallantin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.Engine;
import app.Screen;
import app.ScreenManager;

import graphics.SpriteBatch;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game under Robolectric: builds AndroidLauncher, advances the main looper frame by
 * frame for -Drun.seconds (default 10) and prints each screen change and what the last frame drew.
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameRun {

    @Test
    public void run() throws Exception {
        // Seconds may be fractional: "2.5" gives 2500 ms.
        long millis = (long) (Float.parseFloat(System.getProperty("run.seconds", "10")) * 1000);
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        Field current = ScreenManager.class.getDeclaredField("screen");
        current.setAccessible(true);
        Screen shown = null;
        // The end time is included, so the default 10 s gives 626 steps from 0 to 10000 ms.
        for (long time = 0; time <= millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Screen screen = (Screen) current.get(Engine.app.getApplicationListener());
            // Identity comparison: a new screen object is reported even if it has the same class
            // as the last one.
            if (screen != shown) {
                shown = screen;
                System.out.printf("%6.2f s  screen: %s%n", time / 1000f, screen == null ? "none" : screen.getClass().getSimpleName());
            }
        }
        System.out.println("Last frame drew:");
        for (SpriteBatch.Drawn drawn : SpriteBatch.getShown()) {
            System.out.println("  " + drawn);
        }
    }
}
