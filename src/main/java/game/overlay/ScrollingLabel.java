/*
 * Floats a short score or text label from a given point for two seconds, blinking as it moves.
 * showNumber or showText arm it by setting the text, colour, start point and direction, and by
 * resetting its age. update then moves it each frame, follows the body's push offset and places
 * the label relative to the body's position. It clears active once two seconds have passed. render
 * draws the label only while active and while the blink flag is set.
 */
package game.overlay;

import graphics.SpriteBatch;
import game.ui.TextLabel;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;

public class ScrollingLabel
    extends Actor {

    private final TextLabel label;

    private float speed;
    private float posY;
    private float age;

    private float posX;
    private boolean active;
    private boolean flip;

    public ScrollingLabel(ShipController ship) {
        super(ship);
        this.label = new TextLabel(ship, "_", 0, 1);
        this.label.setVisible(false);
    }

    @Override
    public void render(SpriteBatch batch) {
        if (!this.active) {
            return;
        }
        if (this.flip) {
            this.label.draw(batch);
        }
    }

    @Override
    public void update(CooldownTimers timers, float dt) {
        if (!this.active) {
            return;
        }
        // speed is only ever -1 or 1, so posY changes by 15 units per second; with dt 0.1 that is
        // 1.5 units per update.
        this.posY += this.speed * 15f * dt;
        this.posX += this.body.getPushOffset(this.posX);
        this.label.setPosition(this.posX - this.body.position.x, this.posY - this.body.position.y);
        this.label.refresh();
        this.age += dt;
        if (this.age >= 2f) {
            this.active = false;
        }
        if (timers.isFired(2)) {
            // Toggling on timer 2 makes the label blink. flip starts true, so the label is drawn
            // on the first frame after arming.
            this.flip = (this.flip == false);
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void showNumber(float x, float y, int score) {
        this.label.setText(Integer.toString(score));
        this.label.setColor(1);
        // A start y greater than the body's y gets speed -1, so posY decreases. Any other y gets
        // +1.
        this.speed = (y > this.body.position.y) ? -1f : 1f;
        // Keeps the label within the body's horizontal span. With body x 10, width 8 and label
        // width 2, an x of 20 becomes 14 - 1 = 13 and an x of 0 becomes 1 + 6 = 7.
        if (x > this.body.position.x + this.body.width / 2f) {
            x = this.body.position.x + this.body.width / 2f
                    - this.label.getWidth() / 2f;
        } else if (x < this.body.position.x - this.body.width / 2f) {
            x = this.label.getWidth() / 2f + (this.body.position.x
                    - this.body.width / 2f);
        }
        this.posX = x;
        this.posY = y;
        this.age = 0f;
        this.active = true;
        this.flip = true;
    }

    /**
     * Arms the label the same way as showNumber, except that the text and colour come from the
     * caller instead of the score's digits and colour 1.
     */
    public void showText(float x, float y, String text, int color) {
        this.label.setText(text);
        this.label.setColor(color);
        this.speed = (y > this.body.position.y) ? -1f : 1f;
        if (x > this.body.position.x + this.body.width / 2f) {
            x = this.body.position.x + this.body.width / 2f
                    - this.label.getWidth() / 2f;
        } else if (x < this.body.position.x - this.body.width / 2f) {
            x = this.label.getWidth() / 2f + (this.body.position.x
                    - this.body.width / 2f);
        }
        this.posX = x;
        this.posY = y;
        this.age = 0f;
        this.active = true;
        this.flip = true;
    }
}
