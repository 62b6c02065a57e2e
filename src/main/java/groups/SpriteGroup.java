/*
 * Ties an enemy to the sprites it owns for updating and drawing. update runs the enemy while it is
 * active, and its live sprites alongside it. render and the second draw pass each draw the enemy
 * first, then the live sprites. isDone reports when the group can be dropped.
 */
package groups;

import app.enemy.ChargedTower;

import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import graphics.SpriteBatch;

/**
 * One enemy of a lane with the sprites it fires or carries. The group is updated and drawn as a
 * whole; it is done once the enemy is gone and none of its sprites is still live, or at the latest
 * LINGER seconds after the enemy went, when the leftovers are switched off.
 */
public class SpriteGroup extends Actor {
    /** Longest time the sprites of a gone enemy may stay live. */
    private static final float LINGER = 4.0f;

    private final ChargedTower enemy;
    private SpriteList<Sprite> sprites;
    /**
     * Seconds since the enemy was last seen active; 0 while it is active.
     */
    private float goneTime;

    public SpriteGroup(ShipController body, ChargedTower enemy) {
        this(body, enemy, new SpriteList<Sprite>());
    }

    public SpriteGroup(ShipController body, ChargedTower enemy, SpriteList sprites) {
        super(body);
        this.enemy = enemy;
        this.sprites = sprites;
    }

    public SpriteGroup(ShipController body, ChargedTower enemy, Sprite sprite) {
        this(body, enemy);
        // Goes into the list that the two-argument constructor has just created.
        this.sprites.add(sprite);
    }

    public ChargedTower getEnemy() {
        return enemy;
    }

    public SpriteList<Sprite> getSprites() {
        return sprites;
    }

    public void setSprites(SpriteList sprites) {
        this.sprites = sprites;
    }

    public boolean isDone() {
        if (enemy.isActive()) {
            return false;
        }
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        if (enemy.isActive()) {
            // A revived enemy restarts the count, so its sprites get the full LINGER again after
            // it next goes.
            goneTime = 0;
            enemy.update(timers, delta);
        } else {
            goneTime += delta;
        }
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                // With delta 0.5, the ninth frame after the enemy went brings goneTime to 4.5 and
                // switches every live sprite off, so isDone holds from then on.
                if (goneTime > LINGER) {
                    sprite.setActive(false);
                } else {
                    // Inactive sprites are skipped, so a switched-off sprite is neither updated
                    // nor drawn until something switches it back on.
                    sprite.update(timers, delta);
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        if (enemy.isActive()) {
            enemy.draw(batch);
        }
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                sprite.draw(batch);
            }
        }
    }

    /**
     * Second pass: the parts drawn over every sprite (drawSprite).
     */
    @Override
    public void draw(SpriteBatch batch) {
        if (enemy.isActive()) {
            enemy.drawSprite(batch);
        }
        for (Sprite sprite : sprites) {
            if (sprite.isActive()) {
                sprite.drawSprite(batch);
            }
        }
    }
}
