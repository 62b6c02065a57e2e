/*
 * Draws a round dial with the steering actor's charge count while that actor is active and lies
 * near the line given by the body. update recomputes the visibility flag every frame and sets the
 * dial value only when the count has changed. render draws the dial only when both checks pass.
 */
package game.overlay;

import graphics.SpriteBatch;
import app.enemy.SteeringActor;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import ui.RoundDial;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;

public class TrackingSprite
    extends Actor {

    private final RoundDial sprite;
    private final SteeringActor player;
    private boolean active;

    public TrackingSprite(ShipController ship, int radius, SteeringActor player) {
        super(ship);
        this.player = player;
        this.sprite = new RoundDial(ship,
                SpriteAtlas.getBarBorderSprite(0), radius, radius);
        this.sprite.setTexture(SpriteAtlas.getBarBorderSprite(1));
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!this.player.isActive()) {
            return;
        }
        if (this.active) {
            this.sprite.draw(batch);
        }
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (!this.player.isActive()) {
            return;
        }
        this.active = GeometryUtils.isNearLine(this.player, this.body);
        if (this.active) {
            if (this.sprite.getCount() != this.player.getCharges()) {
                this.sprite.setValue(this.player.getCharges());
            }
            // Fixes the dial at x 0 with its lower edge one unit above -lerpRate. With lerpRate 10
            // and dial height 4, y is -10 + 2 + 1 = -7.
            this.sprite.setPosition(
                0f,
                -ColorPalette.lerpRate
                    + this.sprite.getHeight() / 2f
                    + 1f);
            this.sprite.refresh();
        }
    }
}
