/*
 * Keeps a fixed set of DualCannon entities, built once in the constructor, and fires them in
 * round-robin order. render and update pass drawing and per-frame updates only to cannons that are
 * active. fireNext aims the cannon under the cursor from the given probe and moves the cursor on,
 * and attachAll gives every cannon an extra animated cannon body.
 */
package app.scene;

import game.entity.Probe;
import game.entity.Sprite;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

import java.util.Iterator;

public class CannonBank extends Actor {
    private final SpriteList items;
    /**
     * Index of the cannon that fireNext uses next; it starts at 0 and wraps back to 0 after the
     * last item.
     */
    private int cursor;

    public CannonBank(
            Texture sprites,
            Texture damage,
            ShipController owner,
            int amount,
            float speed,
            float rotation
    ) {
        super(owner);
        items = new SpriteList();

        for (int i = 0; i < amount; i++) {
            items.add(new DualCannon(sprites, damage, owner, rotation, speed));
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        Iterator<Sprite> it = items.iterator();
        Sprite item;

        while (it.hasNext()) {
            item = it.next();
            if (item.isActive()) {
                item.draw(batch);
            }
        }
    }

    @Override
    public void update(CooldownTimers timers, float seconds) {
        Iterator<Sprite> it = items.iterator();
        Sprite item;

        while (it.hasNext()) {
            item = it.next();
            if (item.isActive()) {
                item.update(timers, seconds);
            }
        }
    }

    public SpriteList getItems() {
        return items;
    }

    /**
     * The cannon under the cursor is reused even if it is still active, since aimAndFire respawns
     * it; with three cannons, successive calls use 0, 1, 2, 0. At least one cannon must exist.
     */
    public void fireNext(Probe owner, float speedTarget) {
        ((DualCannon) items.get(cursor)).aimAndFire(owner, speedTarget);
        cursor++;
        if (cursor > items.size - 1) {
            cursor = 0;
        }
    }

    public void attachAll(Texture sprites, Texture damage) {
        Iterator<Sprite> it = items.iterator();
        DualCannon item;

        while (it.hasNext()) {
            item = (DualCannon) it.next();
            item.attachCannon(sprites, damage);
        }
    }
}
