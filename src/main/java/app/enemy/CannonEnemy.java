/*
 * Runs a steering enemy through a timed cycle. While not firing, a timer hides the turret sprite
 * at 2 s and switches to firing at 4 s. While firing, one pooled shot is launched straight ahead
 * every 0.325 s until all three are out. The turret is then shown again at the enemy's centre and
 * the move target is recomputed. The turret's visibility also drives resetTarget and gates onHit,
 * so charges can only be spent while the turret is hidden.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import game.assets.SpriteAtlas;
import game.entity.Cannon;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

/**
 * Implements a Turret enemy which shoots at the player after a short delay.
 */
public class CannonEnemy extends SteeringActor {
	
	private final Cannon turret;
	private final SpriteList bullets;
	/**
	 * Seconds spent in the current phase; it is set back to 0 at each shot and at each phase
	 * switch.
	 */
	private float timer;
	/**
	 * The next slot in bullets to launch; it wraps to 0 when the burst ends.
	 */
	private int shotIndex;
	private boolean firing;
	
	public CannonEnemy(Texture shield, ShipController target, int health, Texture explosion, Texture hitEffect, PlayerActor player) {
		super(shield, target, health, explosion, hitEffect, player);
		
		setId(302);
		attachSprite(33, -4, -4);
		configureMovement(1.75f, 0.175f, 3, 6, 1, 2, 3f);
		
		turret = new Cannon(SpriteAtlas.getEnemyBulletSprite(16), SpriteAtlas.getEnemyBulletSprite(17), target, this);
		bullets = new SpriteList();
		
		for(int i = 0; i < 3; i += 1) {
			final Shot s = new Shot(SpriteAtlas.getEnemyBulletSprite(0), SpriteAtlas.getEnemyBulletSprite(1), target, 2, 2);
			bullets.add(s);
		}
	}

	@Override
	public void updateAttack(float delta) {
		if(firing) {
			timer += delta;

			// Start shooting bullets.
			if(timer >= 0.325f) {
				((Shot) bullets.get(shotIndex)).setCenter(getCenterX() + (isFacingLeft() ? -width : width) * 0.5f, getCenterY());
				((Shot) bullets.get(shotIndex)).aimAt(isFacingLeft() ? 3.1415927f : 0, 0);
				
				// With three bullets, the third launch makes shotIndex 3, which is greater than
				// size - 1 = 2, so the burst ends.
				shotIndex += 1;
				
				// Reset state for the next turret shoot.
				if(shotIndex > bullets.size - 1) {
					shotIndex = 0;
					firing = false;
					// The turret reappears at the enemy's centre before resetTarget runs, so the
					// new target is the player's own x.
					turret.setCenter(getCenterX(), getCenterY());
					turret.setActive(true);
					
					reset();
					resetTarget();
					updateTargets();
				}
				
				SoundPlayer.playSound(21);
				// The timer is zeroed rather than reduced by 0.325, so any overshoot from a long
				// frame is dropped.
				timer = 0;
			}
		}
		else {
			// In the idle phase the turret is hidden and the looped sound starts once 2 s have
			// passed. This branch keeps running each frame until 4 s, when the sound stops and
			// firing begins.
			timer += delta;
			
			// Transition to state where turret shoots.
			if(timer >= 4) {
				timer = 0;
				firing = true;
				
				SoundPlayer.stopSound(25);
			}
			else if(timer >= 2) {
				// Hide turret.
				turret.setActive(false);
				SoundPlayer.loopSound(25);
			}
		}
	}

	@Override
	public void resetTarget() {
		// While the turret is shown, the target is the player's x. Otherwise it is offsetX away
		// from the player in the directionAwayX direction.
		targetX = turret.isActive() ? player.getX() : player.getX() + offsetX() * directionAwayX();
		targetY = player.getY();
	}

	@Override
	public void updateAnimation() {}

	@Override
	public void updateTimer(float delta) {}

	public SpriteList getSprites() {
		final SpriteList sprites = new SpriteList();
		sprites.addAll(bullets);
		sprites.add(turret);
		
		return sprites;
	}

	@Override
	public boolean isBusy() {
		return false;
	}
	
	@Override
	public void onHit(Sprite other) {
		// A charge is spent only if the enemy is chargeable and active, the turret is not alive,
		// and the hit cooldown is not running.
		if(isChargeable() && active && !turret.isActive() && !cooldown.isEnabled()) {
			// Each accepted hit costs one charge and starts the cooldown, so further hits are
			// ignored until it ends. For example, 3 → 2 shows the damaged gauge and 2 → 1 shows
			// the critical gauge.
			charges -= 1;
			cooldown.enable();
			
			// Update the charge gauge.
			if(charges < 2) {
				chargeGauge.showCritical();
			}
			else if(charges < 3) {
				chargeGauge.showDamaged();
			}
			
			if(charges <= 0) {
				setActive(false);
				onEmpty();
				
				turret.setActive(false);
				SoundPlayer.stopSound(25);
			}
		}
		
		// reset runs after every hit, whether or not a charge was spent.
		reset();
	}
	
	@Override
	public void revive(float x, float y) {
		// Revive starts in the firing phase with the turret hidden, so the first shot leaves 0.325
		// s after revival.
		timer = 0;
		shotIndex = 0;
		firing = true;
		turret.setActive(false);
		super.revive(x, y);
		reset();
	}
}
