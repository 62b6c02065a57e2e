/*
 * Alternates a steering enemy between two phases that share one timer and one index. In the firing
 * phase it launches its five pooled shots straight ahead, one every 0.25 s. In the slider phase it
 * sends one of five sliders with grabTargetWithOffset every 0.5 s. After the fifth of either kind,
 * the index wraps and the phase flips. The slider phase also moves and resizes both sensors, and
 * resetTarget reads firing and index to choose where to steer.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import app.scene.Slider;
import game.assets.SpriteAtlas;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Implements an enemy which alternates between launching sliders and shooting a stream of bullets.
 */
public class WaveEnemy extends SteeringActor {

	/**
	 * Both pools hold five entries, so the shared index stays in range for either one.
	 */
	private final SpriteList bullets, beams;
	private float timer;
	private boolean firing;
	private int index;

	public WaveEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		super(shield, target, health, explosion, hitEffect, player);
		
		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(1.8f, 0.2f, 3, 6, 0, 2, 2f);

		// Create a pool of shots.
		bullets = new SpriteList();
		for(int i = 0; i < 5; i += 1) {
			final Shot s = new Shot(SpriteAtlas.getEnemyBulletSprite(14), SpriteAtlas.getEnemyBulletSprite(15), target, 2, 2);
			bullets.add(s);
		}
		
		// Create the sliders.
		beams = new SpriteList();
		for(int i = 0; i < 5; i += 1) {
			final Slider s = new Slider(SpriteAtlas.getEnemyBulletSprite(8), SpriteAtlas.getEnemyBulletSprite(9), target, 2, 0.02f);
			beams.add(s);
		}
	}

	@Override
	public void updateAttack(float delta) {
		// The timer advances each frame in both phases, and each launch zeroes it, so any
		// overshoot is dropped.
		timer += delta;
		
		// Shoot bullets.
		if(firing) {
			// Update bullet properties.
			if(timer >= 0.25f) {
				((Shot) bullets.get(index)).setCenter(getCenterX() + (isFacingLeft() ? -1 : 1) * (getWidth() + ((Shot) bullets.get(index)).getWidth()) / 2, getCenterY());
				((Shot) bullets.get(index)).aimAt(isFacingLeft() ? 3.1415927f : 0, 0);
				// The shot just placed sits half the enemy's width plus half its own width out
				// from the centre, edge to edge with the enemy.
				index += 1;
				
				// Transition to sliders.
				if(index > bullets.size - 1) {
					index = 0;
					firing = false;
				}
				
				timer = 0;
				SoundPlayer.playSound(21);
			}
		}
		// Shoot beams.
		else {
			if(timer >= 1f / 2) {
				// Invoke the slider.
				((Slider) beams.get(index)).grabTargetWithOffset(this, !isFacingLeft(), (isFacingLeft() ? -1 : 1) * (getWidth() + ((Slider) beams.get(index)).getWidth()) / 2);
				index += 1;
				// After each slider, both sensors are resized to the enemy and moved onto its
				// position.
				horizontalSensor.setSize(getWidth(), getHeight());
				verticalSensor.setSize(getWidth(), getHeight());
				verticalSensor.setPosition(getX(), getY());
				horizontalSensor.setPosition(getX(), getY());
				
				// Transition to bullets.
				if(index > beams.size - 1) {
					index = 0;
					firing = true;
					// When the fifth slider goes out, the vertical sensor moves to a y offsetY
					// above or below the player at random. The horizontal sensor is then placed at
					// that same point.
					verticalSensor.setPosition(getX(), player.getY() + offsetY() * randomDirection());
					horizontalSensor.setPosition(verticalSensor.getX(), verticalSensor.getY());
				}
				
				timer = 0;
				SoundPlayer.playSound(0);
			}
		}
	}

	@Override
	public void resetTarget() {
		// While sliding with index at 2 or more, the target x is two enemy widths behind the
		// enemy's facing side. Otherwise it is offsetX from the player in the directionAwayX
		// direction.
		targetX = !firing && index >= 2 ? getX() + (isFacingLeft() ? getWidth() : -getWidth()) * 2 : player.getX() + offsetX() * directionAwayX();
		targetY = player.getY() + offsetY() * randomDirection();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {}

	public SpriteList getSprites() {
		final SpriteList bullets = new SpriteList();
		// The returned list holds the sliders first, then the shots.
		bullets.addAll(this.beams);
		bullets.addAll(this.bullets);
		
		return bullets;
	}

	@Override
	public boolean isBusy() {
		return false;
	}
	
	@Override
	public void revive(float x, float y) {
		super.revive(x, y);
		index = 0;
		// Revive starts in the firing phase with a zeroed timer, so the first shot leaves 0.25 s
		// after revival.
		firing = true;
		timer = 0;
		reset();
	}
}
