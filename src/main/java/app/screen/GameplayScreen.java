/*
 * Runs one level of play. show() builds a fresh world, playfield, wave controller, board, reactor
 * level, collision handler and two panels, then resets every flag. While state is -1, each
 * updateLogic checks collisions and advances the world; the reactor level updates every frame and
 * the open panel updates whenever one is open. Input from touchDown, pan, panStop and keyDown
 * moves the joystick, fires weapons, opens pause or handles panel buttons. Panel buttons only set
 * pendingAdvance or pendingRetreat, and updateLogic turns these into game.showMenu() or
 * game.startGame(). When the player goes inactive, a timer opens the game-over panel.
 */
package app.screen;

import app.Engine;
import app.InputListener;

import game.overlay.ReactorLevel;

import game.assets.ColorPalette;

import app.game.MainGame;

import app.collision.CollisionHandler;
import app.collision.LevelParser;
import app.collision.LevelScene;
import app.collision.Playfield;
import app.collision.WaveController;

import game.screens.MissionResult;
import game.screens.BaseMenuScreen;
import game.screens.PauseMenuScreen;

import game.board.BoardState;

import app.enemy.ChargedTower;

import game.sprite.GeometryUtils;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;

import game.ui.Button;

/**
 * The gameplay screen.
 */
public class GameplayScreen extends BaseScreen implements InputListener {
	private Playfield repairPanel;
	private ReactorLevel battlefield;

	/**
	 * Static, so every GameplayScreen shares it, and each call to show() replaces it.
	 */
	private static LevelScene gameWorld;
	private WaveController enemyWaveOverlay;
	private CollisionHandler controller;
	private BoardState hudOverlay;

	private game.util.SpriteList panels;
	/**
	 * -1 while playing; 0 and 1 index panels as pause and game-over panels, in the order
	 * added in show().
	 */
	private int state;
	/**
	 * pendingAdvance and pendingRetreat are set by panel buttons and consumed, then cleared, in
	 * updateLogic. exiting marks that the game-over timer is running.
	 */
	private boolean pendingAdvance, pendingRetreat, exiting;
	private float exitTimer;
	private int previousState;
	/**
	 * The pointer that grabbed the joystick. pan moves the joystick only for this pointer, and
	 * panStop resets it to -1.
	 */
	private int touchPointer;
	private PauseMenuScreen pausedMenu;
	private MissionResult gameOverMenu;

	/**
	 * Set when resume is tapped; updateLogic returns state to -1 once the closing panel reports
	 * inactive.
	 */
	private boolean closing;

	public GameplayScreen(MainGame game) {
		super(game);
	}

