package game.overlay;

import S.j_2;
import app.enemy.SteeringActor;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.AnimatedSprite;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;

/**
 * Draws a border sprite just above the line while the player is near it, keeping the sprite's
 * frame matched to the player's.
 */
public class TrackingSprite
    extends Actor {

    private final AnimatedSprite sprite;
    private final SteeringActor player;
    private boolean active;

    public TrackingSprite(ShipController ship, int radius, SteeringActor player) {
        super(ship);
        this.player = player;
        this.sprite = new AnimatedSprite(ship,
                SpriteAtlas.getBarBorderSprite(0), radius, radius);
        this.sprite.setTexture(SpriteAtlas.getBarBorderSprite(1));
    }

    @Override
    public void render(j_2 batch) {
        // While the player is inactive, neither render nor update runs, so the last value of
        // active is kept until the player returns.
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
            if (this.sprite.getFrame() != this.player.getFrame()) {
                this.sprite.setFrame(this.player.getFrame());
            }
            // The bottom edge sits one unit above body y minus lerpRate, since half the height is
            // added back to the centre.
            this.sprite.setPosition(
                this.body.position.x,
                this.body.position.y - ColorPalette.lerpRate
                    + this.sprite.getHeight() / 2f
                    + 1f);
        }
    }
}
