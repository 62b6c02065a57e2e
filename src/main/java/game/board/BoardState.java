/*
 * Keeps a fixed pool of 32 explosion entities, reuses the first free one for each spawnEffect
 * call, and updates and draws only the active ones. A separate list, filled by outside code,
 * remembers sprites from recent contacts. update ages each of them by the frame time in an
 * identity map and drops a sprite once its age passes MEMORY.
 */
package game.board;

import game.assets.SpriteAtlas;
import game.entity.Entity;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import graphics.SpriteBatch;

import math.MathUtil;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The effect board: short explosion flashes spawned at contact points, from a fixed pool, and the
 * sprites that recently took part in a contact (getSprites). A sprite added to that list is
 * forgotten again MEMORY seconds later, so the next contact of a pooled sprite that came back
 * counts as new.
 */
public class BoardState extends Actor {
    private static final int POOL_SIZE = 32;
    private static final float LIFETIME = 0.4f;
    private static final float MEMORY = 0.5f;
    private static final float SPREAD = 3.0f;

    private final SpriteList<Entity> effects = new SpriteList<>();
    private final SpriteList<Sprite> sprites = new SpriteList<>();
    private final Map<Sprite, Float> ages = new IdentityHashMap<>();
    /**
     * Round-robin index into the pool, used only when all 32 effects are active; it wraps with the
     * modulo.
     */
    private int next;

    public BoardState(ShipController body) {
        super(body);
        for (int index = 0; index < POOL_SIZE; ++index) {
            // Explosion regions 2 to 9, in pairs that alternate quickly.
            int first = 2 + 2 * (index % 4);
            // Index 5, for example, gives 5 % 4 = 1, so regions 4 and 5; effects 1, 5, 9 and so on
            // share that pair.
            Entity effect = new Entity(SpriteAtlas.getExplosionSprite(first), SpriteAtlas.getExplosionSprite(first + 1), body, LIFETIME);
            effect.setChannel(2);
            effects.add(effect);
        }
    }

    /**
     * Sprites that took part in a contact during the last MEMORY seconds; the collision handler
     * adds to it.
     */
    public SpriteList<Sprite> getSprites() {
        return sprites;
    }

    /**
     * Flashes one explosion centred near (x, y), a little off at random. When every effect is
     * busy, the busy ones are restarted in turn.
     */
    public void spawnEffect(float y, float x) {
        // Takes y before x. A free effect is preferred; only when none is free does the
        // round-robin take a busy one, so next does not move while any effect is idle.
        Entity effect = null;
        for (Entity candidate : effects) {
            if (!candidate.isActive()) {
                effect = candidate;
                break;
            }
        }
        if (effect == null) {
            effect = effects.get(next);
            next = (next + 1) % effects.size;
        }
        // Each coordinate is shifted by a random amount between -3 and 3.
        effect.spawnAt(x + MathUtil.randomBetween(-SPREAD, SPREAD), y + MathUtil.randomBetween(-SPREAD, SPREAD));
    }

    public int countActiveEffects() {
        // Counts only busy effects, from 0 to 32.
        int count = 0;
        for (Entity effect : effects) {
            if (effect.isActive()) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        for (Entity effect : effects) {
            if (effect.isActive()) {
                effect.update(timers, delta);
            }
        }
        for (Sprite sprite : sprites) {
            // A sprite with no stored age counts as 0, so aging starts on the first update after
            // it is added. With a delta of 0.2 its ages are 0.2 and 0.4, and it is dropped on the
            // third update at 0.6.
            Float age = ages.get(sprite);
            float grown = (age == null ? 0 : age) + delta;
            if (grown > MEMORY) {
                // Removal is by identity, matching the identity-keyed map, so a sprite that comes
                // back later starts again from age 0.
                sprites.remove(sprite, true);
                ages.remove(sprite);
            } else {
                ages.put(sprite, grown);
            }
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        for (Entity effect : effects) {
            if (effect.isActive()) {
                effect.draw(batch);
            }
        }
    }
}
