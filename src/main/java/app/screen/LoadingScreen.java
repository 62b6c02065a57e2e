/*
 * show queues the assets, and updateLogic drives the queue each frame. finishLoading runs once,
 * guarded by loaded, as soon as update reports that nothing is left. It has to wait for that,
 * because it fetches the atlases with get and casts them. It sets MainGame.transition, which
 * BaseScreen checks for null before drawing the bars, and it ends by switching to the splash
 * screen.
 */
package app.screen;

import app.game.MainGame;

import audio.SoundClip;

import game.assets.SpriteAtlas;
import game.sprite.SoundPlayer;

import graphics.SpriteBatch;

import loading.AssetStore;

import texture.TextureSource;

/**
 * The first screen. It queues every atlas and sound, loads one asset a frame through the asset
 * manager, then builds what needs them (the sprite atlas, the sounds, the transition bars, the
 * other screens and the starfield) and shows the splash screen.
 */
public class LoadingScreen extends BaseScreen {

	private static final String[] ATLASES = {
			"sprites/polgram.atlas", "sprites/game.atlas", "sprites/letters_a.atlas", "sprites/letters_b.atlas",
			"sprites/letters_c.atlas"};

	/**
	 * The sounds SoundPlayer reads, under "sounds/" with ".ogg".
	 */
	private static final String[] SOUNDS = {
			"barrier", "barrierershot", "basiclaser", "beam", "biglaser", "bomb", "bombershot", "chaffs", "clickbuy",
			"clickno", "clickyes", "dockshot1", "dockshot2", "doublelaser", "energyball", "explosion1", "explosion2",
			"explosion3", "fightershot", "flamethrower", "flares", "laserdock", "mediumlaser", "mines", "missiles",
			"protection", "rocketershot", "shotgun", "spawndock", "spawnship", "upgrade1", "upgrade2", "upgrade3",
			"won", "engine2", "lost", "flip", "turn", "init", "boss"};

	private boolean loaded;

	public LoadingScreen(MainGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		AssetStore assets = game.assetStore;
		for (String atlas : ATLASES) {
			assets.load(atlas, TextureSource.class);
		}
		for (String sound : SOUNDS) {
			// Each name becomes an asset path such as sounds/barrier.ogg, the key under which the
			// store holds the clip.
			assets.load("sounds/" + sound + ".ogg", SoundClip.class);
		}
	}

	@Override
	public void updateLogic(float delta) {
		// update() loads the next queued asset and is true once none is left.
		if (!loaded && game.assetStore.update()) {
			// Set first, so no later frame on this screen can run finishLoading a second time.
			loaded = true;
			finishLoading();
		}
	}

	private void finishLoading() {
		AssetStore assets = game.assetStore;

		// The atlas takes the game sprites first, then the letter sets in the order a, c, b.
		game.spriteAtlas = new SpriteAtlas(atlas("sprites/game.atlas"), atlas("sprites/letters_a.atlas"),
				atlas("sprites/letters_c.atlas"), atlas("sprites/letters_b.atlas"));
		game.soundPlayer = new SoundPlayer(assets, MainGame.sound);
		// Until this assignment MainGame.transition is null, so BaseScreen draws no bars while
		// loading.
		MainGame.transition = new CountdownWidget(game, game.camera);

		// The other screens are created only now, after the sprite atlas and the sounds exist.
		game.createScreens();
		game.createOverlay();

		game.setScreen(game.splashScreen);
	}

	private TextureSource atlas(String path) {
		// The class passed here must match the one used in load; the cast yields the loaded
		// TextureSource.
		return (TextureSource) game.assetStore.get(path, TextureSource.class);
	}

	// Nothing is drawn while loading: the atlases are not there yet.
	@Override
	void drawBackLayer(SpriteBatch batch) {
	}

	@Override
	void drawMidLayer(SpriteBatch batch) {
	}

	@Override
	void drawFrontLayer(SpriteBatch batch) {
	}

	@Override
	void drawLeftLayer(SpriteBatch batch) {
	}

	@Override
	void drawRightLayer(SpriteBatch batch) {
	}

}
