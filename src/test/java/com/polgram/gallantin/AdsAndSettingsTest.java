/*
 * Runs the real launcher through Play, on a fixed 640×360 landscape mdpi screen. The tests cover
 * three things: interstitial ads shown on screen changes, the transition bars that block input and
 * further switches while they move, and settings written to preferences on pause, resume and exit
 * and read back on the next start. Ad behaviour is observed only through the messages counted by
 * logged(); settings are observed through Play.saved() and the MainGame statics.
 */
package com.polgram.gallantin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import actors.PlayerActor;

import app.collision.LevelScene;
import app.game.MainGame;
import app.screen.GameplayScreen;
import app.screen.MenuScreen;

import audio.SoundClip;

import game.overlay.ReactorLevel;
import game.screens.BaseMenuScreen;
import game.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AdsAndSettingsTest {

    private static long logged(String message) {
        // Counts entries under the "info" tag whose message matches exactly, so repeated callbacks
        // show as counts greater than 1.
        return ShadowLog.getLogsForTag("info").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void consentStartsTheAdsAndAScreenChangeShowsTheLoadedInterstitialThenLoadsAnother() {
        Play play = Play.start();
        play.run(16);
        long loads = logged("onAdLoaded");
        assertTrue(loads >= 1);

        play.chooseMode(224);
        play.reach(GameplayScreen.class);
        // Going to gameplay shows the ad that was loaded at start and dismisses it, and exactly
        // one new load follows.
        assertEquals(1, logged("Ad showed fullscreen content."));
        assertEquals(1, logged("Ad dismissed fullscreen content."));
        assertEquals(loads + 1, logged("onAdLoaded"));
    }

    @Test
    public void anInterstitialThatFailsToShowIsReplacedByANewOne() {
        Play play = Play.start();
        play.run(16);
        long loads = logged("onAdLoaded");
        // Over a finishing activity the ad cannot show.
        play.activity.finish();
        play.chooseMode(224);
        play.reach(GameplayScreen.class);
        assertEquals(0, logged("Ad showed fullscreen content."));
        assertEquals(1, logged("Ad failed to show fullscreen content."));
        assertEquals(loads + 1, logged("onAdLoaded"));
    }

    @Test
    public void aScreenChangeClosesTheBarsSwitchesThenOpensThemIgnoringInputAndNoAdWhenRemoved() {
        // Written before start so the launcher reads it; with this flag set, no ad may show at
        // all.
        Play.saved().edit().putBoolean("bareadsremoved", true).commit();
        Play play = Play.start();
        play.chooseMode(224);
        assertTrue(MainGame.transition.isActive());
        // Meanwhile another screen change (to level mode) is refused; the switch waits for the bars.
        play.game().startChallenge();
        play.run(160);
        assertTrue(play.screen() instanceof MenuScreen);

        // The switch to gameplay only happens once the closing bars finish; right after it the
        // bars are still active, opening.
        play.until("switch", () -> !(play.screen() instanceof MenuScreen));
        assertTrue(play.screen() instanceof GameplayScreen);
        assertTrue(MainGame.transition.isActive());
        // While the bars open, a touch on the stick does not steer; once they are open it does.
        ReactorLevel hud = Play.field(play.screen(), "battlefield");
        Button stick = hud.getJoystick();
        PlayerActor ship = ((LevelScene) Play.field(play.screen(), GameplayScreen.class, "gameWorld")).getPlayer();
        // The touch lands a quarter of the stick's width right of its centre, which would steer if
        // input were let through.
        play.touch(MotionEvent.ACTION_DOWN, stick.getCenterX() + stick.getWidth() / 4, stick.getCenterY());
        assertEquals(0, ship.getFrontLeg().getTarget(), 0);
        play.touch(MotionEvent.ACTION_UP, stick.getCenterX() + stick.getWidth() / 4, stick.getCenterY());

        // After the bars are open, the same touch gives the front leg a positive target.
        play.reach(GameplayScreen.class);
        play.touch(MotionEvent.ACTION_DOWN, stick.getCenterX() + stick.getWidth() / 4, stick.getCenterY());
        assertTrue(ship.getFrontLeg().getTarget() > 0);
        assertEquals(0, logged("Ad showed fullscreen content."));
    }

    @Test
    public void settingsAreSavedOnPauseResumeAndExitAndReadOnTheNextStart() {
        Play play = Play.start();
        BaseMenuScreen options = play.open(201, "optionsButton");
        SharedPreferences saved = Play.saved();

        play.tap(Play.button(options.getStaticItems(), 211));
        // Tapping 211 turned sound off, and pause must already have written it.
        play.controller.pause();
        assertFalse(saved.getBoolean("bsound", true));
        // The saved file is lost while the game is away (here and before the exit below), so
        // resuming and exiting must each write the settings again.
        saved.edit().clear().commit();
        play.controller.resume();
        assertFalse(saved.getBoolean("bsound", true));
        play.tap(Play.button(options.getStaticItems(), 213));
        play.tap(Play.button(options.getStaticItems(), 233));
        // Exit runs pause, stop and destroy; the file is cleared after stop, so only destroy can
        // have written these values.
        play.controller.pause().stop();
        saved.edit().clear().commit();
        play.controller.destroy();
        assertFalse(saved.getBoolean("bcside", true));
        assertEquals(2, saved.getInt("bcsize", 1));
        // Exit also releases the loaded assets.
        assertThrows(IllegalStateException.class, () -> play.game().assetStore.get("sounds/clickyes.ogg", SoundClip.class));

        // These are set away from the saved values, so the next start must overwrite them from the
        // file.
        MainGame.sound = true;
        MainGame.charSide = true;
        MainGame.charSize = 1;
        Play.start();
        assertFalse(MainGame.sound);
        assertFalse(MainGame.charSide);
        assertEquals(2, MainGame.charSize);
    }

    @Test
    public void anExitBeforeTheFirstFrameStillSaves() {
        // Nothing was built yet; dispose() still saves the settings it loaded.
        Robolectric.buildActivity(AndroidLauncher.class).create().destroy();
        assertEquals(1, Play.saved().getInt("blast", 0));
        // Its own key, not the sound's (on by default), holds the fixed-pad setting.
        assertFalse(Play.saved().getBoolean("bcfixed", true));
    }
}
