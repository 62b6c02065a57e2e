/*
 * Runs a panel whose two bars slide in from opposite sides. Once the bars are in, it can show a
 * countdown label that turns into a start button, plus a promo button that alternates between two
 * looks. The integer state drives it: 3 is idle and skips drawing and updating, reset() sets 0 so
 * the bars slide in, and startFadeOut() sets 2 so they slide back out and return to 3. The count,
 * start button and promo button are drawn and polled for touches only while active is true.
 * Touching the start button after the count reaches zero hands control to the Screen given to
 * setListener, through MainGame.transitionTo.
 */
package app.screen;

import app.Engine;
import app.Screen;

import graphics.SpriteBatch;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;

import app.game.MainGame;

import graphics.Controller;

import ui.UiElement;

import game.sprite.GeometryUtils;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;

import game.ui.Button;
import game.ui.TextLabel;
import widgets.ScrollBar;

/**
 * A countdown panel with sliding bars.
 */
public class CountdownWidget implements UiElement {
	/**
	 * slide runs from 0 (bars open) to this limit (bars closed): half the view, which brings each
	 * bar from just outside its side of the view to the centre whatever the bar's width.
	 */
	private static final float SLIDE_LIMIT = ColorPalette.edgeMargin;

	private final ScrollBar leftBar;
	private final ScrollBar rightBar;

	// How far in is the slide
	private float slide;

	private final TextLabel countLabel;
	/**
	 * Lowered by delta in update and clamped at 0. The label shows its truncated integer part, so
	 * 2.7 displays "2".
	 */
	private float countdown;

	private final Button startButton;
	private final Button promoButton;
	/**
	 * Gates the count, start button and promo button, for both drawing and touch handling; it is
	 * separate from isActive(), which reads state.
	 */
	private boolean active;
	/**
	 * Always 0 or 1. It picks the promo sprite, the icon id, and which game hook a promo tap
	 * calls.
	 */
	private int variant;

	private boolean interstitialShown;

	private Screen callback;
	private final MainGame game;
	/**
	 * 0 sliding in, 2 sliding out, 3 idle; no other value is assigned here.
	 */
	private int state;

	public CountdownWidget(MainGame game, Controller layout) {
		this.game = game;

		// Starts idle, so nothing is drawn or updated until reset() is called.
		state = 3;

		leftBar = new ScrollBar(SpriteAtlas.getMenuSprite(17), layout);
		rightBar = new ScrollBar(SpriteAtlas.getMenuSprite(17), layout);

		// Opposite signs on the same sprite put the bars on opposite sides of the view.
		leftBar.setSide(ColorPalette.lerpRate);
		rightBar.setSide(-ColorPalette.lerpRate);

		slide = 0;

		countLabel = new TextLabel(layout, String.valueOf(5), 0, 2);

		startButton = new Button(SpriteAtlas.getMenuSprite(32), layout, 223);

		// Both elements sit at one spot, offset by half the start button's size less one unit, so
		// the button replaces the label in place once the count ends.
		countLabel.setPosition(layout.width / 2.0f - startButton.getWidth() / 2.0f - 1.0f, layout.height / 2.0f - startButton.getHeight() / 2.0f - 1.0f);
		startButton.setPosition(countLabel.getX(), countLabel.getY());

		this.active = false;

		this.interstitialShown = false;

		// Random starting variant
		this.variant = math.MathUtil.nextInt(0, 1);

		// Built after variant is chosen, because both its texture and its id come from it.
		promoButton = new Button(SpriteAtlas.getPromoSprite(variant), layout, iconId());
	}

	/**
	 * Maps variant 0 to icon 255 and any other value to 266.
	 */
	private int iconId() {
		if (variant == 0) {
			return 255;
		} else {
			return 266;
		}
	}

	/**
	 * Runs every update after slide changes, so the bar positions always follow the current slide.
	 */
	private void moveBars() {
		// At rest a bar's inner edge lies on its side of the view.
		leftBar.slideBy(ColorPalette.edgeMargin + leftBar.getWidth() / 2f, slide);
		rightBar.slideBy(ColorPalette.edgeMargin + rightBar.getWidth() / 2f, slide);

		leftBar.refresh();
		rightBar.refresh();

		promoButton.refresh();
	}

	/**
	 * Starts a new slide-in from open and flips variant 0→1→0, so the promo alternates each cycle;
	 * texture and id are updated together to stay matched.
	 */
	public void reset() {
		state = 0;
		slide = 0;
		active = false;

		variant++;

		if (variant > 1) {
			variant = 0;
		}

		promoButton.setTexture(SpriteAtlas.getPromoSprite(variant));
		promoButton.setIndex(iconId());
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (state == 3) {
			return;
		}

		leftBar.draw(batch);
		rightBar.draw(batch);

		if (active) {
			if (countdown <= 0) {
				startButton.draw(batch);
			}
			else {
				countLabel.draw(batch);
			}

			promoButton.draw(batch);
		}
	}

	public boolean isActive() {
		return state != 3;
	}

	/**
	 * Setting slide to the limit makes the slide-out start from fully closed, even if it was
	 * called mid slide-in.
	 */
	public void startFadeOut() {
		state = 2;
		slide = SLIDE_LIMIT;

		SoundPlayer.playSound(36);
	}

	@Override
	public void update(CooldownTimers timers, float delta) {
		if (state == 3) {
			return;
		}

		// Slide in
		if (state == 0) {
			// Moves 330 per unit of delta; at delta 0.016 that is about 5.3 per frame.
			slide += 330 * delta;

			if (slide >= SLIDE_LIMIT) {
				slide = SLIDE_LIMIT;

				// showInterstitial runs once per cycle; the flag is cleared only when a slide-out ends.
				if (!interstitialShown) {
					MainGame.showInterstitial();
					interstitialShown = true;
				}
			}
		}
		// Slide out
		else if (state == 2) {
			slide -= 330 * delta;

			if (slide <= 0) {
				state = 3;
				slide = 0;
				interstitialShown = false;
			}
		}

		moveBars();

		if (active) {
			startButton.update(timers, delta);

			countdown -= delta;

			if (countdown <= 0) {
				countdown = 0;
			}

			countLabel.setText(String.valueOf((int)countdown));
			countLabel.update(timers, delta);

			if (Engine.input.isTouched()) {
				// Screen coordinates are unprojected to world coordinates before the hit tests.
				math.DragEvent point = new math.DragEvent(Engine.input.getX(), Engine.input.getY());
				game.viewport.unproject(point);

				// Clearing active first stops later frames from drawing the count or reacting to
				// touches.
				if (countdown <= 0 && GeometryUtils.insideRect(point, startButton)) {
					active = false;
					notifyFinished();
				}

				// Tested independently of the start button, so one touch can hit both.
				if (GeometryUtils.insideRect(point, promoButton)) {
					if (variant == 0) {
						game.hookE();
					}
					else {
						game.hookF();
					}
				}
			}
		}
	}

	public void setListener(Screen listener) {
		callback = listener;
	}

	/**
	 * Uses whatever Screen setListener last stored.
	 */
	public void notifyFinished() {
		game.transitionTo(callback);
	}
}
