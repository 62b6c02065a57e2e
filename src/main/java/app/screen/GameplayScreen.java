package app.screen;

import app.Engine;
import app.InputListener;

import battle.Battlefield;

import config.Metrics;

import app.game.MainGame;

import level.CollisionController;
import app.collision.LevelParser;
import app.collision.LevelScene;
import app.collision.Playfield;
import level.WaveSpawner;

import menus.GameOverPanel;
import menus.Panel;
import menus.PausePanel;

import overlay.HudOverlay;

import app.enemy.ChargedTower;

import util.Bounds;
import util.PortraitClock;
import util.Sounds;

import game.ui.Button;

/**
 * The gameplay screen.
 */
public class GameplayScreen extends BaseScreen implements InputListener {
	private Playfield repairPanel;
	private Battlefield battlefield;

	/**
	 * Static, so every GameplayScreen shares it, and each call to e() replaces it.
	 */
	private static LevelScene gameWorld;
	private WaveSpawner enemyWaveOverlay;
	private CollisionController controller;
	private HudOverlay hudOverlay;

	private game.util.SpriteList pauseButtons;
	/**
	 * -1 while playing; 0 and 1 index pauseButtons as pause and game-over panels, in the order
	 * added in e().
	 */
	private int state;
	/**
	 * Screen changes are queued here and run in updateLogic after the panel update, not inside the
	 * touch handler.
	 */
	private boolean pendingAdvance, pendingRetreat, exiting;
	private float exitTimer;
	private int previousState;
	/**
	 * Pointer that began on the joystick; only its drags steer and only its release resets the
	 * joystick.
	 */
	private int touchPointer;
	private PausePanel pausedMenu;
	private GameOverPanel gameOverMenu;

	private boolean closing;

	public GameplayScreen(MainGame game) {
		super(game);
	}