	/**
	 * Tests the world's drawables against each of the three lane groups in turn.
	 */
	private void checkCollisions() {
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesTop());
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesMid());
		controller.checkCollisions(gameWorld.getDrawables(), repairPanel.getLanesBottom());
	}

	private void updateExitTimer(float delta) {
		// The exit starts once the player stops being idle; the exiting flag keeps it from
		// restarting each frame.
		if (!gameWorld.getPlayer().isActive() && !exiting) {
			beginExit();
		}

		// The state check stops the timer from reopening the panel after game over.
		if (exiting && state != 1) {
			exitTimer += delta;

			// After 1.5 in delta's units the game-over panel opens; state 1 stops the timer until
			// a new show() resets it.
			if (exitTimer >= 1.5f) {
				// The score is read at the moment the panel opens; enterRecovery follows, as it
				// does when pausing.
				gameOverMenu.showGameOver(controller.getScore());
				state = 1;
				battlefield.enterRecovery();

				gameOverMenu.open();

				SoundPlayer.loopSound(34);
				exiting = false;
				closing = false;
				exitTimer = 0;
			}
		}
	}

	/**
	 * Halts the camera as well as starting the timer.
	 */
	public void beginExit() {
		exiting = true;
		game.camera.halt();
	}

	public void releaseControls() {
		battlefield.resetJoystick();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// During a screen transition the touch is refused and nothing acts.
		if (MainGame.transition.isActive()) {
			return false;
		}

		math.DragEvent point = new math.DragEvent(x, y);
		game.viewport.unproject(point);

		// Grabbing the joystick does not return, so the same touch can still hit a button below.
		if (state == -1) {
			if (GeometryUtils.insideRect(point, battlefield.getJoystick())) {
				battlefield.onTouchMove(point);
				touchPointer = pointer;
			}
		}

		// Id 0 fires the primary weapon and id 3 the special, each only with the player active; 3
		// also needs the shield ready and starts a flash. Any other id except 201 is swallowed,
		// and 201 pauses.
		if (state == -1 && battlefield.isFighting()) {
			for (Button item : battlefield.getButtons()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 0 && gameWorld.getPlayer().isActive()) {
						gameWorld.getSceneBuilder().firePrimary();
						return true;
					}

					if (item.getId() == 3 && battlefield.isShieldReady() && gameWorld.getPlayer().isActive()) {
						gameWorld.getSceneBuilder().fireSpecial();
						battlefield.startFlash();
						return true;
					}

					if (item.getId() != 201) {
						return true;
					}

					// State 0 indexes the pause panel in panels.
					state = 0;
					pausedMenu.open();
					battlefield.enterRecovery();
					closing = false;

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (state == 0 && pausedMenu.isFullyOpen()) {
			for (Button item : pausedMenu.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						pausedMenu.close();
						battlefield.activate();
						// Resume reactivates the level now, but state stays 0 until updateLogic
						// sees the panel finish closing.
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
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 233) {
						pausedMenu.nextPadSize();
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 234) {
						pausedMenu.previousPadSize();
						battlefield.layoutButtons();
						battlefield.captureHomes();
					}
					else if (item.getId() == 235) {
						// Clears the menu's static flag before queuing the move to the menu.
						MenuScreen.initialized = false;
						pendingAdvance = true;
						pausedMenu.close();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (state == 1 && gameOverMenu.isFullyOpen()) {
			for (Button item : gameOverMenu.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {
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
						MainGame.showLeaderboard();
					}

					SoundPlayer.playSound(10);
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

		game.camera.setSway(true);

		// This screen is handling input
		Engine.input.setInputProcessor(this);

		SoundPlayer.stopAll();

		// Its top entities feed the wave controller built below.
		LevelParser levelParser = new LevelParser(game.levelLayouts, true);

		ChargedTower.showRange = true;

		gameWorld = new LevelScene(game.camera);

		// On a lost ball, the inner ring gains a charge only when below its maximum, with a popup.
		// The outer ring gets a popup when below its maximum but takes 12 addCharge calls in every
		// case, and then weapons are reset.
		repairPanel = new Playfield(game.camera, gameWorld.getPlayer(), gameWorld.getSprites()) {
			@Override
			public void onBallLost() {
				if (battlefield.getInnerRing().getCount() < battlefield.getInnerRing().getMax()) {
					battlefield.getInnerRing().addCharge();
					battlefield.spawnPopup(gameWorld.getPlayer().getCenterX(), gameWorld.getPlayer().getCenterY() - 4.0f, "special_attack_added{", 2);
				}

				if (battlefield.getOuterRing().getCount() < battlefield.getOuterRing().getMax()) {
					battlefield.spawnPopup(gameWorld.getPlayer().getCenterX(), gameWorld.getPlayer().getCenterY() + 4.0f, "ship_repaired{", 0);
				}

				for (int i = 0; i < 12; i++) {
					battlefield.getOuterRing().addCharge();
				}

				gameWorld.getSceneBuilder().resetWeapons();
			}
		};

		// At each wave end, a banner and sound 39 announce more enemies.
		enemyWaveOverlay = new WaveController(game.camera, repairPanel, gameWorld.getPlayer(), levelParser.getTopEntities()) {
			@Override
			public void onWaveEnd() {
				battlefield.getBanner().show("more_enemies_come{", true, 1.5f, 1);
				battlefield.getBanner().start(ColorPalette.lerpRate / 2.0f);
				SoundPlayer.playSound(39);
			}
		};

		hudOverlay = new BoardState(game.camera);

		// The wrap span is set before reset, and the camera then starts on the player (the
		// player).
		game.camera.setSpeed(4);
		game.camera.reset();
		game.camera.position.x = gameWorld.getPlayer().getX();
		game.camera.position.y = gameWorld.getPlayer().getY();
		game.camera.refresh();

		game.background.reposition();

		battlefield = new ReactorLevel(game.camera, 2, 0.0f, gameWorld.getPlayer(), 0, 0.0f, 0.0f, null) {
			@Override
			public void onTimeUp() {

			}

			@Override
			public void onCoreTriggered() {

			}
		};
		// The wave controller gets the level as its board before it reports the first wave.
		battlefield.activate();
		enemyWaveOverlay.setHud(battlefield);
		enemyWaveOverlay.reportWave();

		// A new handler, with its score reset, is made on each show().
		controller = new CollisionHandler(game.camera, hudOverlay, battlefield);
		controller.resetScore();

		previousState = -1;

		// Associate the repair gauge with the active tilemap
		gameWorld.getPlayer().setHealthBar(battlefield.getOuterRing());

		// A list of possible active windows
		pausedMenu = new PauseMenuScreen(game.camera, "paused", "resume", 10, 0, true);
		// The order they are added must match the state values: pause at 0, game over at 1.
		gameOverMenu = new MissionResult(game.camera, "game_over", "next", 6, 0);
		panels = new game.util.SpriteList();
		panels.add(pausedMenu);
		panels.add(gameOverMenu);

		// No active panels
		state = -1;

		pendingAdvance = false;
		pendingRetreat = false;
		closing = false;
		exitTimer = 0;
		exiting = false;

		// With MainGame.charFixed set, the player is left inactive here.
		if (!MainGame.charFixed) {
			gameWorld.getPlayer().setActive(true);
		}

		// Show the start of level warning
		battlefield.getBanner().show("destroy_that_ship{", false, 1.5f, 0);
		battlefield.getBanner().start(ColorPalette.lerpRate / 2.0f);
		SoundPlayer.playSound(38);
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}

	@Override
	public boolean panStop(int x, int y, int pointer, int button) {
		// Only the pointer that holds the joystick releases it; tap forwards here, so a tap also
		// releases it.
		if (MainGame.transition.isActive()) {
			return false;
		}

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
		if (MainGame.transition.isActive()) {
			return false;
		}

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
		if (MainGame.transition.isActive()) {
			return false;
		}

		// Key 57 fires like button 0 and key 129 fires like button 3, under the same conditions.
		// Key 47 pauses only while playing, with no click sound.
		if (keycode == 57 && battlefield.isFighting() && gameWorld.getPlayer().isActive()) {
			gameWorld.getSceneBuilder().firePrimary();
		}
		else if (keycode == 129 && battlefield.isFighting() && battlefield.isShieldReady() && gameWorld.getPlayer().isActive()) {
			gameWorld.getSceneBuilder().fireSpecial();
			battlefield.startFlash();
		}
		else if (keycode == 47 && state == -1 && battlefield.isFighting()) {
			state = 0;
			pausedMenu.open();
			battlefield.enterRecovery();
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
		// The open panel is drawn beneath the banner.
		if (state != -1) {
			((BaseMenuScreen) panels.get(state)).render(batch);
		}

		battlefield.getBanner().render(batch);
	}

	@Override
	void drawLeftLayer(graphics.SpriteBatch batch) {
		repairPanel.draw(batch);

		gameWorld.draw(batch);

		battlefield.draw(batch);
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
		// While paused or on game over the world is frozen. The background moves opposite to the
		// camera's movement.
		if (state == -1) {
			checkCollisions();

			game.background.setVelocity(-game.camera.getMoveX(), -game.camera.getMoveY());
			game.background.update(timers, delta);

			gameWorld.update(timers, delta);
			enemyWaveOverlay.update(timers, delta);
			repairPanel.update(timers, delta);

			hudOverlay.update(timers, delta);
		}

		// Runs in every state, so the level keeps animating behind panels.
		battlefield.update(timers, delta);

		if (state != -1) {
			((BaseMenuScreen) panels.get(state)).update(timers, delta);
		}

		// Reached with closing true only after resume, while state is still 0, so this reads the
		// pause panel.
		if (closing && !((BaseMenuScreen) panels.get(state)).isActive()) {
			state = -1;
			closing = false;
		}

		// Pending moves run after the panel update, on the frame after the tap; at most one runs
		// per frame.
		if (pendingAdvance) {
			game.showMenu();
			pendingAdvance = false;
		}
		else if (pendingRetreat) {
			game.startGame();
			pendingRetreat = false;
		}

		// Runs last, in every state.
		updateExitTimer(delta);
	}

	@Override
	public void clearBackground(CooldownTimers timers, float delta) {
		super.clearBackground(timers, delta);
		if (state == -1) {
			// The camera follows the player only while playing.
			game.camera.update(delta, gameWorld.getPlayer(), null, null, ColorPalette.lerpRate, repairPanel.averageTopOffset());
		}
	}
}
