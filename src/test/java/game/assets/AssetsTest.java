/*
 * Checks asset access after the full game start-up. The lookup adapter should read a bundled atlas
 * file and throw UncheckedIOException for a missing one, the smallest UI-state index should give
 * the sprite named ui3, and SoundPlayer should drive the loaded clips by numeric id.
 */
package game.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.bridge.LookupAdapter;

import audio.SoundClip;

import game.GameFixture;
import game.sprite.SoundPlayer;

import java.io.UncheckedIOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    @Before
    public void startGame() throws Exception {
        GameFixture.start();
    }

    @Test
    public void lookupReadsAnAssetAndAMissingOneFails() {
        // Only the start of the text is checked, which is enough to show that the real file was
        // read.
        assertTrue(new LookupAdapter().resolve("sprites/polgram.atlas").readString().startsWith("polgram.png"));
        try {
            new LookupAdapter().resolve("sprites/missing.atlas").readString();
            fail();
        } catch (UncheckedIOException expected) {
        }
    }

    @Test
    public void theSmallestPadSizeGetsTheSmallJoystick() {
        assertEquals("ui3", SpriteAtlas.getUiStateSprite(0).getName());
    }

    @Test
    public void soundPlayerPlaysLoopsAndStopsEachIdAtItsVolume() {
        // The assertions below expect id 15 to play explosion1.ogg at volume 0.5 and id 39 to loop
        // boss.ogg at 0.3375. These clips are the same objects SoundPlayer drives, so their
        // recorded state shows its calls.
        SoundClip explosion = (SoundClip) GameFixture.assets.get("sounds/explosion1.ogg", SoundClip.class);
        SoundClip boss = (SoundClip) GameFixture.assets.get("sounds/boss.ogg", SoundClip.class);

        SoundPlayer.playSound(15);
        assertTrue(explosion.isPlaying());
        assertFalse(explosion.isLooping());
        assertEquals(0.5f, explosion.getVolume(), 0f);
        SoundPlayer.loopSound(39);
        assertTrue(boss.isLooping());
        assertEquals(0.3375f, boss.getVolume(), 1e-6f);

        // pauseAll and resumeAll must reach a clip that is looping. stopAll must then stop the
        // clip that was only played.
        SoundPlayer.pauseAll();
        assertFalse(boss.isPlaying());
        SoundPlayer.resumeAll();
        assertTrue(boss.isPlaying());
        SoundPlayer.stopSound(39);
        assertFalse(boss.isPlaying());
        SoundPlayer.stopAll();
        assertFalse(explosion.isPlaying());

        // The clip's last volume was 0.5. Once sound is disabled, playSound is expected to set it
        // to 0 rather than leave it at 0.5.
        SoundPlayer.setSoundEnabled(false);
        SoundPlayer.playSound(15);
        assertEquals(0f, explosion.getVolume(), 0f);
    }
}
