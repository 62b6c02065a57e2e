/*
 * Rebuilds the game's start-up state for Robolectric tests and records what drawing code puts on
 * screen. start points the engine's file access at the test application, sets the world constants,
 * queues every file in the sounds asset folder, builds the sprite atlases and the sound player,
 * and returns a camera whose view is 208 by 117. start must run before atlas or drawn, because
 * both use the asset store it creates, and each call to start replaces that store.
 */
package game;

import app.Engine;
import app.android.AndroidFiles;

import audio.SoundClip;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.SoundPlayer;

import graphics.SpriteBatch;

import java.io.IOException;
import java.util.function.Consumer;

import loading.AssetStore;

import org.robolectric.RuntimeEnvironment;

import texture.TextureSource;

/** The game as MainGame's start-up leaves it: world size, real atlases and sounds, camera. */
public final class GameFixture {
    /**
     * Set by start. Tests read loaded clips from it, so it holds the store of the latest start.
     */
    public static AssetStore assets;

    public static ShipController start() throws IOException {
        Engine.files = new AndroidFiles(RuntimeEnvironment.getApplication());
        // These values match the 208 by 117 view set below and halves of it: 208, 117, 104 = 208 /
        // 2 and 58.5 = 117 / 2.
        ColorPalette.moveStep = 208;
        ColorPalette.scrollSpeed = 117;
        ColorPalette.edgeMargin = 104;
        ColorPalette.lerpRate = 58.5f;
        assets = new AssetStore();
        // Each sound is only queued here. The atlas loop's calls to update come before SoundPlayer
        // receives the store.
        for (String sound : RuntimeEnvironment.getApplication().getAssets().list("sounds")) {
            assets.load("sounds/" + sound, SoundClip.class);
        }
        new SpriteAtlas(atlas("game"), atlas("letters_a"), atlas("letters_c"), atlas("letters_b"));
        new SoundPlayer(assets, true);
        ShipController camera = new ShipController();
        camera.setToOrtho(false, 208, 117);
        camera.setSpeed(1);
        camera.setSway(true);
        return camera;
    }

    public static TextureSource atlas(String name) {
        assets.load("sprites/" + name + ".atlas", TextureSource.class);
        // Spins until update reports true, so the get below finds this atlas already loaded.
        while (!assets.update()) {
        }
        return (TextureSource) assets.get("sprites/" + name + ".atlas", TextureSource.class);
    }

    /** The regions a drawing call puts on a cleared screen, as "name x y" lines. */
    public static String drawn(Consumer<SpriteBatch> drawing) {
        // The record of shown regions is shared, so it is cleared first and the result then holds
        // only this call's regions.
        SpriteBatch.clearShown();
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        drawing.accept(batch);
        batch.end();
        StringBuilder shown = new StringBuilder();
        for (SpriteBatch.Drawn region : SpriteBatch.getShown()) {
            shown.append(region.name).append(' ').append(region.x).append(' ').append(region.y).append('\n');
        }
        return shown.toString();
    }
}
