/*
 * Runs the player sprite each frame. update copies the front leg's normalized position into
 * progress before stepping the leg and the tail. It then picks the charge, fast or idle sprite,
 * flips facing by the sign of the tail output, and advances the hit overlay and the stun blinker.
 * Last it recenters the body, shield and bite overlays and starts or stops the looping sound.
 * onHit decrements the health dial and picks a damage effect from the count that remains, and
 * revive resets this state.
 */
package actors;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import motion.Blinker;
import motion.Servo;
import motion.Spring;
import effects.Effect;
import game.util.SpriteList;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.world.Level;
import game.entity.AnimatedBody;
import game.entity.Sprite;
import ui.RoundDial;
import game.entity.Entity;

/**
 * Player sprite made of a leg spring, a tail servo, a stun blinker and bite and hit overlays.
 * setHealthBar must be called before any damaging collision, or decrement throws
 * NullPointerException.
 */
public class PlayerActor extends Sprite {
	/**
	 * Starts with player sprites 1 and 2, the same pair updateBodyPose picks for high progress,
	 * and is recentered on this sprite each update.
	 */
	protected AnimatedBody bodyPart;
	
	/**
	 * onHit decrements this dial and reads the new count, which picks between deactivating, the
	 * critical effect, the damaged effect and clearing.
	 */
	private RoundDial  healthBar;
	
	/**
	 * Set by a hit of kind 608, even while stunned or paused, and cleared once hitTimer passes
	 * 0.75 seconds.
	 */
	private boolean 	hitFlash;
	private float 		hitTimer;
	private final Spring frontLeg;
	/**
	 * Copied before frontLeg steps, so it holds the value from the previous update.
	 */
	private float 		progress;
	private final Servo tail;
	/**
	 * While enabled the player counts as stunned and onHit applies no damage. revive disables it.
	 */
	private final Blinker dashState;
	/**
	 * Records whether loop sound 34 is running, so loopSound and stopSound fire once per crossing
	 * rather than every frame.
	 */
	private boolean 	wasFlashing;
	private final Entity   biteSprite;
	private final AnimatedBody shieldSprite;
	private final Effect    effects;
	/**
	 * Holds player sprites 5 to 11, which gives seven frames at indices 0 to 6 for chargeStep.
	 */
	private final SpriteList    chargeFrames;
	private       float         chargeTimer;
	private       int           chargeStep;
	private       boolean       chargeActive;
	private       boolean       paused;
	private final AnimatedBody hitSprite;
	
	public PlayerActor(ShipController s) {
		super(s);
		
		setId(401);
		setSprite(SpriteAtlas.getPlayerSprite(0));
		
		setActive(true);

		bodyPart = new AnimatedBody(SpriteAtlas.getPlayerSprite(1), SpriteAtlas.getPlayerSprite(2), s, this);
		
		frontLeg        = new Spring(true, this, 1.6f, 0.4f, true);
		tail            = new Servo(true, this, 1.25f, 0.625f, false);
		dashState       = new Blinker(false, 2, 0.4f);
		effects         = new Effect(s, this);
		
		// The bite overlay follows the camera's position on every update, not the player's.
		biteSprite      = new Entity(SpriteAtlas.getExplosionSprite(1), SpriteAtlas.emptySprite, s, 0.2f) {  
			@Override
			public void start() {
				setSprite(SpriteAtlas.getExplosionSprite(1));
				// PlayerActor.this.biteSprite is this same anonymous entity, so start() re-applies
				// the size set right after construction.
				PlayerActor.this.biteSprite.setSize(ColorPalette.moveStep, ColorPalette.scrollSpeed);
				Level level = sensor.position;
				setCenter(level.x, level.y);
				super.start();
			}
			
			@Override
			public void onUpdate(CooldownTimers timers, float dt) {
				Level level = sensor.position;
				setCenter(level.x, level.y);
			}
		};
		
		biteSprite.setSize(ColorPalette.moveStep, ColorPalette.scrollSpeed);
		biteSprite.setPlayCount(1);
		
		shieldSprite    = new AnimatedBody(SpriteAtlas.getShipSprite(28), s, this);
        shieldSprite.setOffset(-4.0f, -4.0f);
        hitSprite       = new AnimatedBody(SpriteAtlas.getEnemyBulletSprite(6), SpriteAtlas.getEnemyBulletSprite(7), s, this);
        wasFlashing     = false;
        
        chargeFrames    = new SpriteList();
        for (int i = 5; i <= 11; i++) {
            chargeFrames.add(SpriteAtlas.getPlayerSprite(i));
        }
	}
	
