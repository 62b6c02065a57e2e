/*
 * Each show rebuilds the whole level: a new GameScene, a HUD with an anonymous subclass for the
 * reactor countdown, both panels and every per-run flag. That lets the same screen object be shown
 * again for the next mission. Each frame, updateLogic runs collisions, the starfield and the scene
 * only while no panel is open. It always updates the HUD and any open panel, acts on a pending
 * menu or next request, and then judges the outcome. Touches and keys are routed by state to the
 * joystick, the HUD buttons, the pause panel or the result panel. While a transition runs, all
 * input is refused.
 */
package app.screen;

import actors.PlayerActor;

import app.Engine;
import app.InputListener;

import app.collision.CollisionHandler;
import app.collision.GameScene;
import app.collision.LevelItem;
import app.collision.LevelParser;

import app.enemy.CannonRing;
import app.enemy.ChargedTower;
import app.enemy.SteeringActor;

import app.game.MainGame;

import game.assets.ColorPalette;
import game.entity.Sprite;
import game.overlay.ReactorLevel;
import game.screens.BaseMenuScreen;
import game.screens.MissionResult;
import game.screens.PauseMenuScreen;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import game.ui.Button;
import game.util.SpriteList;

import graphics.SpriteBatch;

/**
 * The level (mission) mode: the level of MainGame.lastLevel, built by GameScene. The HUD runs in
 * mode 0 when the level has a reactor ring (item 301), in mode 1 when it has a boss (items 322 to
 * 331) and no reactor, and otherwise in mode 2 with the level's labels.
 * <p>
 * The level is won once none of its enemies is left, and lost when the player's ship or the
 * reactor is destroyed, or when the reactor's countdown runs out. The result panel then offers the
 * next mission (or a retry) and the menu.
 */
public class PlayScreen extends BaseScreen implements InputListener {

	/**
	 * Seconds the reactor holds out once the boss has reached it (mode 0).
	 */
	private static final float REACTOR_TIME = 60.0f;

	/**
	 * Seconds from the end of the fight to the result panel, as in survival.
	 */
	private static final float RESULT_DELAY = 1.5f;

	/**
	 * Outcome codes: outcome stays NONE until updateOutcome picks one, and from then on it does
	 * not change until the next show.
	 */
	private static final int NONE = 0, WON = 1, SHIP_DESTROYED = 2, REACTOR_DESTROYED = 3;

	private GameScene scene;
	private PlayerActor player;
	private CannonRing reactor;
	private ReactorLevel hud;
	private int hudMode;

	private PauseMenuScreen pauseMenu;
	private MissionResult resultMenu;
	/**
	 * The pause panel (0) and the result panel (1), indexed by state.
	 */
	private SpriteList<BaseMenuScreen> panels;
	/**
	 * -1 while playing, otherwise the index of the open panel.
	 */
	private int state;
	/**
	 * closing means the pause panel is closing back to play. pendingMenu and pendingNext record a
	 * panel button's request to leave, which the next updateLogic carries out.
	 */
	private boolean closing, pendingMenu, pendingNext;

	/**
	 * Pointer that began on the joystick; only its drags steer and only its release resets it.
	 */
	private int touchPointer;

	/**
	 * started becomes true on the first frame the HUD reports fighting; no outcome is judged
	 * before it.
	 */
	private boolean started;
	private int outcome;
	/**
	 * Seconds since the outcome was decided, counted only while no panel is open.
	 */
	private float resultTimer;

