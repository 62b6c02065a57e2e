package app.screen;

import J.o_2;

import S.i_2;
import S.k_2;
import S.l_2;

import config.Metrics;

import app.game.MainGame;

public class SplashScreen implements o_2 {
	private final MainGame game;
	private i_2 logoSprite;

	private float alpha, fadeSpeed;

	public SplashScreen(MainGame game) {
		this.game = game;
	}

	public void disposeLogo() {
		logoSprite.f().a();
	}

	@Override
	public void b() {

	}

	@Override
	public void c() {

	}

	@Override
	public void d(int width, int height) {
		game.viewport.update(width, height, false);
	}

	@Override
	public void e() {
		// The logo is the first region of the atlas
		logoSprite = new i_2((l_2) ((k_2) game.assets.get("sprites/polgram.atlas", k_2.class)).r().get(0));
		logoSprite.u(game.camera.viewSize.f, game.camera.viewSize.g);
		logoSprite.s(0);

		fadeSpeed = 1;
	}

	@Override
	public void h(float delta) {
		// The step is per frame, not scaled by delta: 1 / 0.0325 is about 31 frames to fade in,
		// and as many to fade out.
		alpha += fadeSpeed * 0.0325f;

		if (alpha > 1) {
			alpha = 1;
			fadeSpeed = -1;
		}
		else if (alpha <= 0) {
			// Reaching 0 after the fade-out moves on to the menu screen.
			alpha = 0;
			game.transitionTo(game.menuScreen);
		}

		logoSprite.s(alpha);

		game.batch.setProjectionMatrix(game.camera.projection);
		J.i_2.g.e(Metrics.clearColor.a, Metrics.clearColor.b, Metrics.clearColor.c, Metrics.clearColor.d);

		// 16384 is the color buffer bit
		J.i_2.g.g0(16384);

		game.batch.begin();
		logoSprite.k(game.batch);
		game.batch.end();
	}

	@Override
	public void o() {

	}
}
