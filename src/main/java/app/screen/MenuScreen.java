/*
 * Runs the main menu and five sub-panels. show() builds them and adds them to buttons in a fixed
 * order, and activeIndex picks the one that is drawn, updated and given touches. Main panel
 * buttons open a sub-panel and hide the main panel. A sub-panel's return button (209) closes it,
 * shows the main panel and sets returning; updateLogic then sets activeIndex back to -1 once that
 * panel is inactive. Some buttons start play through game.startGame() or game.startChallenge()
 * instead.
 */
package app.screen;

import app.Engine;
import app.InputListener;

import app.game.MainGame;

import game.screens.ModeMenuScreen;
import game.screens.SettingsScreen;
import game.screens.MainMenuScreen;
import game.screens.OptionsMenuScreen;
import game.screens.BaseMenuScreen;
import game.screens.SpecialMenuScreen;
import menus.TraitsPanel;

import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;

import game.ui.Button;

/**
 * The main menu screen with its sub-panels.
 */
public class MenuScreen extends BaseScreen implements InputListener {
	/**
	 * Set by the constructor and cleared by GameplayScreen before it queues a return to the menu.
	 */
	public static boolean initialized;

	private MainMenuScreen mainPanel;
	/**
	 * -1 means no sub-panel is open. Otherwise it indexes buttons, so 0 to 4 must follow the order
	 * panels are added in show().
	 */
	private int activeIndex;
	private game.util.SpriteList buttons;

	/**
	 * returning asks updateLogic to drop back to the main panel once the sub-panel is inactive.
	 * awaitingClose and inGameplay record how the mode panel was left.
	 */
	private boolean returning;
	private boolean awaitingClose;
	private boolean inGameplay;

	// Settings sub-panels
	private OptionsMenuScreen optionsButton;
	private SettingsScreen infoButton;
	private TraitsPanel traitsButton;
	private ModeMenuScreen gameplayButton;
	private SpecialMenuScreen rateButton;