	public PlayScreen(MainGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		Engine.input.setInputProcessor(this);
		SoundPlayer.stopAll();
		// Level enemies wake as the level starts them, not at once as in survival.
		ChargedTower.showRange = false;

		// The camera follows the level's action vertically, within the sway.
		game.camera.setSway(false);
		game.camera.reset();

		// A fresh scene on every show, so nothing from a previous level carries over.
		scene = new GameScene(game.camera, game.levelLayouts);
		player = scene.getCamera();
		reactor = scene.getTitleNode();
		SteeringActor boss = scene.getLevelObject();

		game.camera.position.x = player.getX();
		game.camera.refresh();
		game.background.reposition();

		float reactorX = 0.0f, reactorY = 0.0f;
		// The checks run in this order, so a level with both a reactor and a boss runs in mode 0.
		if (reactor != null) {
			hudMode = 0;
			reactorX = reactor.getCenterX();
			reactorY = reactor.getCenterY();
		} else if (boss != null) {
			hudMode = 1;
		} else {
			hudMode = 2;
		}

		// Only mode 0 gets a countdown, of REACTOR_TIME seconds. In other modes the reactor centre
		// passed is 0, 0.
		hud = new ReactorLevel(game.camera, hudMode, hudMode == 0 ? REACTOR_TIME : 0.0f, player, bossType(), reactorX, reactorY, boss) {
			@Override
			public void onTimeUp() {
				// Only the reactor's countdown counts: its end destroys the reactor. It runs on at
				// zero, so this repeats.
				if (hudMode == 0 && outcome == NONE && reactor.isActive()) {
					reactor.resetCannons();
				}
			}

			@Override
			public void onCoreTriggered() {
				// The countdown starts by itself; nothing else changes.
			}
		};
		if (hudMode == 2) {
			hud.setLevelText("level_" + MainGame.lastLevel);
			hud.setWaveText("_");
		}
		hud.activate();

		// The outer ring is the ship's life.
		player.setHealthBar(hud.getOuterRing());

		pauseMenu = new PauseMenuScreen(game.camera, "paused", "resume", 10, 0, true);
		resultMenu = new MissionResult(game.camera, "victory", "next", 6, 0);
		panels = new SpriteList<>();
		panels.add(pauseMenu);
		panels.add(resultMenu);

		// These reset everything a previous run left behind, since the same screen object is shown
		// again.
		state = -1;
		touchPointer = -1;
		closing = false;
		pendingMenu = false;
		pendingNext = false;
		started = false;
		outcome = NONE;
		resultTimer = 0;
	}

	/**
	 * The type (322 to 331) of the level's last boss item, the one GameScene keeps, or -1.
	 */
	private int bossType() {
		int type = -1;
		// The layouts are parsed again here. type is overwritten on every match, so the last boss
		// item wins, e.g. items 322 then 330 give 330.
		for (Object entry : new LevelParser(game.levelLayouts, false).getLowEntities()) {
			LevelItem item = (LevelItem) entry;
			if (item.getType() >= 322 && item.getType() <= 331) {
				type = item.getType();
			}
		}
		return type;
	}

	/**
	 * The player's side (the ship and its weapon sprites) against every sprite of the level: each
	 * overlapping pair of two teams hits both ways (one team passes, as Shot has it), and a level
	 * sprite destroyed by it leaves an effect; a level actor (team 3) also leaves its wreck, which
	 * ShotPool has for every such kind but the steering actors, which leave none.
	 */
	private void checkCollisions() {
		for (Object own : scene.getOverlayEntities()) {
			Sprite first = (Sprite) own;
			for (Object other : scene.getEntities()) {
				Sprite second = (Sprite) other;
				// Sprites of the same team never collide. onHit is called on both sides so each
				// applies its own reaction.
				if (first.getTeam() != second.getTeam() && CollisionHandler.overlaps(first, second)) {
					first.onHit(second);
					second.onHit(first);
					// Only the level sprite is checked for destruction here, so a destroyed player
					// sprite leaves no effect from this loop.
					if (!second.isActive()) {
						scene.getParticles().spawnEffect(second.getCenterY(), second.getCenterX());
						if (second.getTeam() == 3) {
							scene.getBackgroundLayer().spawnEffect(second);
						}
					}
				}
			}
		}
	}

	/**
	 * Won once no enemy is left; in mode 1 not before the boss has taken over from its intro.
	 */
	private boolean isLevelCleared() {
		if (hudMode == 1 && hud.getBossBody().isActive()) {
			return false;
		}
		return scene.countEntities() == 0;
	}

