/*
 * Keeps a three-level damage state set by the show and clear calls. update toggles between two
 * fire frames whenever timer channel 3 fires, and draw centres the chosen frame on the owner.
 */
package effects;

import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;

import graphics.SpriteBatch;

/**
 * The damage shown on an owner sprite: clear (nothing drawn), damaged (fire frames 0 and 1) or
 * critical (fire frames 2 and 3). The two frames alternate every 0.1 s and are drawn centred on
 * the owner, also after the owner is switched off.
 */
public class Effect {

    private static final int CLEAR = 0;
    private static final int DAMAGED = 1;
    private static final int CRITICAL = 2;
    private static final int CHANNEL = 3;

    private final Sprite owner;
    private int state = CLEAR;
    private boolean secondFrame;

    public Effect(ShipController controller, Sprite owner) {
        this.owner = owner;
    }

    public void showDamaged() {
        state = DAMAGED;
    }

    public void showCritical() {
        state = CRITICAL;
    }

    public void clearDamage() {
        state = CLEAR;
    }

    public void update(CooldownTimers timers, float delta) {
        // The toggle runs in every state, so the flicker phase carries on while damage is cleared
        // and shown again.
        if (timers.isFired(CHANNEL)) {
            secondFrame = !secondFrame;
        }
    }

    public void draw(SpriteBatch batch) {
        if (state == CLEAR) {
            return;
        }
        // Frame index: base 2 for critical and 0 otherwise, plus 1 on the second frame, so
        // critical on its second frame gives 3.
        Texture frame = SpriteAtlas.getFireSprite((state == CRITICAL ? 2 : 0) + (secondFrame ? 1 : 0));
        batch.draw(frame, owner.getCenterX() - frame.getWidth() / 2f,
                owner.getCenterY() - frame.getHeight() / 2f);
    }

}
