/*
 * Holds the game's shared state and drives its screens. Settings live in static fields that the
 * settings store fills and saveSettings writes back all at once, and static calls pass platform
 * work such as ads, scores and links to the bridges given to the constructor. create builds the
 * drawing objects, picks a world size from the screen's aspect ratio, allocates five frame buffers
 * four times that size, and opens the loading screen. showMenu, startChallenge and startGame
 * change screens by setting the shared transition's listener and restarting it, and transitionTo
 * swaps the screen and fades back out.
 */
package app.game;

import platform.AdsHandler;
import platform.PlatformActions;
import platform.ReviewHandler;
import platform.SettingsStore;

import level.LevelLoader;

import app.Engine;
import app.Screen;
import app.ScreenManager;

import app.collision.ParticleField;
import app.collision.TableProvider;

import app.screen.CountdownWidget;
import app.screen.GameplayScreen;
import app.screen.LoadingScreen;
import app.screen.MenuScreen;
import app.screen.PlayScreen;
import app.screen.SplashScreen;

import game.assets.ColorPalette;
import game.sprite.SoundPlayer;

import game.player.ShipController;

import game.assets.SpriteAtlas;

import graphics.GLTexture;
import graphics.Pixmap;
import graphics.Texture;

import graphics.SpriteBatch;

import gl.FrameBuffer;
import gl.ShaderProgram;
import gl.ShapeDrawer;

import viewport.Viewport;
import viewport.WorldViewport;

import loading.AssetStore;

import billing.Billing;

public class MainGame extends ScreenManager {

	// Platform bridges
	private static ReviewHandler reviewHandler;
	private static SettingsStore saveStore;
	private static AdsHandler adsHandler;
	private static PlatformActions platformActions;

	/**
	 * advanceLevel caps this at 111; the settings store loads it with a default of 1.
	 */
	public static int lastLevel;

	/**
	 * The bridges are static, so the most recently constructed MainGame supplies them to every
	 * static method; a static call made before any construction finds them null.
	 */
	public MainGame(SettingsStore saveStore, AdsHandler adsHandler, PlatformActions platformActions, ReviewHandler reviewHandler) {
		MainGame.saveStore = saveStore;
		MainGame.adsHandler = adsHandler;
		MainGame.platformActions = platformActions;
		MainGame.reviewHandler = reviewHandler;
	}

	public SpriteBatch batch;
	public AssetStore assetStore;

	public static ShapeDrawer shapeDrawer;

	public static CountdownWidget transition;
	public static int blendSrcFunc;
	public static int blendDstFunc;

	public ShipController camera;
	public Viewport viewport;
	public SoundPlayer soundPlayer;

	public static boolean sound, adsRemoved, charSide, charFixed, boldLevel, weaponsUnlocked;
	/**
	 * charSize stays in the range 0 to 2 through previousCharSize and nextCharSize.
	 */
	public static int charSize, highScore, gun, drone, special;

	public SpriteAtlas spriteAtlas;

	/**
	 * The loadout slot (0 gun, 1 special, 2 drone) whose name the traits panel shows first.
	 */
	public int selectedTraits;

	public LoadingScreen loadingScreen;
	public SplashScreen splashScreen;
	public MenuScreen menuScreen;
	public PlayScreen playScreen;
	public GameplayScreen gameplayScreen;
	public TableProvider levelLayouts;

	public LevelLoader levelLoader;
	public ParticleField background;

	public FrameBuffer mainFrameBuffer, backgroundFrameBuffer, shadowFrameBuffer, objectFrameBuffer, popupFrameBuffer;
	public ShaderProgram spriteShader;

	public static void doNothing() {

	}

	public static void toggleCharSide() {
		charSide = !charSide;
	}

	public static void toggleSound() {
		sound = !sound;
	}

	/**
	 * Wraps downward: from 0 it moves to 2.
	 */
	public static void previousCharSize() {
		charSize--;
		if (charSize < 0)
			charSize = 2;
	}

	/**
	 * Wraps upward: from 2 it moves back to 0.
	 */
	public static void nextCharSize() {
		charSize++;
		if (charSize > 2)
			charSize = 0;
	}

	/**
	 * Each call saves every setting, not only the level. At 111 the increment gives 112, which is
	 * clamped back to 111.
	 */
	public static void advanceLevel() {
		lastLevel++;
		if (lastLevel >= 111)
			lastLevel = 111;

		saveSettings();
	}

	public static void rateGame() {
		platformActions.rateGame();
	}

	public static void onResumeHook() {

	}

	/**
	 * These setters change memory only; the value is stored at the next saveSettings, for example
	 * from pause or dispose.
	 */
	public static void setDrone(int drone) {
		MainGame.drone = drone;
	}

	public static void setGun(int gun) {
		MainGame.gun = gun;
	}

	public static void setSpecial(int special) {
		MainGame.special = special;
	}

	/**
	 * Unlocks every loadout value (the traits panel's button 267). Nothing in the game grants it,
	 * so it is bought: weaponsUnlocked is set and saved only when the store reports the purchase
	 * paid.
	 */
	public static void unlock() {
		if (Billing.purchase("unlock_weapons")) {
			weaponsUnlocked = true;
			saveSettings();
		}
	}