	/**
	 * Collisions are checked against all three lane sets, top, mid and bottom, each frame.
	 */
	private void refreshHud() {
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesTop());
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesMid());
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesBottom());
	}

	private void updateExitTimer(float delta) {
		// The exit starts once the tile map stops being idle; the exiting flag keeps it from
		// restarting each frame.
		if (!gameWorld.getTileMap().isIdle() && !exiting) {
			beginExit();
		}

		if (exiting && state != 1) {
			exitTimer += delta;

			// After 1.5 in delta's units the game-over panel opens; state 1 stops the timer until
			// a new e() resets it.
			if (exitTimer >= 1.5f) {
				gameOverMenu.showGameOver(controller.getDelay());
				state = 1;
				battlefield.refreshHud();

				gameOverMenu.open();

				Sounds.playMusic(34);
				exiting = false;
				closing = false;
				exitTimer = 0;
			}
		}
	}

	public void beginExit() {
		exiting = true;
		game.camera.freeze();
	}

	public void releaseControls() {
		battlefield.resetJoystick();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (MainGame.transitions.isBusy()) {
			return false;
		}

		math.DragEvent point = new math.DragEvent(x, y);
		game.viewport.unproject(point);

		// The joystick check runs before the button loop, so one touch can both steer and press a
		// button.
		if (state == -1) {
			if (Bounds.insideRect(point, battlefield.getJoystick())) {
				battlefield.onTouchMove(point);
				touchPointer = pointer;
			}
		}

		if (state == -1 && battlefield.isFighting()) {
			for (Button item : battlefield.getButtons()) {
				if (Bounds.insideRect(point, item)) {
					if (item.getId() == 0 && gameWorld.getTileMap().isIdle()) {
						gameWorld.getSceneBuilder().startLevel();
						return true;
					}

					if (item.getId() == 3 && battlefield.isShieldReady() && gameWorld.getTileMap().isIdle()) {
						gameWorld.getSceneBuilder().finishLevel();
						battlefield.startFlash();
						return true;
					}

					// Any other hit button consumes the touch; only id 201 goes on to pause.
					if (item.getId() != 201) {
						return true;
					}

					state = 0;
					pausedMenu.open();
					battlefield.refreshHud();
					closing = false;

					Sounds.play(10);
					return true;
				}
			}
		}
		else if (state == 0 && pausedMenu.isFullyOpen()) {
			for (Button item : pausedMenu.getStaticItems()) {
				if (Bounds.insideRect(point, item)) {
					if (item.getId() == 209) {
						pausedMenu.close();
						battlefield.activate();
						closing = true;
					}
					else if (item.getId() == 211) {
						pausedMenu.toggleSoundOption();
					}
					else if (item.getId() == 212) {
						pausedMenu.toggleSound();
					}
					else if (item.getId() == 213) {
						pausedMenu.togglePadSide();
						// Layout must run before captureHomes so the stored home positions reflect
						// the new pad side or size.
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 233) {
						pausedMenu.previousPadSize();
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 234) {
						pausedMenu.nextPadSize();
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 235) {
						// Leaving for the menu clears MenuScreen.initialized; the switch itself
						// waits for updateLogic.
						MenuScreen.initialized = false;
						pendingAdvance = true;
						pausedMenu.close();
					}
					else if (item.getId() == 221 && !MainGame.connected) {
						MainGame.connect();
					}

					Sounds.play(10);
					return true;
				}
			}
		}
		else if (state == 1 && gameOverMenu.isFullyOpen()) {
			for (Button item : gameOverMenu.getStaticItems()) {
				if (Bounds.insideRect(point, item)) {
					if (item.getId() == 235) {
						MenuScreen.initialized = false;
						pendingAdvance = true;
						gameOverMenu.close();
					}
					else if (item.getId() == 224) {
						pendingRetreat = true;
						gameOverMenu.close();
					}
					else if (item.getId() == 250) {
						MainGame.openPage();
					}

					Sounds.play(10);
					return true;
				}
			}
		}

		// Nothing was hit
		return true;
	}

	@Override
	public void show() {
		super.show();

		game.camera.setFixed(true);

		// This screen is handling input
		Engine.input.setInputProcessor(this);

		Sounds.stopAll();

		LevelParser levelParser = new LevelParser(game.levelFile, true);

		ChargedTower.showRange = true;

		gameWorld = new LevelScene(game.camera);

		repairPanel = new Playfield(game.camera, gameWorld.getTileMap(), gameWorld.getSprites()) {
			@Override
			public void onBallLost() {
				// The inner ring gains one charge per lost ball, and only while below its max.
				if (battlefield.getInnerRing().getCount() < battlefield.getInnerRing().getMax()) {
					battlefield.getInnerRing().addCharge();
					battlefield.spawnPopup(gameWorld.getTileMap().getCenterX(), gameWorld.getTileMap().getHeight() - 4.0f, "special_attack_added{", 2);
				}

				// The repair popup tests the outer ring before the 12 charges below are added.
				if (battlefield.getOuterRing().getCount() < battlefield.getOuterRing().getMax()) {
					battlefield.spawnPopup(gameWorld.getTileMap().getCenterX(), gameWorld.getTileMap().getHeight() + 4.0f, "ship_repaired{", 0);
				}

				for (int i = 0; i < 12; i++) {
					battlefield.getOuterRing().addCharge();
				}

				gameWorld.getSceneBuilder().resetLevel();
			}
		};

		enemyWaveOverlay = new WaveSpawner(game.camera, repairPanel, gameWorld.getTileMap(), levelParser.getTopEntities()) {
			@Override
			public void onWaveEnd() {
				battlefield.getBanner().show("more_enemies_come{", true, 1.5f, 1);
				battlefield.getBanner().start(Metrics.viewHeight / 2.0f);
				Sounds.play(39);
			}
		};

		hudOverlay = new HudOverlay(game.camera);

		// Zoom is set before reset and apply, and the view size matches the tile map so the map
		// fills the view.
		game.camera.setZoom(4);
		game.camera.reset();
		game.camera.viewSize.f = gameWorld.getTileMap().getWidth();
		game.camera.viewSize.g = gameWorld.getTileMap().getHeight();
		game.camera.apply();

		game.background.show();

		battlefield = new Battlefield(game.camera, 2, 0.0f, gameWorld.getTileMap(), 0, 0.0f, 0.0f, null) {
			@Override
			public void onTimeUp() {

			}

			@Override
			public void onCoreTriggered() {

			}
		};
		battlefield.activate();
		enemyWaveOverlay.setHud(battlefield);
		enemyWaveOverlay.reportWave();

		controller = new CollisionController(game.camera, hudOverlay, battlefield);
		controller.resetDelay();

		previousState = -1;

		// Associate the repair gauge with the active tilemap
		gameWorld.getTileMap().bindRepairGauge(battlefield.getOuterRing());

		// A list of possible active windows
		pausedMenu = new PausePanel(game.camera, "paused", "resume", 10, 0, true);
		gameOverMenu = new GameOverPanel(game.camera, "game_over", "next", 6, 0);
		pauseButtons = new game.util.SpriteList();
		pauseButtons.e(pausedMenu);
		pauseButtons.e(gameOverMenu);

		// No active panels
		state = -1;

		pendingAdvance = false;
		pendingRetreat = false;
		closing = false;
		exitTimer = 0;
		exiting = false;

		// With MainGame.holdStart set, the tile map is left inactive here.
		if (!MainGame.holdStart) {
			gameWorld.getTileMap().setActive(true);
		}

		// Show the start of level warning
		battlefield.getBanner().show("destroy_that_ship{", false, 1.5f, 0);
		battlefield.getBanner().start(Metrics.viewHeight / 2.0f);
		Sounds.play(38);
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}

	@Override
	public boolean panStop(int x, int y, int pointer, int button) {
		if (MainGame.transitions.isBusy()) {
			return false;
		}

		// Clearing touchPointer keeps a second release of the same pointer from resetting the
		// joystick again.
		if (pointer == touchPointer) {
			touchPointer = -1;

			releaseControls();
		}

		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean tap(int x, int y, int pointer, int button) {
		return panStop(x, y, pointer, button);
	}

	@Override
	public boolean fling(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean pan(int x, int y, int pointer) {
		if (MainGame.transitions.isBusy()) {
			return false;
		}

		// Drags move the joystick only while playing and only for the pointer that started on it.
		if (state == -1 && pointer == touchPointer) {
			math.DragEvent point = new math.DragEvent(x, y);
			game.viewport.unproject(point);

			battlefield.onTouchMove(point);
		}

		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		// The first two keys repeat the buttons 0 and 3 with the same fighting and idle checks.
		if (keycode == 57 && battlefield.isFighting() && gameWorld.getTileMap().isIdle()) {
			gameWorld.getSceneBuilder().startLevel();
		}
		else if (keycode == 129 && battlefield.isFighting() && battlefield.isShieldReady() && gameWorld.getTileMap().isIdle()) {
			gameWorld.getSceneBuilder().finishLevel();
			battlefield.startFlash();
		}
		else if (keycode == 47) {
			state = 0;
			pausedMenu.open();
			battlefield.refreshHud();
			closing = false;
		}

		return true;
	}

	@Override
	void drawBackLayer(graphics.SpriteBatch batch) {
		game.background.render(batch);
	}

	@Override
	void drawMidLayer(graphics.SpriteBatch batch) {
		enemyWaveOverlay.render(batch);
	}

	@Override
	void drawFrontLayer(graphics.SpriteBatch batch) {
		if (state != -1) {
			((Panel) pauseButtons.get(state)).render(batch);
		}

		battlefield.getBanner().render(batch);
	}

	@Override
	void drawLeftLayer(graphics.SpriteBatch batch) {
		repairPanel.renderBase(batch);

		gameWorld.renderBase(batch);

		battlefield.renderBase(batch);
	}

	@Override
	void drawRightLayer(graphics.SpriteBatch batch) {
		repairPanel.render(batch);
		gameWorld.render(batch);
		hudOverlay.render(batch);
		battlefield.render(batch);
	}

	@Override
	public void updateLogic(float delta) {
		// World, waves, repair panel and HUD freeze while a panel is open; the battlefield always
		// updates.
		if (state == -1) {
			refreshHud();

			game.background.translate(-game.camera.getWidth(), -game.camera.getHeight());
			game.background.update(timers, delta);

			gameWorld.update(timers, delta);
			enemyWaveOverlay.update(timers, delta);
			repairPanel.update(timers, delta);

			hudOverlay.update(timers, delta);
		}

		battlefield.update(timers, delta);

		if (state != -1) {
			((Panel) pauseButtons.get(state)).update(timers, delta);
		}

		// State returns to -1 only once the closing panel is inactive, so play resumes after its
		// close finishes.
		if (closing && !((Panel) pauseButtons.get(state)).isActive()) {
			state = -1;
			closing = false;
		}

		if (pendingAdvance) {
			game.showMenu();
			pendingAdvance = false;
		}
		else if (pendingRetreat) {
			game.startGame();
			pendingRetreat = false;
		}

		updateExitTimer(delta);
	}

	@Override
	public void clearBackground(PortraitClock timers, float delta) {
		// The scene is drawn only while playing.
		if (state == -1) {
			game.camera.drawScene(delta, gameWorld.getTileMap(), null, null, Metrics.viewHeight, repairPanel.averageTopOffset());
		}
	}
}
