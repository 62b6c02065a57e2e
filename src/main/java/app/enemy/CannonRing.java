/*
 * Enemy core guarded by four cannons. A cannon that is hit while the core is not charging is
 * removed and counted, and the charge restarts. The core passes hits to its base handler only
 * after all cannons have been counted. Cannon handlers and the core share hitCount, and revive
 * zeroes it and respawns every cannon at the core centre.
 */
package app.enemy;

import graphics.SpriteBatch;
import game.graphics.Texture;
import game.assets.SpriteAtlas;
import game.entity.Cannon;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Ring of four cannons. The core only takes hits once every cannon has been destroyed.
 */
public class CannonRing extends ChargedTower {
    /**
     * Cannons knocked out since the last revive; compared against cannons.size to unlock the core.
     */
    private int hitCount;
    private final SpriteList<Cannon> cannons;

    public CannonRing(Texture baseSheet, Texture gaugeSheet, ShipController ship, int rank) {
        super(baseSheet, gaugeSheet, ship, rank);

        setId(301);
        setPersistent(true);

        cannons = new SpriteList();
        // Cannons alternate between the two sprite pairs, so cannons 0 and 2 share one look and 1
        // and 3 the other.
        boolean colour = false;
        for (int i = 0; i < 4; i++) {
            var cannon = new Cannon(SpriteAtlas.getDebrisSprite(colour ? 39 : 41),
                    SpriteAtlas.getDebrisSprite(colour ? 40 : 42), ship, this) {
                @Override
                public void onHit(Sprite sprite) {
                    if (!CannonRing.this.isCharging()) {
                        setActive(false);
                        CannonRing.this.hitCount++;
                        CannonRing.this.resetCharge();

                        // Glowing is switched on from the fourth counted cannon and off at exactly
                        // the third.
                        if (CannonRing.this.hitCount > 3) {
                            CannonRing.this.setGlowing(true);
                        } else if (CannonRing.this.hitCount > 2) {
                            CannonRing.this.setGlowing(false);
                        }
                    }
                }
            };

            cannon.setId(606);

            cannon.setHitPoints(4);
            cannons.add(cannon);

            colour = !colour;
        }
        // Offsets of 8 set the cannons in a cross, one on each side of each axis.
        cannons.get(0).setOffset(-8, 0);
        cannons.get(1).setOffset(0, -8);
        cannons.get(2).setOffset(8, 0);
        cannons.get(3).setOffset(0, 8);

        attachSprite(2, -1, -1);
    }

    @Override
    public void onHit(Sprite sprite) {
        // Hits are ignored while charging or while fewer than all four cannons have been counted.
        if (!isCharging() && hitCount >= cannons.size)
            super.onHit(sprite);
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);

        hitCount = 0;

        for (var cannon : cannons)
            cannon.spawnAt(getCenterX(), getCenterY());
    }

    @Override
    public void draw(SpriteBatch sprites) {
        // Cannons are drawn before the core, so the core appears on top.
        for (var cannon : cannons)
            if (cannon.isActive())
                cannon.draw(sprites);

        super.draw(sprites);
    }

    @Override
    protected void updateAttack(CooldownTimers sprites, float delta) {
    }

    @Override
    public void aimAt(float row, float x, float y) {
    }

    public void resetCannons() {
        setActive(false);
        for (var cannon : cannons)
            cannon.setActive(false);
        SoundPlayer.playSound(15);
        SoundPlayer.playSound(16);
        SoundPlayer.playSound(17);
    }

    public SpriteList copyCannons() {
        var collection = new SpriteList();
        collection.addAll(cannons);
        return collection;
    }
}