	/**
	 * Writes every stored field through the settings store, and each PreferenceStore setter
	 * applies its own edit. boldLevel is not written here.
	 */
	public static void saveSettings() {
		saveStore.setCharSize(charSize);
		saveStore.setCharSide(charSide);
		saveStore.setCharFixed(charFixed);
		saveStore.setDrone(drone);
		saveStore.setGun(gun);
		saveStore.setSpecial(special);
		saveStore.setAdsRemoved(adsRemoved);
		saveStore.setWeaponsUnlocked(weaponsUnlocked);
		saveStore.setHighScore(highScore);
		saveStore.setSoundOn(sound);
		saveStore.setLastLevel(lastLevel);
	}
	/**
	 * Only forwards the score; highScore is not compared or updated by this call.
	 */
	public static void submitScore(int score) {
		platformActions.submitScore(score);
	}
	/**
	 * The ad is skipped when adsRemoved is set, but the transition is notified either way, so
	 * whatever waits on it still continues.
	 */
	public static void showInterstitial() {
		if (!adsRemoved) {
			adsHandler.showAd();
		}
		transition.notifyFinished();
	}
	public static void showLeaderboard() {
		platformActions.showLeaderboard();
	}
	public void hookE() {
		platformActions.hookE();
	}

	public void hookF() {
		platformActions.hookF();
	}

	public void openEmail() {
		platformActions.openEmail();
	}
	/**
	 * This is ignored while the transition is active, so another open call cannot replace the
	 * listener while one is running.
	 */
	public void showMenu() {
		if (transition.isActive())
			return;
		transition.setListener(menuScreen);
		transition.reset();
	}

	/**
	 * Same guard as showMenu, with playScreen as the transition listener.
	 */
	public void startChallenge() {
		if (transition.isActive())
			return;
		transition.setListener(playScreen);
		transition.reset();

	}

	/**
	 * Same guard as showMenu, with gameplayScreen as the transition listener.
	 */
	public void startGame() {
		if (transition.isActive())
			return;
		transition.setListener(gameplayScreen);
		transition.reset();

	}
	public void openTwitter() {
		platformActions.openTwitter();
	}

	/**
	 * Switches to the screen and opens the transition bars again; until they are open the screens
	 * ignore touches.
	 */
	public void transitionTo(Screen screen) {
		setScreen(screen);
		transition.startFadeOut();
	}

	/**
	 * Saves the settings first, then releases the screens and GPU resources. Each null check lets
	 * this run even when create() has not built that object yet.
	 */
	@Override
	public void dispose() {
		saveSettings();
		if (splashScreen != null)
			splashScreen.disposeLogo();
		if (menuScreen != null)
			menuScreen.dispose();
		if (loadingScreen != null)
			loadingScreen.dispose();
		if (playScreen != null)
			playScreen.dispose();
		if (gameplayScreen != null)
			gameplayScreen.dispose();
		if (batch != null)
			batch.dispose();
		if (shapeDrawer != null)
			shapeDrawer.dispose();
		if (assetStore != null)
			assetStore.dispose();
		if (mainFrameBuffer != null)
			mainFrameBuffer.dispose();
		if (backgroundFrameBuffer != null)
			backgroundFrameBuffer.dispose();
		if (shadowFrameBuffer != null)
			shadowFrameBuffer.dispose();
		if (objectFrameBuffer != null)
			objectFrameBuffer.dispose();
		if (popupFrameBuffer != null)
			popupFrameBuffer.dispose();
		if (spriteShader != null)
			spriteShader.dispose();
	}

	@Override
	public void resume() {
		super.resume();
		// Settings are also written on resume, right after the screen manager resumes.
		saveSettings();
	}

	/**
	 * Settings are saved when the app goes to the background, too.
	 */
	@Override
	public void pause() {
		super.pause();
		saveSettings();
	}

