/*
 * Extends ChargedTower with a ShotPool. When the enemy is emptied, the pool fires four shots at
 * right angles: 0, π/2, π and 3π/2 radians. The per-frame attack does nothing. getBullets exposes
 * the pool's shots in a new list.
 */
package app.enemy;

import app.scene.ShotPool;
import game.assets.SpriteAtlas;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.util.SpriteList;

/**
 * Implements an enemy which releases bullets in a ring when emptied.
 */
public class RingEnemy extends ChargedTower {
	
	private final ShotPool ring;

	public RingEnemy(Texture shield, Texture armor, ShipController target, int health) {
		super(shield, armor, target, health);
		
		setId(321);

		// Create a ring of bullets.
		ring = new ShotPool(target, SpriteAtlas.getEnemyBulletSprite(4), SpriteAtlas.getEnemyBulletSprite(5), 0.82f, 2, 4);
		attachSprite(3, -1, -1);
	}

	@Override
	public void onEmpty() {
		// Release the ring.
		ring.fireFrom(this, 0, 0);
		ring.fireFrom(this, 1.5707964f, 0);
		ring.fireFrom(this, 3.1415927f, 0);
		ring.fireFrom(this, 4.712389f, 0);
	}

	@Override
	protected void updateAttack(CooldownTimers cooldown, float delta) {}

	public SpriteList getBullets() {
		final SpriteList bullets = new SpriteList();
		bullets.addAll(this.ring.getShots());
		return bullets;
	}
	
	@Override
	public void aimAt(float angle, float x, float y) {
		// The angle is ignored; only the position changes.
		setPosition(x, y);
	}
	
	@Override
	public void revive(float x, float y) {
		super.revive(x, y);
	}
}
