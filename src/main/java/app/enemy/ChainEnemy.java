/*
 * Alternates a steering enemy between a 2 s wait and a charging phase. In the charging phase it
 * fires its 12 pooled projectiles one every 0.15 s, each sent with aimAndFire toward a y near the
 * player's. After the twelfth, index wraps and the wait restarts, so a full cycle lasts about 2 +
 * 12 × 0.15 = 3.8 s.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.DualCannon;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.graphics.Texture;
import math.MathUtil;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Implements an enemy which fires a stream of projectiles at the player.
 */
public class ChainEnemy extends SteeringActor {

	private final SpriteList projectiles;
	private float timer;
	private boolean charging;
	private int index;
	
	public ChainEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		super(shield, target, health, explosion, hitEffect, player);
		
		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(2f, 0.2f, 3, 6, 3, 7, 2f);

		// Create a pool of projectiles.
		projectiles = new SpriteList();
		for(int i = 0; i < 12; i += 1) {
			// Each projectile is a flipped DualCannon with an extra cannon sprite attached. Its
			// onHit is empty, so hits have no effect on it.
			final DualCannon dc = new DualCannon(SpriteAtlas.getEnemyBulletSprite(10), SpriteAtlas.getEnemyBulletSprite(11), target, 2, 0.1f) {
				// Projectiles ignore hits.
				@Override
				public void onHit(Sprite other) {}
			};
			dc.attachCannon(SpriteAtlas.getEnemyBulletSprite(12), SpriteAtlas.getEnemyBulletSprite(13));
			dc.setFlipped(true);
			projectiles.add(dc);
		}
	}

	@Override
	public void updateAttack(float delta) {
		if(!charging) {
			timer += delta;
			if(timer >= 2f) {
				charging = true;
				timer = 0;
			}
		}
		else {
			timer += delta;
			if(timer >= 0.15f) {
				((DualCannon) projectiles.get(index)).aimAndFire(this, player.getY() + randomDirection() * MathUtil.randomUpTo(5) * player.getHeight());
				
				// The aim y is the player's y moved up or down by a random multiple, from
				// randomUpTo(5), of the player's height. Subtracting 0.15 instead of zeroing keeps
				// leftover time, so the firing rhythm holds through long frames.
				timer -= 0.15f;
				index += 1;
				SoundPlayer.playSound(26);
				
				if(index > projectiles.size - 1) {
					index = 0;
					charging = false;
					// The timer is cleared here so the wait counts from zero.
					timer = 0;
				}
			}
		}
	}

	@Override
	public void resetTarget() {
		// The target sits offsetX from the player in the directionAwayX direction, and offsetY
		// above or below the player at random.
		targetX = player.getX() + offsetX() * directionAwayX();
		targetY = player.getY() + offsetY() * randomDirection();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {}

	public SpriteList getSprites() {
		final SpriteList sprites = new SpriteList();
		sprites.addAll(projectiles);
		return sprites;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public void revive(float x, float y) {
		// Revive starts in the waiting phase, so the first projectile leaves 2.15 s after revival.
		super.revive(x, y);
		timer = 0;
		index = 0;
		charging = false;
		reset();
	}
}