	public MenuScreen(MainGame game) {
		super(game);
		initialized = true;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (MainGame.transition.isActive()) {
			return false;
		}

		math.DragEvent point = new math.DragEvent(x, y);
		game.viewport.unproject(point);

		// Main buttons work only while no sub-panel is open and the main panel is bobbing.
		if (activeIndex == -1 && mainPanel.isBobbing()) {
			for (Button item : mainPanel.getButtons()) {
				if (GeometryUtils.insideRect(point, item)) {

					if (item.getId() == 201) {
						activeIndex = 0;
						optionsButton.open();
						mainPanel.startHiding();
						returning = false;
					}
					else if (item.getId() == 202) {
						activeIndex = 1;
						infoButton.open();
						mainPanel.startHiding();
						returning = false;
					}
					else if (item.getId() == 205) {
						activeIndex = 2;
						traitsButton.open();
						mainPanel.startHiding();
						returning = false;
					}
					else if (item.getId() == 208) {

						// With lastLevel at 111, this starts play at once instead of opening the
						// mode panel.
						if (MainGame.lastLevel == 111) {
							inGameplay = false;
							returning = false;
							mainPanel.startHiding();
							game.startGame();
						}
						else {
							activeIndex = 3;
							gameplayButton.open();
							mainPanel.startHiding();
							returning = false;
						}
					}
					else if (item.getId() == 243) {
						activeIndex = 4;
						rateButton.open();
						mainPanel.startHiding();
						returning = false;
					}
					else if (item.getId() == 250) {
						// Opens the leaderboard without changing panels.
						MainGame.showLeaderboard();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (activeIndex == 0 && optionsButton.isFullyOpen()) {
			for (Button item : optionsButton.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {

					if (item.getId() == 209) {
						optionsButton.close();
						mainPanel.show();
						returning = true;
					}
					else if (item.getId() == 211) {
						optionsButton.toggleSoundOption();
					}
					else if (item.getId() == 212) {
						optionsButton.toggleSound();
					}
					else if (item.getId() == 213) {
						optionsButton.togglePadSide();
					}
					else if (item.getId() == 233) {
						optionsButton.nextPadSize();
					}
					else if (item.getId() == 234) {
						optionsButton.previousPadSize();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (activeIndex == 1 && infoButton.isFullyOpen()) {
			for (Button item : infoButton.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						infoButton.close();
						mainPanel.show();
						returning = true;
					}
					else if (item.getId() == 240) {
						game.openEmail();
					}
					else if (item.getId() == 241) {
						game.openTwitter();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (activeIndex == 2 && traitsButton.isFullyOpen()) {
			for (Button item : traitsButton.getStaticItems()) {
				// Disabled buttons are skipped. Ids 313 to 315 select a slot and return without
				// the click sound.
				if (item.isEnabled() && GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						SoundPlayer.stopAll();
						traitsButton.close();
						mainPanel.show();
						returning = true;
					}
					else if (item.getId() == 313) {
						traitsButton.selectIndex(0);
						return true;
					}
					else if (item.getId() == 314) {
						traitsButton.selectIndex(1);
						return true;
					}
					else if (item.getId() == 315) {
						traitsButton.selectIndex(2);
						return true;
					}
					else if (item.getId() == 302) {
						traitsButton.selectLeft();
					}
					else if (item.getId() == 301) {
						traitsButton.selectRight();
					}
					else if (item.getId() == 304) {
						traitsButton.selectUp();
					}
					else if (item.getId() == 303) {
						traitsButton.selectDown();
					}
					else if (item.getId() == 308) {
						traitsButton.selectPrev();
					}
					else if (item.getId() == 307) {
						traitsButton.selectNext();
					}
					else if (item.getId() == 267 && MainGame.lastLevel < 100 && !MainGame.weaponsUnlocked) {
						MainGame.unlock();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (activeIndex == 3 && gameplayButton.isFullyOpen()) {
			for (Button item : gameplayButton.getStaticItems()) {
				if (item.isEnabled() && GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						SoundPlayer.stopAll();
						gameplayButton.close();
						mainPanel.show();
						returning = true;
						awaitingClose = false;
					}
					else if (item.getId() == 223) {
						gameplayButton.close();
						inGameplay = true;
						awaitingClose = true;
						game.startChallenge();
					}
					else if (item.getId() == 224) {
						gameplayButton.close();
						inGameplay = false;
						awaitingClose = true;
						game.startGame();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (activeIndex == 4 && rateButton.isFullyOpen()) {
			for (Button item : rateButton.getStaticItems()) {
				if (item.isEnabled() && GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						SoundPlayer.stopAll();
						rateButton.close();
						mainPanel.show();
						returning = true;
						awaitingClose = false;
					}
					else if (item.getId() == 243) {
						// Rating leaves the panel open.
						MainGame.rateGame();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}

		// Nothing was hit
		return true;
	}

	/**
	 * Builds every panel fresh on each show(), with no sub-panel open.
	 */
	@Override
	public void show() {
		super.show();

		SoundPlayer.stopAll();

		// This screen is handling input
		Engine.input.setInputProcessor(this);

		// Slower than the speed of 4 that gameplay sets.
		game.camera.setSpeed(2);

		mainPanel = new MainMenuScreen(game.camera);
		mainPanel.show();

		// The option panels
		optionsButton = new OptionsMenuScreen(game.camera, "game_options", "return", 10, 0, false);
		infoButton = new SettingsScreen(game.camera, "info", "return", 6, 0);
		traitsButton = new TraitsPanel(game.camera, "select_traits", "return", 6, -6.5f, game.selectedTraits);
		gameplayButton = new ModeMenuScreen(game.camera, "select_gameplay", "return", 6, 0);
		rateButton = new SpecialMenuScreen(game.camera, "rate_me", "return", 6, 0);

		// A list of possible active windows
		buttons = new game.util.SpriteList();

		// Use the buttons list to keep them ordered
		buttons.add(optionsButton);
		buttons.add(infoButton);
		buttons.add(traitsButton);
		buttons.add(gameplayButton);
		buttons.add(rateButton);

		// No active panels
		activeIndex = -1;

		awaitingClose = false;
	}

	@Override
	public boolean longPress(int x, int y) {
		// Only touch-down does work; tap forwards to panStop, which also returns false.
		return false;
	}

	@Override
	public boolean panStop(int x, int y, int pointer, int button) {
		return false;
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
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	void drawBackLayer(graphics.SpriteBatch batch) {
		game.background.render(batch);
	}

	@Override
	void drawMidLayer(graphics.SpriteBatch batch) {
		mainPanel.render(batch);
	}

	@Override
	void drawFrontLayer(graphics.SpriteBatch batch) {
		// The open sub-panel is drawn in front of the main panel.
		if (activeIndex != -1) {
			((BaseMenuScreen) buttons.get(activeIndex)).render(game.batch);
		}
	}

	@Override
	void drawLeftLayer(graphics.SpriteBatch batch) {
		// Extras appear only while no sub-panel is open.
		if (activeIndex == -1) {
			mainPanel.renderExtras(batch);
		}
	}

	@Override
	void drawRightLayer(graphics.SpriteBatch batch) {

	}

	@Override
	public void updateLogic(float delta) {
		// The background scrolls at a constant rate, since the menu has no camera motion.
		game.background.setVelocity(-2.2f, 0);
		game.background.update(timers, delta);

		mainPanel.update(timers, delta);

		if (activeIndex != -1) {
			((BaseMenuScreen) buttons.get(activeIndex)).update(timers, delta);
		}

		// returning is set only with a panel open, so activeIndex is a valid index here.
		if (returning && !((BaseMenuScreen) buttons.get(activeIndex)).isActive()) {
			activeIndex = -1;
			returning = false;
		}

		// Key code 4 is the back key
		if (activeIndex == -1 && Engine.input.isKeyPressed(4)) {
			// Makes the main panel's title visible again.
			mainPanel.getTitle().setVisible(true);
		}
	}
}
