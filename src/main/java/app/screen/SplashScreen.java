/*
 * Fades a full-screen logo in and then out, then moves to the menu screen. Each render adds 0.0325
 * times fadeSpeed to alpha, with no scaling by delta. fadeSpeed is +1 until alpha passes 1, then
 * -1. From 0, alpha passes 1 after 31 frames; on the way down it reaches 0 after 31 more, and then
 * transitionTo is called.
 */
package app.screen;

import app.Engine;
import app.Screen;

import graphics.Sprite;
import texture.TextureSource;

import game.assets.ColorPalette;

import app.game.MainGame;

public class SplashScreen implements Screen {
	private final MainGame game;
	private Sprite logoSprite;

	/**
	 * alpha is the logo opacity in 0 to 1; fadeSpeed is the sign of its step.
	 */
	private float alpha, fadeSpeed;

	public SplashScreen(MainGame game) {
		this.game = game;
	}

	/**
	 * Disposes the logo's texture.
	 */
	public void disposeLogo() {
		// The logo exists only once the splash has been shown.
		if (logoSprite == null)
			return;
		logoSprite.getTexture().dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height, false);
	}

	@Override
	public void show() {
		// The logo is the first region of the atlas
		logoSprite = new Sprite(((TextureSource) game.assetStore.get("sprites/polgram.atlas", TextureSource.class)).getRegions().get(0));
		// Sized to the camera so the logo fills the view.
		logoSprite.setSize(game.camera.width, game.camera.height);
		logoSprite.setAlpha(0);

		// alpha is not reset here, so the fade starts from whatever value it holds.
		fadeSpeed = 1;
	}

	@Override
	public void render(float delta) {
		alpha += fadeSpeed * 0.0325f;

		if (alpha > 1) {
			alpha = 1;
			fadeSpeed = -1;
		}
		else if (alpha <= 0) {
			alpha = 0;
			game.transitionTo(game.menuScreen);
		}

		logoSprite.setAlpha(alpha);

		game.batch.setProjectionMatrix(game.camera.projection);
		// Clears to the palette ink colour before drawing the logo.
		Engine.gl20.glClearColor(ColorPalette.inkColor.r, ColorPalette.inkColor.g, ColorPalette.inkColor.b, ColorPalette.inkColor.a);

		// 16384 is the color buffer bit
		Engine.gl20.glClear(16384);

		game.batch.begin();
		logoSprite.draw(game.batch);
		game.batch.end();
	}

	@Override
	public void hide() {

	}
}