	private void updateOutcome(float delta) {
		// Checked in priority order: a lost ship beats a lost reactor, which beats a cleared
		// level, so a frame where both happen counts as a loss.
		if (outcome == NONE && started) {
			if (!player.isActive()) {
				outcome = SHIP_DESTROYED;
			}
			else if (reactor != null && !reactor.isActive()) {
				outcome = REACTOR_DESTROYED;
			}
			else if (isLevelCleared()) {
				outcome = WON;
			}

			// The camera halts only on a loss; after a win it keeps following.
			if (outcome != NONE && outcome != WON) {
				game.camera.halt();
			}
		}

		// The result waits while paused.
		if (outcome != NONE && state == -1) {
			// E.g. with 0.5 s frames the 1.5 s delay is reached on the third frame, counting the
			// one that decided the outcome.
			resultTimer += delta;

			if (resultTimer >= RESULT_DELAY) {
				if (outcome == WON) {
					// This also advances and saves the level.
					resultMenu.showVictory();
				}
				else if (outcome == SHIP_DESTROYED) {
					resultMenu.showShipDestroyed();
				}
				else {
					resultMenu.showReactorDestroyed();
				}

				// State 1 indexes the result panel in panels. Since state is no longer -1 and
				// never returns to it from 1, this block runs only once.
				state = 1;
				hud.enterRecovery();
				resultMenu.open();
			}
		}
	}

