/*
 * Keeps a fixed pool of probes that become wreck sprites at the positions of sprites passed to
 * spawnEffect, plus a list of charge-gauge effects. spawnEffect moves the first free probe into
 * the active list, giving it the wreck sprite that slotForType picks for the sprite's kind and the
 * sprite's position; once the pool is empty it places no more probes. update syncs the active
 * probes' bounds and advances the effects, and render draws the probes first so the effects appear
 * on top of them.
 */
package app.collision;

import app.enemy.ChargedTower;
import app.enemy.SteeringActor;
import effects.Effect;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;
import graphics.SpriteBatch;
import game.entity.Probe;
import game.entity.Sprite;

import java.util.Iterator;

public class ShotPool extends Actor {
    /**
     * Starts with poolSize probes; in this class it only shrinks, as spawnEffect takes probes from
     * it.
     */
    private final SpriteList freePool;
    private final SpriteList activeSprites;
    private final SpriteList emitters;

    public ShotPool(ShipController ship, int poolSize) {
        super(ship);
        this.freePool = new SpriteList();
        this.activeSprites = new SpriteList();
        this.emitters = new SpriteList();

        for (int index = 0; index < poolSize; ++index) {
            this.freePool.add(new Probe(SpriteAtlas.emptySprite, ship));
        }

    }

    /**
     * Maps a sprite kind to one of six wreck slots, for example 310 gives 1 and 321 gives 5; any
     * kind not listed gives -1.
     */
    private int slotForType(int type) {
        switch (type) {
            case 301:
                return 4;
            case 305:
            case 306:
            case 307:
            case 308:
                return 0;
            case 309:
                return 2;
            case 310:
            case 311:
            case 312:
            case 313:
                return 1;
            case 316:
            case 317:
            case 318:
            case 319:
                return 3;
            case 321:
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        Iterator iterator = this.activeSprites.iterator();

        while (iterator.hasNext()) {
            Probe probe = (Probe) iterator.next();
            probe.draw(batch);
        }

        iterator = this.emitters.iterator();

        while (iterator.hasNext()) {
            Effect effect = (Effect) iterator.next();
            effect.draw(batch);
        }

    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        Iterator iterator = this.activeSprites.iterator();

        while (iterator.hasNext()) {
            Probe probe = (Probe) iterator.next();
            probe.syncBounds();
        }

        iterator = this.emitters.iterator();

        while (iterator.hasNext()) {
            Effect effect = (Effect) iterator.next();
            effect.update(timers, delta);
        }

    }

    public void spawnEffect(Sprite sprite) {
        // SteeringActor sprites get neither a gauge nor a wreck probe.
        if (sprite instanceof SteeringActor) {
            return;
        }

        // The gauge is registered before the pool is checked, so a tower's gauge is still tracked
        // when no probe is free.
        if (sprite instanceof ChargedTower) {
            this.emitters.add(((ChargedTower) sprite).getChargeGauge());
        }

        Iterator iterator = this.freePool.iterator();
        Probe probe = iterator.hasNext() ? (Probe) iterator.next() : null;
        if (probe != null) {
            probe.setSprite(SpriteAtlas.getWreckSprite(this.slotForType(sprite.getKind())));
            probe.setPosition(sprite.getX(), sprite.getY());
            this.activeSprites.add(probe);
            // Taking the probe out of the free pool keeps it from being handed out a second time.
            this.freePool.remove(probe, true);
        }
    }
}
