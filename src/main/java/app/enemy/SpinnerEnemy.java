package app.enemy;

import actors.PlayerActor;
import game.assets.ColorPalette;
import app.scene.ShotPool;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Implements an enemy which shoots out vertical sheets of energy attached to a projectile.
 */
public class SpinnerEnemy extends SteeringActor {

	private float cooldownTimer, waveOffset;
	private boolean waveActive;
	private final ShotPool waves;
	private final float spacing;
	
	public SpinnerEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		super(shield, target, health, explosion, hitEffect, player);
		waveOffset = 0.75f;

		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(2.5f, 0.25f, 3, 6, 3, 6, 2f);

		// Create a pool of waves.
		waves = new ShotPool(target, SpriteAtlas.getEnemyBulletSprite(4), SpriteAtlas.getEnemyBulletSprite(5), 3.5f, 0.75f, 16);
		// With 16 waves, spacing is 1.5 / 8 = 0.1875. The offsets run from -0.65625 to 0.65625,
		// symmetric because waveOffset is half of 1.5.
		spacing = 1.5f / ((float) waves.getCount() / 2);
	}

	@Override
	public void updateAttack(float delta) {
		// Check for active waves.
		for(Object w : waves.getShots()) {
			// A new volley fires only once every wave from the last one is gone.
			if(((Sprite) w).isActive()) {
				return;
			}
		}
		
		// Fire vertical waves.
		for(int i = 0; i < waves.getCount() / 2; i += 1) {
			final float offset = -waveOffset + i * spacing + spacing / 2;
			// Each offset is fired once up and once down, so 8 pairs use all 16 waves.
			waves.fireVector(getCenterX(), getCenterY(), offset, 0.5f);
			waves.fireVector(getCenterX(), getCenterY(), offset, -0.5f);
		}

		SoundPlayer.playSound(20);
		waveActive = true;
	}

	@Override
	public void resetTarget() {
		targetX = player.getX();
		// The target y flips sign depending on whether the locator is above ColorPalette.lerpRate. It is
		// not added to the locator's y.
		targetY = player.getY() > ColorPalette.lerpRate ? -1 * offsetY() : 1 * offsetY();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {
		if(waveActive) {
			cooldownTimer += delta;
			// The enemy reports busy for 0.5 s after each volley.
			if(cooldownTimer >= 0.5f) {
				waveActive = false;
				cooldownTimer = 0;
			}
		}
	}

	public SpriteList getSprites() {
		final SpriteList waves = new SpriteList();
		waves.addAll(this.waves.getShots());
		return waves;
	}

	@Override
	public boolean isBusy() {
		return waveActive;
	}
	
	@Override
	public void revive(float x, float y) {
		super.revive(x, y);
		waveActive = false;
		cooldownTimer = 0;

		reset();
	}
}
