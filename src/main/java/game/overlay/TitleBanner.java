/*
 * Shows a centred title, made of a subtitle badge followed by text, plus an icon with a frame
 * overlay, for a set duration. show sets the text, duration, colour and which subtitle texture
 * pair to use. start resets the clock, marks the banner running and lays the pieces out at the
 * given vertical position. update stops the banner once elapsed reaches duration, and hide stops
 * it early. render and update do nothing while it is not running.
 */
package game.overlay;

import graphics.SpriteBatch;
import game.assets.SpriteAtlas;
import game.ui.Star;
import game.ui.TextLabel;
import math.MathUtil;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;

public class TitleBanner
    extends Actor {

    private final TextLabel titleText;
    private final Star subtitle;
    private final Star icon;

    private float elapsed;
    private float duration;
    private boolean running;

    public TitleBanner(ShipController ship, String text) {
        super(ship);
        this.titleText = new TextLabel(ship, text, 1, 1);
        this.subtitle = new Star(
            SpriteAtlas.getUiSprite(13),
            SpriteAtlas.getUiSprite(14),
            ship) {
            @Override
            public void update(CooldownTimers timers, float dt) {
                // While running, timer 5 swaps the subtitle to a random variant from nextInt(3,
                // 4).
                if (timers.isFired(5)) {
                    setLayer(MathUtil.nextInt(3, 4));
                }
                this.advanceTimers(timers);
                super.update(timers, dt);
            }
        };
        this.icon = new Star(SpriteAtlas.getFrameSprite(3), ship);
    }

    private void layout(float startX) {
        // Centres the subtitle and text around x 0 with 2 units of slack. With subtitle width 4
        // and text width 10, the total is 16: the subtitle is centred at -6 and the text starts at
        // -2, half a unit lower.
        float totalWidth = this.subtitle.getWidth()
                + this.titleText.getWidth() + 2f;
        this.subtitle.setPosition(
            -totalWidth / 2f + this.subtitle.getWidth() / 2f,
            startX);
        this.titleText.setPosition(
            this.subtitle.getX() + this.subtitle.getWidth(),
            startX - 0.5f);
        // Only the icon's y is set; its x keeps its previous value.
        this.icon.setY(startX);
        this.subtitle.refresh();
        this.titleText.refresh();
        this.icon.refresh();
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!this.running) {
            return;
        }
        this.icon.draw(batch);
        // Frame 8 is drawn at the icon's left and bottom edges after the icon, so it sits on top
        // of the icon.
        batch.draw(
            SpriteAtlas.getFrameSprite(8),
            this.icon.getLeft(),
            this.icon.getBottom());
        this.subtitle.draw(batch);
        this.titleText.draw(batch);
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (!this.running) {
            return;
        }
        this.elapsed += dt;
        // The banner stops on the update where elapsed reaches duration, and that update still
        // advances the children. A duration of 0 or less, including the default before show is
        // called, stops it on the first update.
        if (this.elapsed >= this.duration) {
            this.running = false;
            this.elapsed = 0f;
        }
        this.icon.update(timers, dt);
        this.titleText.update(timers, dt);
        this.subtitle.update(timers, dt);
    }

    public void show(String text, boolean active, float duration, int color) {
        this.duration = duration;
        this.titleText.setText(text);
        // active selects UI sprites 13 and 14, otherwise 15 and 16. Positions are recomputed only
        // in start, so a width change takes effect at the next start.
        this.subtitle.setTextures(
            active
                ? SpriteAtlas.getUiSprite(13)
                : SpriteAtlas.getUiSprite(15),
            active
                ? SpriteAtlas.getUiSprite(14)
                : SpriteAtlas.getUiSprite(16));
        this.titleText.setColor(color);
    }

    public void start(float pos) {
        this.elapsed = 0f;
        this.running = true;
        this.layout(pos);
    }

    public void hide() {
        this.running = false;
    }
}
