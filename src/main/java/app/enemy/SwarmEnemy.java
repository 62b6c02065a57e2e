/*
 * Cycles a steering enemy between a 1.5 s pause and a burst. The burst launches its 16 pooled
 * bullets one every 0.04 s. Each bullet's angle is straight ahead plus a random value between -π
 * and π divided by 6. After the sixteenth bullet the pause restarts, so a cycle lasts about 1.5 +
 * 16 × 0.04 = 2.14 s.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.assets.SpriteAtlas;
import game.graphics.Texture;
import math.MathUtil;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Implements an enemy which shoots a fast stream of bullets at the player.
 */
public class SwarmEnemy extends SteeringActor {

	private final SpriteList bullets;
	private float timer;
	private boolean firing;
	private int index;
	
	public SwarmEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		super(shield, target, health, explosion, hitEffect, player);
		
		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(2, 0.2f, 2, 4, 0, 2, 2f);

		// Create a pool of bullets.
		bullets = new SpriteList();
		for(int i = 0; i < 16; i += 1) {
			final Shot s = new Shot(SpriteAtlas.getEnemyBulletSprite(25), SpriteAtlas.getEnemyBulletSprite(26), target, 1f, 2f);
			bullets.add(s);
		}
	}

	@Override
	public void updateAttack(float delta) {
		// Shoot out bullets.
		if(firing) {
			timer += delta;
			// Each bullet is placed half its own width plus half the enemy's width out from the
			// centre, so it starts just beyond the enemy's facing edge.
			if(timer >= 0.04f) {
				((Shot) bullets.get(index)).setCenter(getCenterX() + (isFacingLeft() ? -1 : 1) * (((Shot) bullets.get(index)).getWidth() / 2 + width / 2), getCenterY());
				
				// Aim the bullet with a random spread, in radians.
				float angle = (isFacingLeft() ? 3.1415927f : 0) + MathUtil.randomBetween(-3.1415927f, 3.1415927f) / 6;
				((Shot) bullets.get(index)).aimAt(angle, 0);
				index += 1;
				
				if(index > bullets.size - 1) {
					index = 0;
					firing = false;
				}
				
				SoundPlayer.playSound(21);
				// Subtracting the interval keeps leftover time. At about 0.0167 s per frame, a
				// bullet leaves every two or three frames.
				timer -= 0.04f;
			}
		}
		else {
			timer += delta;
			if(timer >= 1.5f) {
				firing = true;
				timer = 0;
			}
			
		}
	}

	@Override
	public void resetTarget() {
		// The target x is offsetX to a random side of the player.
		targetX = player.getX() + offsetX() * randomDirection();
		targetY = player.getY();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {}

	public SpriteList getSprites() {
		final SpriteList bullets = new SpriteList();
		bullets.addAll(this.bullets);
		
		return bullets;
	}

	@Override
	public boolean isBusy() {
		return false;
	}
	
	@Override
	public void revive(float x, float y) {
		// Revive starts in the pause, so the first bullet leaves 1.54 s after revival.
		super.revive(x, y);
		timer = 0;
		firing = false;
		index = 0;
		reset();
	}
}
