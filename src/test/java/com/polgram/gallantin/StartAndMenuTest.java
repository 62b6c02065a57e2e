/*
 * Checks the launcher's start and the main-menu panels by driving them through Play: saved
 * settings loaded into MainGame's statics, the loading, splash and main menu screens, and the
 * options, info, rate, leaderboard, traits and mode panels. Buttons are tapped by id, and outcomes
 * are read from MainGame's statics, the preference file, sound volumes, the drawn sprite and
 * letter names, and the intents Robolectric records as started. NoApps swaps in a launcher whose
 * startActivity refuses every link that is not https, to check the fallbacks.
 */
package com.polgram.gallantin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import app.game.MainGame;
import app.screen.GameplayScreen;
import app.screen.LoadingScreen;
import app.screen.SplashScreen;

import billing.Billing;

import game.assets.ColorPalette;
import game.screens.BaseMenuScreen;
import game.ui.Button;

import graphics.SpriteBatch;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartAndMenuTest {

    /** A device where no app takes the links: only web pages open. Not in the manifest. */
    public static class NoApps extends AndroidLauncher {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme must come before super.onCreate so the window is created with that theme.
            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void startActivity(Intent intent) {
            // Only https links go through; any other scheme throws as if no app could handle it,
            // and a link without data would throw NullPointerException.
            if (!intent.getData().getScheme().equals("https")) {
                throw new ActivityNotFoundException("No app for " + intent.getData());
            }
            super.startActivity(intent);
        }
    }

    private static List<String> drawn() {
        // The names of everything the last frame drew, in drawing order.
        return SpriteBatch.getShown().stream().map(drawn -> drawn.name).collect(Collectors.toList());
    }

    private static Intent started(Play play) {
        // Each call takes the next recorded intent off the queue and returns null when none is
        // left, so each assertion consumes one started activity.
        return shadowOf(play.activity).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheSavedSettingsThenShowsLoadingSplashAndTheMainMenu() {
        // Written before start so the launch reads these values rather than the defaults.
        Play.saved().edit().putBoolean("bsound", false).putInt("bcsize", 2).putBoolean("bcside", false)
                .putInt("bgun", 1).putInt("bspecial", 2).putInt("bdrone", 3).putInt("blast", 45).commit();
        Play play = Play.start();
        // Checked before any frame runs, so the settings must already be loaded during activity
        // setup.
        assertFalse(MainGame.sound);
        assertEquals(2, MainGame.charSize);
        assertFalse(MainGame.charSide);
        assertEquals(1, MainGame.gun);
        assertEquals(2, MainGame.special);
        assertEquals(3, MainGame.drone);
        assertEquals(45, MainGame.lastLevel);

        // create() sizes the world for the 16:9 view and puts the camera in its middle.
        play.until("first screen", () -> play.screen() != null);
        assertTrue(play.screen() instanceof LoadingScreen);
        // 104 and 58.5 are half of 208 and 117, the camera sitting in the middle of a 208 by 117
        // world.
        assertEquals(208, ColorPalette.moveStep, 0);
        assertEquals(117, ColorPalette.scrollSpeed, 0);
        assertEquals(104, play.game().camera.position.x, 0);
        assertEquals(58.5, play.game().camera.position.y, 0);

        play.until("splash", () -> play.screen() instanceof SplashScreen);
        // Half a second of frames so the splash has drawn its logo.
        play.run(500);
        assertTrue(drawn().contains("logo"));
        play.menu();
        assertTrue(drawn().containsAll(List.of("menu0", "menu27", "menu25", "menu35", "menu34", "menu33", "menu37")));
        // Sound is off, as saved: the menu's clicks play silently.
        play.tap(play.mainButton(250));
        // With sound off the click still plays but at volume 0.
        assertEquals(0, play.sound("clickyes").getVolume(), 0);
    }

    @Test
    public void optionsSwitchSoundPadSizeBothWaysAndPadSide() {
        Play play = Play.start();
        BaseMenuScreen options = play.open(201, "optionsButton");
        // One frame so the panel's text is drawn before shownText reads it.
        play.run(16);
        assertTrue(Play.shownText().contains("onmediumleft"));

        // Button 211 turns sound off and 212 on again; the click volume follows, 0 then 0.5.
        play.tap(Play.button(options.getStaticItems(), 211));
        assertFalse(MainGame.sound);
        assertEquals(0, play.sound("clickyes").getVolume(), 0);
        play.tap(Play.button(options.getStaticItems(), 212));
        assertTrue(MainGame.sound);
        assertEquals(0.5, play.sound("clickyes").getVolume(), 0);

        // The right arrow (233) steps the size up, the left one (234) down, each wrapping around.
        int[] sizes = new int[4];
        int[] arrows = {233, 233, 234, 234};
        for (int step = 0; step < 4; step++) {
            play.tap(Play.button(options.getStaticItems(), arrows[step]));
            sizes[step] = MainGame.charSize;
        }
        // Starting from medium (1): up gives 2, up wraps to 0, down wraps to 2, down gives 1.
        assertArrayEquals(new int[]{2, 0, 2, 1}, sizes);
        // Button 213 moves the pad to the other side, which the next frame shows as "right".
        play.tap(Play.button(options.getStaticItems(), 213));
        assertFalse(MainGame.charSide);
        play.run(16);
        assertTrue(Play.shownText().contains("onmediumright"));

        // Button 209 closes the panel; menu waits until the main menu has settled again.
        play.tap(Play.button(options.getStaticItems(), 209));
        play.menu();
        assertFalse(options.isActive());
    }

    @Test
    public void infoOpensTheEmailComposerAndTheSocialPage() {
        Play play = Play.start();
        BaseMenuScreen info = play.open(202, "infoButton");
        // Button 240 starts the mail intent and 241 the social link.
        play.tap(Play.button(info.getStaticItems(), 240));
        Intent mail = started(play);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"contact@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        play.tap(Play.button(info.getStaticItems(), 241));
        Intent social = started(play);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals("twitter://user?screen_name=ExampleStudio", social.getDataString());
        // The package is set so that only the social app can take this link.
        assertEquals("com.twitter.android", social.getPackage());
    }

    @Test
    public void rateOpensTheGamesStorePage() {
        Play play = Play.start();
        BaseMenuScreen rate = play.open(243, "rateButton");
        play.tap(Play.button(rate.getStaticItems(), 243));
        Intent store = started(play);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.polgram.gallantin", store.getDataString());
    }

    @Test
    public void withoutAppsTheLinksOpenWebPagesAndTheMailFailureIsShown() {
        Play play = Play.start(NoApps.class);
        BaseMenuScreen info = play.open(202, "infoButton");
        play.tap(Play.button(info.getStaticItems(), 240));
        // The mail intent threw, so nothing was recorded as started and the exception's message
        // appears as a toast.
        assertNull(started(play));
        assertEquals("No app for mailto:", ShadowToast.getTextOfLatestToast());
        play.tap(Play.button(info.getStaticItems(), 241));
        // When the app link throws, the social button starts the web page instead.
        assertEquals("https://twitter.com/ExampleStudio", started(play).getDataString());

        // The info panel is closed with 209 before the rate panel is opened from the main menu.
        play.tap(Play.button(info.getStaticItems(), 209));
        BaseMenuScreen rate = play.open(243, "rateButton");
        play.tap(Play.button(rate.getStaticItems(), 243));
        assertEquals("https://play.google.com/store/apps/details?id=com.polgram.gallantin", started(play).getDataString());
    }

    @Test
    public void leaderboardStartsTheBoardForResult1337() {
        Play play = Play.start();
        play.tap(play.mainButton(250));
        play.run(16); // the leaderboard's task tells its listener through the main looper
        // getNextStartedActivityForResult also returns the request code the leaderboard was
        // started with.
        ShadowActivity.IntentForResult board = shadowOf(play.activity).getNextStartedActivityForResult();
        assertEquals(1337, board.requestCode);
        assertEquals("games.SHOW_LEADERBOARD", board.intent.getAction());
        // The leaderboard id comes from the app's string resources, the same value the game
        // passes.
        assertEquals(play.activity.getString(R.string.leaderboard), board.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void traitsStepGunSpecialAndDroneThroughTheUnlockedValuesOnly() {
        // At level 45 the gun has laser and blast, the special bomb, shield and flares, the drone
        // none and orb.
        Play.saved().edit().putInt("blast", 45).commit();
        Play play = Play.start();
        BaseMenuScreen traits = play.open(205, "traitsButton");
        // 301 and 302 step the gun up and down, 303 and 304 the special, 307 and 308 the drone.
        int[] taps = {301, 301, 302, 303, 303, 303, 304, 307, 307, 308};
        // After each tap: the gun, special and drone values.
        StringBuilder loadouts = new StringBuilder();
        for (int id : taps) {
            play.tap(Play.button(traits.getStaticItems(), id));
            loadouts.append(MainGame.gun).append(MainGame.special).append(MainGame.drone).append(' ');
        }
        // Each group is gun, special, drone: 301 takes the gun 0 to 1 and then wraps it to 0, 302
        // steps down and wraps to 1, 303 takes the special to 1, 2, then 0, 304 back to 2, 307
        // takes the drone to 1 then 0, and 308 back to 1.
        assertEquals("100 000 100 110 120 100 120 121 120 121 ", loadouts.toString());
        play.run(16);
        assertTrue(Play.shownText().contains("drone|_orb"));
    }

    @Test
    public void unlockAsksThePurchaseAndUnlocksOnlyWhenPaid() {
        Play play = Play.start();
        BaseMenuScreen traits = play.open(205, "traitsButton");
        // Button 267 asks for the purchase; unpaid, it leaves the weapons locked and saves
        // nothing.
        play.tap(Play.button(traits.getStaticItems(), 267));
        assertFalse(MainGame.weaponsUnlocked);
        assertFalse(Play.saved().getBoolean("bareweaponsunlocked", false));
        play.tap(Play.button(traits.getStaticItems(), 301));
        // With nothing unlocked at the default level, 301 leaves the gun at 0.
        assertEquals(0, MainGame.gun);

        Billing.setPaidForTest(true);
        play.tap(Play.button(traits.getStaticItems(), 267));
        assertTrue(MainGame.weaponsUnlocked);
        assertTrue(Play.saved().getBoolean("bareweaponsunlocked", false));
        play.tap(Play.button(traits.getStaticItems(), 301));
        assertEquals(1, MainGame.gun);
        play.run(16);
        // One frame later the unlock button is disabled, so it cannot be bought twice.
        assertFalse(Play.button(traits.getStaticItems(), 267).isEnabled());
    }

    @Test
    public void modeSelectOffersBothModesAndAfterTheLastLevelPlayStartsSurvival() {
        Play play = Play.start();
        BaseMenuScreen modes = play.open(208, "gameplayButton");
        play.run(16);
        assertTrue(Play.shownText().contains("level_modesurvival_mode"));
        // Button 209 closes the mode panel; the Play button is then taken from the settled main
        // menu.
        play.tap(Play.button(modes.getStaticItems(), 209));
        Button playButton = play.mainButton(208);
        assertFalse(modes.isActive());

        // As after winning the last level:
        MainGame.lastLevel = 111;
        play.tap(playButton);
        // Tapping Play after the last level skips the mode panel and goes straight to the survival
        // screen.
        play.reach(GameplayScreen.class);
        assertFalse(modes.isActive());
    }
}
