/*
 * Holds a sprite at one of two side points beside the body until the body comes within reach, then
 * lets it rock and spin until it drifts out of vertical range. The constructor picks three
 * consecutive atlas sprites from the type. While entering, update makes the side points follow the
 * push offset and re-places the sprite each frame. Arrival calls onFinished and fixes a sway
 * direction. After a 1.5 second pause the sprite gains angle and spin, and it finishes once its
 * drawn y leaves the band of lerpRate around the body. The shadow copies the sprite's position and
 * angle on every update.
 */
package game.overlay;

import graphics.SpriteBatch;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.Probe;
import game.entity.Sprite;
import math.MathUtil;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;

public abstract class SwayingSprite
    extends Actor {

    private Sprite sprite;
    private Probe shadow;

    private float baseY, baseX;
    private float leftX, rightX;

    private float elapsed;

    private float swaySpeed;
    private float swayVelocity;
    private boolean entering;

    private boolean finished;

    public SwayingSprite(ShipController ship, int type, float px, float py) {
        super(ship);
        this.baseX = px;
        // Type -1 skips all setup and leaves sprite and shadow null. render and update then return
        // at once, and getSprite returns null.
        this.finished = (type == -1);
        if (!this.finished) {
            // Each type uses three consecutive atlas sprites starting at this index
            int spritePos = 0;
            // Types outside 322–331 keep index 0, the same sprites as type 323.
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
            this.sprite = new Sprite(
                SpriteAtlas.getBossSprite(spritePos),
                ship);
            this.sprite.setId(315);
            this.shadow = new Probe(
                SpriteAtlas.getBossSprite(spritePos + 1),
                SpriteAtlas.getBossSprite(spritePos + 2),
                ship);

            // The side points sit n on either side of px, where n = px - py + 3 × sprite width.
            // With px 10, py 4 and width 2, n is 12, so leftX is -2 and rightX is 22. If n is
            // negative, leftX lies to the right of rightX.
            float n = px - py + (this.sprite.getWidth() * 3f);
            this.leftX = px - n;
            this.rightX = px + n;
            // The random spin rate, scaled by 51, is applied only after the entry phase.
            this.swaySpeed = MathUtil.randomFloat() * 51f;
            this.baseY = ColorPalette.lerpRate;
            // The sprite starts at rightX when the ship moves toward negative x, otherwise at
            // leftX. update repeats this choice each frame using the body's current movement.
            this.sprite.setPosition(
                ship.getMoveX() < 0f ? this.rightX : this.leftX,
                this.baseY);
            this.entering = true;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if (this.finished) {
            return;
        }
        this.shadow.draw(batch);
        this.sprite.draw(batch);
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (this.finished) {
            return;
        }
        this.baseX += this.body.getPushOffset(this.baseX);
        if (this.entering) {
            this.leftX += this.body.getPushOffset(this.leftX);
            this.rightX += this.body.getPushOffset(this.rightX);
            this.sprite.setPosition(
                this.body.getMoveX() < 0f ? this.rightX : this.leftX,
                this.baseY);
            this.sprite.syncBounds();
            this.sprite.setFlipX(this.body.getMoveX() > 0f);
            // Entry ends when the horizontal gap between the body's x and the sprite's x is at
            // most edgeMargin. onFinished runs before entering is cleared and the sway direction
            // is chosen.
            if (GeometryUtils.distance(
                    this.body.position.x, this.sprite.getX())
                    <= ColorPalette.edgeMargin) {
                this.onFinished();
                this.entering = false;
                this.elapsed = 0f;
                // The sway direction depends on the arrival side: arriving at leftX gives +51 of
                // angle per second, any other position gives -51.
                this.swayVelocity = (this.sprite.getX() == this.leftX)
                    ? 51f
                    : -51f;
            }
        } else {
            this.elapsed += dt;
            // For the first 1.5 seconds after arrival the sprite holds still. After that, each
            // frame adds swayVelocity × dt to its angle and swaySpeed × dt to its spin; at dt 0.02
            // the angle changes by 1.02 per frame.
            if (this.elapsed >= 1.5f) {
                this.sprite.setFlipX(this.sprite.getX() == this.rightX);
                this.sprite.addAngle(this.swayVelocity * dt);
                this.sprite.addSpin(this.swaySpeed * dt);
            }
            this.sprite.syncBounds();
            // The sprite finishes once its drawn y lies more than lerpRate above or below the
            // body's y. It is deactivated, and later render and update calls do nothing.
            if (this.sprite.getDrawY() > this.body.position.y
                    + ColorPalette.lerpRate
                    || this.sprite.getDrawY()
                            < this.body.position.y - ColorPalette.lerpRate) {
                this.finished = true;
                this.sprite.setActive(false);
            }
        }
        // This runs in both phases after the sprite has been placed, so the shadow matches the
        // sprite's position and angle for this frame.
        this.shadow.setPosition(
            this.sprite.getX(),
            this.sprite.getY());
        this.shadow.setAngle(this.sprite.getAngle());
        this.shadow.stepAnimation(timers);
    }

    public abstract void onFinished();

    public Sprite getSprite() {
        return this.sprite;
    }

    public boolean isLocked() {
        return false;
    }
}
