package game.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.bridge.LookupAdapter;

import audio.SoundClip;

import game.GameFixture;
import game.sprite.SoundPlayer;

import java.io.UncheckedIOException;

import loading.AssetStore;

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
        assertTrue(new LookupAdapter().resolve("sprites/polgram.atlas").readString().startsWith("polgram.png"));
        try {
            new LookupAdapter().resolve("sprites/missing.atlas").readString();
            fail();
        } catch (UncheckedIOException expected) {
        }
        AssetStore assets = new AssetStore();
        assets.load("sounds/missing.ogg", SoundClip.class);
        try {
            assets.update();
            fail();
        } catch (UncheckedIOException expected) {
        }
    }

    @Test
    public void spriteAtlasGettersReturnTheirNamedRegions() {
        assertEquals("logo", GameFixture.atlas("polgram").getRegions().get(0).getName());

        assertEquals("empty", SpriteAtlas.emptySprite.getName());
        assertEquals("plat31", SpriteAtlas.getPlatformSprite(31).getName());
        assertEquals("barb2", SpriteAtlas.getBarBorderSprite(2).getName());
        assertEquals("barh6", SpriteAtlas.getHealthBarSprite(6).getName());
        assertEquals("eb27", SpriteAtlas.getEnemyBulletSprite(27).getName());
        assertEquals("wreck5", SpriteAtlas.getWreckSprite(5).getName());
        assertEquals("ui3", SpriteAtlas.getUiStateSprite(0).getName());
        assertEquals("ui5", SpriteAtlas.getUiStateSprite(7).getName());
        assertEquals("promo1", SpriteAtlas.getPromoSprite(1).getName());
        assertEquals("letter7", SpriteAtlas.getLetterSprite('7').getName());
        assertEquals("lettera", SpriteAtlas.getLetterSprite('a').getName());
        assertEquals("letter}", SpriteAtlas.getLetterSprite('}').getName());
        assertEquals("letter{", SpriteAtlas.getLetterSpriteB('{').getName());
        assertEquals("letterz", SpriteAtlas.getLetterSpriteC('z').getName());
        assertFalse(SpriteAtlas.getLetterSpriteB('a') == SpriteAtlas.getLetterSpriteC('a'));
        assertSame(SpriteAtlas.getBossSprite(29), SpriteAtlas.getBossSprite(29));
    }

    @Test
    public void soundPlayerPlaysLoopsAndStopsEachIdAtItsVolume() {
        SoundClip explosion = (SoundClip) GameFixture.assets.get("sounds/explosion1.ogg", SoundClip.class);
        SoundClip boss = (SoundClip) GameFixture.assets.get("sounds/boss.ogg", SoundClip.class);

        SoundPlayer.playLoop(15);
        assertTrue(explosion.isPlaying());
        assertFalse(explosion.isLooping());
        assertEquals(0.5f, explosion.getVolume(), 0f);
        SoundPlayer.playSound(39);
        assertTrue(boss.isLooping());
        assertEquals(0.3375f, boss.getVolume(), 1e-6f);

        SoundPlayer.pauseAll();
        assertFalse(boss.isPlaying());
        SoundPlayer.resumeAll();
        assertTrue(boss.isPlaying());
        SoundPlayer.stopSound(39);
        assertFalse(boss.isPlaying());
        SoundPlayer.stopAll();
        assertFalse(explosion.isPlaying());

        SoundPlayer.setSoundEnabled(false);
        SoundPlayer.playLoop(15);
        assertEquals(0f, explosion.getVolume(), 0f);
    }

    @Test
    public void inkIsTheDarkColourTheSpriteShaderPaintsForBlack() {
        assertEquals(0.012f, ColorPalette.inkColor.a, 0.001f);
        assertEquals(0.039f, ColorPalette.inkColor.b, 0.001f);
        assertEquals(0.059f, ColorPalette.inkColor.c, 0.001f);
        assertEquals(1f, ColorPalette.inkColor.d, 0f);
    }
}