	// Starts or stops sound 34 when the progress crosses the midpoint.
	private void updateFlashState() {
	    if(!isActive())
	        return;
	       
	    // At exactly 0.5 neither branch runs and the current sound state is kept.
	    if(!wasFlashing && progress > 0.5f) {
	        SoundPlayer.loopSound(34);
	        wasFlashing = true;
	    }
	    else if(wasFlashing && progress < 0.5f) {
	        SoundPlayer.stopSound(34);
	        wasFlashing = false;
	    }
	}
	
	private void readProgress() {
		progress = frontLeg.getNormalizedPosition();
	}
	
	@Override
    public void onHit(Sprite sprite) {
    	// Kind 608 restarts the hit overlay from zero time, before the stun and pause checks run.
    	if(sprite.getKind() == 608) {
    		hitFlash = true;
    		hitTimer = 0;
    	}
    	
    	// Stunned or paused hits are ignored, so the blinker gives a grace period after each
    	// damaging hit.
    	if(!isStunned() && !paused) {
	    	biteSprite.start();
	    	dashState.enable();
	    	
	    	// The count is read after the decrement. For example, 3 becomes 2 and shows damaged, 2
	    	// becomes 1 and shows critical, and 1 becomes 0 and deactivates.
	    	healthBar.decrement();
	    	
	    	if(healthBar.getCount() <= 0) {
	    	    // The loop must be stopped here because updateFlashState returns early once the
	    	    // sprite is inactive.
	    	    SoundPlayer.stopSound(34);
	    	    wasFlashing = false;
	    	    setActive(false);
	    	}
	    	else if(healthBar.getCount() <= 1) {
	    		effects.showCritical();
	    	}
	    	else if(healthBar.getCount() <= 2) {
	    		effects.showDamaged();
	    	}
	    	else {
	    		effects.clearDamage();
	    	}
    	}
    }
	
	@Override
    public void revive(float x, float y) {
        super.revive(x, y);
        
        // Setting the target to the current y makes the charge check in update compare y with
        // itself, so a revive does not set off the charge animation.
        tail.setTarget(getY());
        dashState.disable();
        effects.clearDamage();
        // Clearing the flag lets updateFlashState call loopSound again at the next crossing above
        // the midpoint.
        wasFlashing = false;
        biteSprite.stopSweep();
        bodyPart.sync();
        shieldSprite.sync();
        shieldSprite.setCenter(getCenterX(), getCenterY());
        
        chargeActive = false;
        chargeTimer  = 0.0f;
        chargeStep   = 0;
    }
	
	public Spring  getFrontLeg() { return frontLeg; }
	public Servo   getTail() { return tail; }
	
	/**
	 * Returns the raw spring position, unlike progress, which holds the normalized value.
	 */
	public float   getFrontLegValue() { return frontLeg.getPosition(); }
	
	public boolean isStunned() { return dashState.isEnabled(); }
	
	/**
	 * Restores the low-progress region pair, sprites 2 and 3, that updateBodyPose also uses.
	 */
	public void    resetBodyPose() {
	    bodyPart.setSprite(SpriteAtlas.getPlayerSprite(2));
	    bodyPart.setSecondRegion(SpriteAtlas.getPlayerSprite(3));
	     
		bodyPart.setSize(bodyPart.getWidth(), bodyPart.getHeight());
	}
	
	public void setHealthBar(RoundDial healthBar) { this.healthBar = healthBar; }
	
	public void setPaused(boolean paused) { this.paused = paused; }
	