	@Override
	public void create() {
		shapeDrawer = new ShapeDrawer();
		shapeDrawer.setAutoShapeType(true);
		batch = new SpriteBatch();
		// The new batch's blend factors are copied into static fields so code outside this class
		// can read them.
		blendSrcFunc = batch.getBlendSrcFunc();
		blendDstFunc = batch.getBlendDstFunc();

		assetStore = new AssetStore();

		float screenWidth = Engine.graphics.getWidth();
		float screenHeight = Engine.graphics.getHeight();

		// The ratio is long side over short side, so portrait and landscape give the same value;
		// for example 1080x2400 gives 2400/1080, about 2.22.
		float aspectRatio;
		if (screenHeight > screenWidth) {
			aspectRatio = screenHeight / screenWidth;
		} else {
			aspectRatio = screenWidth / screenHeight;
		}

		// Wider than 16:9: moveStep, used as the world width, is 117 times width/height, and
		// scrollSpeed, used as the height, is 117. If that width falls below 208, as on a portrait
		// screen, the width becomes 208 and the height follows the screen's height/width. For
		// example 2400x1080 gives 260 by 117, while 1080x2400 gives 117*0.45 = 52.65, so the
		// result is 208 by 208*2.22, about 462.
		if (aspectRatio > 16f / 9f) {
			ColorPalette.moveStep = 117 * (screenWidth / screenHeight);
			ColorPalette.scrollSpeed = 117;
			if (ColorPalette.moveStep < 208) {
				ColorPalette.moveStep = 208;
				float heightRatio = screenHeight / screenWidth;
				ColorPalette.scrollSpeed = 208 * heightRatio;
			}
		} else {
			// At 16:9 or narrower the width is 208 and the height scales with the screen:
			// 1920x1080 gives 208*0.5625 = 117, 1024x768 gives 156, and 1080x1920 gives about 370.
			float heightRatio = screenHeight / screenWidth;
			ColorPalette.moveStep = 208;
			ColorPalette.scrollSpeed = 208 * heightRatio;
		}

		// These are half the world width and height, the same point the camera is centred on
		// below.
		ColorPalette.edgeMargin = ColorPalette.moveStep / 2f;
		ColorPalette.lerpRate = ColorPalette.scrollSpeed / 2f;

		ShaderProgram.pedantic = false;

		// The vertex stage passes colour and texture coordinates through. The fragment stage
		// outputs the sampled texel, and only an exact opaque black (0,0,0,1) is replaced by a
		// dark blue-black, so near-black texels stay as they are. The vertex colour is not used in
		// the output.
		spriteShader = new ShaderProgram("""
				#ifdef GL_ES
				    precision mediump float;
				#endif
				attribute vec4 a_position;
				attribute vec4 a_color;
				attribute vec2 a_texCoord0;
				uniform mat4 u_projTrans;
				varying vec4 v_color;
				varying vec2 v_texCoords;
				void main() {
				    v_color = a_color;
				    v_texCoords = a_texCoord0;
				    gl_Position = u_projTrans * a_position;
				}""", """
				#ifdef GL_ES
				    precision mediump float;
				#endif
				varying vec4 v_color;
				varying vec2 v_texCoords;
				uniform sampler2D u_texture;
				uniform mat4 u_projTrans;
				void main() {
				    vec4 color = texture2D(u_texture, v_texCoords).rgba;
				    if(color == vec4(0.0, 0.0, 0.0, 1.0))
				    {
				        color = vec4(0.012, 0.039, 0.059, 1.0);       \s
				    }
				    gl_FragColor = vec4(color);
				}""");

		// Each buffer is the world size, truncated to an int, times four, with nearest filtering;
		// a 208x117 world gives 832x468. A failed allocation is only printed and leaves that field
		// null, which dispose tolerates.
		try {
			mainFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) ColorPalette.moveStep * 4, (int) ColorPalette.scrollSpeed * 4, false);
			GLTexture texture = mainFrameBuffer.getColorBufferTexture();
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e) {
			System.out.println("main frame buffer could not be created");
		}

		try {
			backgroundFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) ColorPalette.moveStep * 4, (int) ColorPalette.scrollSpeed * 4, false);
			GLTexture texture = backgroundFrameBuffer.getColorBufferTexture();
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e) {
			System.out.println("background frame buffer could not be created");
		}

		try {
			shadowFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) ColorPalette.moveStep * 4, (int) ColorPalette.scrollSpeed * 4, false);
			GLTexture texture = shadowFrameBuffer.getColorBufferTexture();
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e) {
			System.out.println("shadows frame buffer could not be created");
		}

		try {
			objectFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) ColorPalette.moveStep * 4, (int) ColorPalette.scrollSpeed * 4, false);
			GLTexture texture = objectFrameBuffer.getColorBufferTexture();
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e) {
			System.out.println("gameobjects frame buffer could not be created");
		}

		try {
			popupFrameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) ColorPalette.moveStep * 4, (int) ColorPalette.scrollSpeed * 4, false);
			GLTexture texture = popupFrameBuffer.getColorBufferTexture();
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		} catch (Exception e) {
			System.out.println("popups frame buffer could not be created");
		}

		// The camera is sized to the world and placed at its centre before refresh, and the
		// viewport below uses the same world size.
		camera = new ShipController();
		camera.setToOrtho(false, ColorPalette.moveStep, ColorPalette.scrollSpeed);
		camera.position.set(ColorPalette.moveStep / 2, ColorPalette.scrollSpeed / 2, 0);
		camera.refresh();

		viewport = new WorldViewport(ColorPalette.moveStep, ColorPalette.scrollSpeed, camera);

		levelLayouts = new TableProvider();

		levelLoader = new LevelLoader();

		loadingScreen = new LoadingScreen(this);
		// After create only the loading screen exists; the other screens stay null until
		// createScreens, and background stays null until createOverlay.
		setScreen(loadingScreen);
	}

	@Override
	public void render() {
		super.render();
	}

	/**
	 * This must run before showMenu, startChallenge or startGame, which hand these screens to
	 * the transition.
	 */
	public void createScreens() {
		splashScreen = new SplashScreen(this);
		menuScreen = new MenuScreen(this);
		playScreen = new PlayScreen(this);
		gameplayScreen = new GameplayScreen(this);
	}

	public void createOverlay() {
		background = new ParticleField(camera);
	}

}
