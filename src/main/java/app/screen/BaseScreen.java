/*
 * Fixes the per-frame order for subclasses. The timers advance first, then clearBackground, so an
 * override can move the camera before updateLogic and the drawing. Every draw then happens inside
 * one begin and end of MainGame's batch, using the camera's projection. Subclasses supply
 * updateLogic and the five layer hooks. The other Screen methods are empty, except resize, which
 * passes the new size to the game's viewport.
 */
package app.screen;

import app.Engine;
import app.Screen;

import app.game.MainGame;

import game.assets.ColorPalette;
import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * Base of the screens that draw through the game's sprite batch. Each frame render advances the
 * timers, clears the background, runs updateLogic, then draws the five layers (back, mid, left,
 * right, front) and over them the transition bars, all in one batch.
 */
public abstract class BaseScreen implements Screen {

	protected final MainGame game;

	/**
	 * Advanced once per frame before anything else, so every update of the frame sees the same
	 * firings.
	 */
	protected final CooldownTimers timers = new CooldownTimers();

	public BaseScreen(MainGame game) {
		this.game = game;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		timers.advance(delta);

		clearBackground(timers, delta);

		updateLogic(delta);

		SpriteBatch batch = game.batch;
		// The projection is set before begin, so the whole frame uses the camera as
		// clearBackground and updateLogic left it.
		batch.setProjectionMatrix(game.camera.projection);
		batch.begin();

		drawBackLayer(batch);
		drawMidLayer(batch);
		drawLeftLayer(batch);
		drawRightLayer(batch);
		drawFrontLayer(batch);

		// The bars exist once loading has finished.
		if (MainGame.transition != null) {
			// The bars are updated here rather than in updateLogic, so every screen extending this
			// class runs them.
			MainGame.transition.update(timers, delta);
			MainGame.transition.draw(batch);
		}

		batch.end();
	}

	/**
	 * Clears the screen to the ink colour. Screens that also move the camera before drawing
	 * override this and call it first.
	 */
	public void clearBackground(CooldownTimers timers, float delta) {
		Engine.gl20.glClearColor(ColorPalette.inkColor.r, ColorPalette.inkColor.g, ColorPalette.inkColor.b, ColorPalette.inkColor.a);

		// 16384 is the color buffer bit
		Engine.gl20.glClear(16384);
	}

	public abstract void updateLogic(float delta);

	abstract void drawBackLayer(SpriteBatch batch);

	abstract void drawMidLayer(SpriteBatch batch);

	abstract void drawFrontLayer(SpriteBatch batch);

	abstract void drawLeftLayer(SpriteBatch batch);

	abstract void drawRightLayer(SpriteBatch batch);

	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height, false);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	/**
	 * The dispose step MainGame.dispose() runs on each screen. A screen holds nothing to free here:
	 * the batch, the assets and the GPU objects belong to MainGame, which disposes them itself.
	 */
	public void dispose() {
	}

}
