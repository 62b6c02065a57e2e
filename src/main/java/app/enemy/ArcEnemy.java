package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import game.util.SpriteList;
import motion.Orbiter;

/**
 * Implements an enemy which shoots out diagonal blades.
 */
public class ArcEnemy extends SteeringActor {

	private final SpriteList blades;
	private final Sprite shield;
	private final Orbiter orbit;
	private float orbitRadius, cooldownTimer;
	private boolean shooting;
	
	public ArcEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		// The texture parameter shares its name with the shield sprite field.
		super(shield, target, health, explosion, hitEffect, player);
		
		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(2, 0.2f, 3, 6, 0, 0, 3f);

		this.shield = new Sprite(SpriteAtlas.getPowerUpSprite(21), target);
		this.orbit = new Orbiter(true, getWidth() * 2f, 0, 7.5f, 0);
		
		// Create a pool of bullets.
		blades = new SpriteList();
		for(int i = 0; i < 5; i += 1) {
			final Shot s = new Shot(SpriteAtlas.getEnemyBulletSprite(4), SpriteAtlas.getEnemyBulletSprite(5), target, 2, 1.5f);
			blades.add(s);
		}
	}

	@Override
	public void updateAttack(float delta) {
		// Shoot a thrust of bullets.
		if(hasClearPath() && GeometryUtils.intersects(wallSensor, shield)) {
			// Check for active shots in the pool.
			for(Object b : blades) {
				// No new fan is fired while any blade from the last one is still alive.
				if(((Shot) b).isActive()) return;
			}
			
			// Set each bullet's position.
			for(Object b : blades) {
				((Shot) b).setCenter(getCenterX() + (isFacingLeft() ? -1 : 1) * width / 2, getCenterY());
			}
			
			// Set each bullet's trajectory.
			if(isFacingLeft()) {
				((Shot) blades.get(0)).aimAt(2.5132742f, 0);
				((Shot) blades.get(1)).aimAt(2.8274333f, 0);
				((Shot) blades.get(2)).aimAt(3.1415927f, 0);
				((Shot) blades.get(3)).aimAt(3.4557521f, 0);
				((Shot) blades.get(4)).aimAt(3.7699115f, 0);
			}
			else {
				((Shot) blades.get(0)).aimAt(5.6548667f, 0);
				((Shot) blades.get(1)).aimAt(5.969026f, 0);
				((Shot) blades.get(2)).aimAt(6.2831855f, 0);
				((Shot) blades.get(3)).aimAt(6.5973444f, 0);
				((Shot) blades.get(4)).aimAt(6.9115043f, 0);
			}
			
			// Each fan is centred straight ahead, at π facing left or 2π facing right, and steps
			// π/10 per blade. The flag keeps the enemy busy for 1 s.
			shooting = true;
			SoundPlayer.playSound(21);
		}
	}

	@Override
	public void resetTarget() {
		// The enemy steers to the locator's current position.
		targetX = player.getX();
		targetY = player.getY();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {
		if(shooting) {
			cooldownTimer += delta;
			if(cooldownTimer >= 1) {
				shooting = false;
				cooldownTimer = 0;
			}
		}
	}

	public SpriteList getSprites() {
		final SpriteList sprites = new SpriteList();
		sprites.add(shield);
		sprites.addAll(blades);
		return sprites;
	}

	@Override
	public boolean isBusy() {
		return shooting;
	}
	
	@Override
	public void revive(float x, float y) {
		super.revive(x, y);
		shield.spawnAt(getCenterX(), getCenterY());
		orbitRadius = 0;
		// The orbit radius starts again from zero, so the shield grows back out after revival.
		orbit.setRadius(0);
		shooting = false;
		cooldownTimer = 0;
		
		reset();
	}
	
	@Override
	public void onEmpty() {
		super.onEmpty();
		// The orbiting shield is hidden together with the enemy.
		shield.setActive(false);
	}
	
	@Override
	protected void updateAttack(CooldownTimers cooldown, float delta) {
		super.updateAttack(cooldown, delta);
		
		// Grow the orbit radius up to its limit.
		orbitRadius += 4 * 15 * delta;
		// It grows by 60 per second and stops at 12 after 0.2 s.
		if(orbitRadius >= 12) {
			orbitRadius = 12;
		}

		orbit.setRadius(orbitRadius);
		// The orbit turns one way or the other depending on facing.
		orbit.setAcceleration(isFacingLeft() ? -1f : 1f);
		orbit.update(cooldown, delta);
		
		// The shield follows the enemy, offset by the orbit.
		shield.setCenter(getCenterX() + orbit.getX(), getCenterY() + orbit.getY());
	}
}
