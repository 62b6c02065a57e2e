/*
 * The constructor picks the sprite and shadow from the type and places the sprite. update counts
 * down to the handover, and render and update stop once the sprite is inactive.
 */
package game.overlay;

import graphics.SpriteBatch;
import app.enemy.SteeringActor;
import app.game.MainGame;
import actors.PlayerActor;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.Probe;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;

/**
 * Shows a sprite and its shadow beside the target for three seconds, then hands its angle and draw
 * position to the boss and revives it there.
 */
public abstract class TimedBubble
    extends Actor {

    private final Sprite mainSprite;
    private final Probe shadow;
    private final SteeringActor boss;
    private final PlayerActor target;
    private float timer;

    public TimedBubble(ShipController ship, int type, SteeringActor boss,
            PlayerActor target) {
        super(ship);
        this.boss = boss;
        this.target = target;
        // Each type uses three consecutive atlas sprites starting at this index
        int spritePos = 0;
        // Unlisted types keep index 0, the same sprites as type 323.
        switch (type) {
            case 322:
                spritePos = 9;
                break;
            case 323:
                spritePos = 0;
                break;
            case 324:
                spritePos = 18;
                break;
            case 325:
                spritePos = 21;
                break;
            case 326:
                spritePos = 12;
                break;
            case 327:
                spritePos = 6;
                break;
            case 328:
                spritePos = 15;
                break;
            case 329:
                spritePos = 3;
                break;
            case 330:
                spritePos = 24;
                break;
            case 331:
                spritePos = 27;
                break;
        }
        this.mainSprite = new Sprite(
            SpriteAtlas.getBossSprite(spritePos),
            ship);
        this.mainSprite.setId(315);
        this.shadow = new Probe(
            SpriteAtlas.getBossSprite(spritePos + 1),
            SpriteAtlas.getBossSprite(spritePos + 2),
            ship);
        // MainGame.charSide chooses the side: true places the sprite edgeMargin toward greater x
        // from the target, false toward smaller x, at height lerpRate.
        this.mainSprite.revive(
            MainGame.charSide
                ? this.target.getX() + ColorPalette.edgeMargin
                : this.target.getX() - ColorPalette.edgeMargin,
            ColorPalette.lerpRate);
        // setup() runs from this constructor, so a subclass override executes before that
        // subclass's own field initialisers and constructor body.
        this.setup();
    }

    public abstract void setup();

    @Override
    public void render(SpriteBatch batch) {
        if (!this.mainSprite.isActive()) {
            return;
        }
        this.shadow.draw(batch);
        this.mainSprite.draw(batch);
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (!this.mainSprite.isActive()) {
            return;
        }
        // Flips the sprite whenever the target is at a smaller x, so it keeps facing the target.
        this.mainSprite.setFlipX(this.target.getX() < this.mainSprite.getX());

        this.timer += dt;
        // The handover happens on the first update where the summed dt reaches 3; at dt 0.5 that
        // is the sixth update. The rest of that update still runs, so the shadow is synced once
        // more after the sprite is deactivated.
        if (this.timer >= 3f) {
            this.boss.setAngle(this.mainSprite.getAngle());
            this.boss.revive(this.mainSprite.getDrawX(),
                    this.mainSprite.getDrawY());
            this.mainSprite.setActive(false);
            SoundPlayer.playSound(35);
        }

        this.mainSprite.syncBounds();
        this.shadow.setPosition(
            this.mainSprite.getX(),
            this.mainSprite.getY());
        this.shadow.setAngle(this.mainSprite.getAngle());
        this.shadow.stepAnimation(timers);
    }

    public Sprite getSprite() {
        return this.mainSprite;
    }

}