	@Override
    public void update(CooldownTimers timers, float dt) {
    	// Reading before frontLeg.update means the pose and the sound below react to last frame's
    	// spring value.
    	readProgress();
    	frontLeg.update(timers, dt);
    	tail.update(timers, dt);
    	
        // A large enough gap to the target starts the charge animation.
        if (!chargeActive && GeometryUtils.distance(getY(), tail.getTarget()) >= 46.0f) {
            // Sound 36 plays once per charge start, because the guard needs chargeActive to be
            // false.
            SoundPlayer.playSound(36);
            chargeActive = true;
            chargeTimer  = 0.0f;
        }
        if (chargeActive) {
            chargeTimer += dt;
            // Advances one frame every 0.075 seconds and keeps the rest of the time. With dt 0.1
            // the step advances and the timer keeps 0.025. There is at most one step per update.
            if (chargeTimer >= 0.075f) {
                chargeStep++;
                // The last index is 6. Steps 1 to 6 show sprites 6 to 11, then step 7 wraps to 0,
                // shows sprite 5 and ends the charge. The next charge starts again from step 0.
                if (chargeStep > chargeFrames.size - 1) {
                    chargeStep   = 0;
                    chargeActive = false;
                }
                setSprite((Texture) chargeFrames.get(chargeStep));
                chargeTimer -= 0.075f;
            }
        } else {
        	// The fast sprite 13 is shown when the tail output is more than 95% of its maximum
        	// speed in either direction. For example, 9.6 out of 10 gives 0.96.
        	setSprite(Math.abs(tail.getOutput() / tail.getMaxSpeed()) > 0.95f ? SpriteAtlas.getPlayerSprite(13) :SpriteAtlas.getPlayerSprite(0));
        }
    	
    	// Facing changes only on a sign change of the tail output. An output of exactly 0 keeps
    	// the current facing, and sound 37 plays once per turn.
    	if(isFlipped() && tail.getOutput() > 0) {
    		setFlipped(false);
            SoundPlayer.playSound(37);
    	}
    	else if(!isFlipped() && tail.getOutput() < 0) {
    		setFlipped(true);
            SoundPlayer.playSound(37);
    	}
    	if(hitFlash) {
    		hitTimer += dt;
    		hitSprite.sync();
    		// The hit overlay animates for 0.75 seconds of accumulated dt after the last kind-608
    		// hit.
    		hitSprite.stepAnimation(timers);
    		
    		if(hitTimer >= 0.75f) {
    			hitFlash = false;
    			hitTimer = 0;
    		}
    	}
    	
    	syncBounds();
    	
    	if(dashState.isEnabled()) {
    		dashState.update(timers, dt);
    	}
    	
    	updateBodyPose(timers, dt);
    	effects.update(timers, dt);
    	
    	shieldSprite.sync();
    	shieldSprite.setCenter(getCenterX(), getCenterY());
    	
    	updateFlashState();
    	
    	// Only an active bite overlay is stepped, and its onUpdate recenters it.
    	if(biteSprite.isActive()) {
    		biteSprite.update(timers, dt);
    	}
    }
	
	protected void updateBodyPose(CooldownTimers timers, float dt) {
	     // At exactly 0.5 this uses the high pair, sprites 1 and 2, while updateFlashState leaves
	     // the sound unchanged.
	     if (progress < 0.5f) {
	         bodyPart.setRegions(SpriteAtlas.getPlayerSprite(2), SpriteAtlas.getPlayerSprite(3));
	     } else {
	         bodyPart.setRegions(SpriteAtlas.getPlayerSprite(1), SpriteAtlas.getPlayerSprite(2));	         
	     }
	     
	     bodyPart.update(timers, dt);
	     bodyPart.setCenter(getCenterX(), getCenterY());
	}
	
	@Override
    public void drawSprite(SpriteBatch batch) {
    	shieldSprite.draw(batch);
    }
    
	@Override
    public void draw(SpriteBatch batch) {
		if(biteSprite.isActive()) {
			biteSprite.draw(batch);
		}
		
		// The main sprite is drawn only while the blinker reports on, so stunning makes it flicker
		// while the body part stays visible.
		if(dashState.isOn()) {
			super.draw(batch);
		}
    	bodyPart.draw(batch);
		effects.draw(batch);
		
		if(hitFlash) {
			hitSprite.draw(batch);
		}
    }
}