	private void openPause() {
		// closing is cleared so an earlier close of the pause panel cannot send state back to -1
		// while the panel is open again.
		state = 0;
		pauseMenu.open();
		hud.enterRecovery();
		closing = false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (MainGame.transition.isActive()) {
			return false;
		}

		math.DragEvent point = new math.DragEvent(x, y);
		// Unprojected into world coordinates, so the HUD rectangles can be hit-tested against the
		// point.
		game.viewport.unproject(point);

		if (state == -1) {
			if (GeometryUtils.insideRect(point, hud.getJoystick())) {
				hud.onTouchMove(point);
				touchPointer = pointer;
			}
		}

		// Buttons work only while fighting and before an outcome. A touch that grabbed the
		// joystick above can still hit a button in the same call.
		if (state == -1 && hud.isFighting() && outcome == NONE) {
			for (Button item : hud.getButtons()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 0 && player.isActive()) {
						scene.getOverlayController().firePrimary();
						return true;
					}

					if (item.getId() == 3 && hud.isShieldReady() && player.isActive()) {
						scene.getOverlayController().fireSpecial();
						hud.startFlash();
						return true;
					}

					// Any other button just consumes the touch, including 0 and 3 when the ship is
					// down or the shield is not ready. Only id 201 goes on to open the pause
					// panel.
					if (item.getId() != 201) {
						return true;
					}

					openPause();
					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (state == 0 && pauseMenu.isFullyOpen()) {
			for (Button item : pauseMenu.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 209) {
						pauseMenu.close();
						hud.activate();
						// closing lets updateLogic return state to -1 once the panel has finished
						// closing.
						closing = true;
					}
					else if (item.getId() == 211) {
						pauseMenu.toggleSoundOption();
					}
					else if (item.getId() == 212) {
						pauseMenu.toggleSound();
					}
					else if (item.getId() == 213) {
						pauseMenu.togglePadSide();
						// After any pad change the HUD buttons are laid out again and their home
						// positions captured anew.
						hud.layoutButtons();
						hud.captureHomes();
					}
					else if (item.getId() == 233) {
						pauseMenu.nextPadSize();
						hud.layoutButtons();
						hud.captureHomes();
					}
					else if (item.getId() == 234) {
						pauseMenu.previousPadSize();
						hud.layoutButtons();
						hud.captureHomes();
					}
					else if (item.getId() == 235) {
						// The screen switch is deferred to the next updateLogic instead of
						// happening inside input handling.
						pendingMenu = true;
						pauseMenu.close();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}
		else if (state == 1 && resultMenu.isFullyOpen()) {
			for (Button item : resultMenu.getStaticItems()) {
				if (GeometryUtils.insideRect(point, item)) {
					if (item.getId() == 235) {
						pendingMenu = true;
						resultMenu.close();
					}
					else if (item.getId() == 223) {
						// Next mission after a victory, the same one again after a loss.
						pendingNext = true;
						resultMenu.close();
					}

					SoundPlayer.playSound(10);
					return true;
				}
			}
		}

		return true;
	}

	@Override
	public boolean panStop(int x, int y, int pointer, int button) {
		if (MainGame.transition.isActive()) {
			return false;
		}

		// Only the steering pointer's release re-centres the joystick; other fingers lifting leave
		// it alone.
		if (pointer == touchPointer) {
			touchPointer = -1;
			hud.resetJoystick();
		}

		return true;
	}

	@Override
	public boolean tap(int x, int y, int pointer, int button) {
		// A tap counts as a release, so tapping with the steering pointer resets the joystick.
		return panStop(x, y, pointer, button);
	}

	@Override
	public boolean pan(int x, int y, int pointer) {
		if (MainGame.transition.isActive()) {
			return false;
		}

		// Drags steer only while playing. Once a panel opens, the joystick stops following, but
		// the pointer stays captured until its release.
		if (state == -1 && pointer == touchPointer) {
			math.DragEvent point = new math.DragEvent(x, y);
			game.viewport.unproject(point);

			hud.onTouchMove(point);
		}

		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (MainGame.transition.isActive()) {
			return false;
		}

		// The same keys as in survival: fire, special and pause.
		if (state != -1 || outcome != NONE) {
			return true;
		}

		if (keycode == 57 && hud.isFighting() && player.isActive()) {
			scene.getOverlayController().firePrimary();
		}
		else if (keycode == 129 && hud.isFighting() && hud.isShieldReady() && player.isActive()) {
			scene.getOverlayController().fireSpecial();
			hud.startFlash();
		}
		else if (keycode == 47) {
			// Unlike the pause button, key 47 works even before fighting starts and plays no
			// sound.
			openPause();
		}

		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}

	@Override
	void drawBackLayer(SpriteBatch batch) {
		game.background.render(batch);
	}

	@Override
	void drawMidLayer(SpriteBatch batch) {
		// The HUD layer's markers and title are drawn under the scene's sprites.
		scene.getHudLayer().render(batch);
		scene.render(batch);
	}

	@Override
	void drawLeftLayer(SpriteBatch batch) {
		scene.drawStaticLayers(batch);
	}

	@Override
	void drawRightLayer(SpriteBatch batch) {
		hud.render(batch);
	}

	@Override
	void drawFrontLayer(SpriteBatch batch) {
		// Panels draw above the level and the HUD; the banner comes last, on top of everything.
		if (state != -1) {
			panels.get(state).render(batch);
		}

		hud.getBanner().render(batch);
	}

	@Override
	public void updateLogic(float delta) {
		// The level and the starfield stop while a panel is open; the HUD always updates.
		if (state == -1) {
			// Collisions run before scene.update, so they test the positions from the previous
			// frame.
			checkCollisions();

			// The starfield is given the negated camera movement, so it drifts against the camera.
			game.background.setVelocity(-game.camera.getMoveX(), -game.camera.getMoveY());
			game.background.update(timers, delta);

			scene.update(timers, delta);
		}

		hud.update(timers, delta);

		// The level starts moving once the HUD is in.
		if (!started && hud.isFighting()) {
			started = true;
			scene.getGameplayLayer().markComplete();
		}

		// A boss level holds the ship (no damage) until the boss has taken over from its intro.
		if (started && (hudMode != 1 || !hud.getBossBody().isActive())) {
			// Called on every such frame; in mode 1 it waits until the boss body is no longer
			// active.
			player.setPaused(false);
		}

		if (state != -1) {
			panels.get(state).update(timers, delta);
		}

		// closing is only ever set from the pause panel, so state is 0 here and this is that
		// panel's close finishing.
		if (closing && !panels.get(state).isActive()) {
			state = -1;
			closing = false;
		}

		if (pendingMenu) {
			game.showMenu();
			pendingMenu = false;
		}
		else if (pendingNext) {
			// Once every mission is done, the next thing to play is survival.
			if (MainGame.lastLevel == 111) {
				game.startGame();
			}
			else {
				game.startChallenge();
			}
			pendingNext = false;
		}

		// The outcome is judged last, after the HUD and the scene have updated for this frame.
		updateOutcome(delta);
	}

	@Override
	public void clearBackground(CooldownTimers timers, float delta) {
		super.clearBackground(timers, delta);
		// The camera follows the ship (and the boss when near) only while playing.
		if (state == -1) {
			SteeringActor boss = scene.getLevelObject();
			// The boss fills two arguments, and it is null in levels that have none, as the mode
			// check in show shows.
			game.camera.update(delta, player, boss, boss, scene.getGameplayLayer().averageOffset(), player.getX());
		}
	}

}
