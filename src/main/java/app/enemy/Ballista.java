/*
 * Ballista alternates between a three-shot horizontal volley and a sweep from one of two
 * SweepingBlocker launchers. While firing is set, updateAttack sends the pooled shots out one at a
 * time. After the third shot it clears firing and sets sweepPending. updateTimer then waits 1.5 s,
 * starts the launcher chosen by facing and loops sound 3. The anonymous stopSweep overrides close
 * the cycle: when a sweep ends they set firing again and stop that sound, so the next volley
 * follows with no extra bookkeeping.
 */
package app.enemy;

import actors.PlayerActor;
import app.scene.Shot;
import app.scene.SweepingBlocker;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.SoundPlayer;

public class Ballista extends SteeringActor {
    /**
     * Fixed pool of three shots reused round-robin through index; the pool size is the volley
     * length.
     */
    private final game.util.SpriteList shots;
    private final SweepingBlocker leftLauncher;
    private final SweepingBlocker rightLauncher;
    /**
     * firing and sweepPending mark the two phases; revive starts a life in the firing phase.
     */
    private boolean firing;
    private boolean sweepPending;
    private int index;
    private float spacing;
    private float timer;

    public Ballista(final game.graphics.Texture region, final ShipController attackController, final int speed, final game.graphics.Texture idle, final game.graphics.Texture attack, final PlayerActor target) {
        super(region, attackController, speed, idle, attack, target);
        this.setId(302);
        this.attachSprite(33, -4.0f, -4.0f);
        this.configureMovement(2.0f, 0.2f, 3, 6, 0, 2, 3.0f);
        this.shots = new game.util.SpriteList();
        for (int i = 0; i < 3; ++i) {
            this.shots.add(new Shot(SpriteAtlas.getEnemyBulletSprite(18), SpriteAtlas.getEnemyBulletSprite(19), attackController, 2.0f, 2.0f));
        }
        // The launchers are given a list holding only the target player as their last argument.
        final game.util.SpriteList playerList = new game.util.SpriteList();
        playerList.add(target);
        // When this launcher's sweep ends, re-arm the volley and silence the sweep sound started
        // in updateTimer.
        this.leftLauncher = new SweepingBlocker(SpriteAtlas.getBlastSprite(2), SpriteAtlas.getBlastSprite(3), attackController, 1.5f, SpriteAtlas.getBlastSprite(0), SpriteAtlas.getBlastSprite(1), SpriteAtlas.getBlastSprite(4), SpriteAtlas.getBlastSprite(5), this, 0, this.sprites, playerList) {
            @Override
            public void stopSweep() {
                super.stopSweep();
                Ballista.this.firing = true;
                SoundPlayer.stopSound(3);
            }
        };
        // Same as the left launcher, but built with side argument 1 instead of 0.
        this.rightLauncher = new SweepingBlocker(SpriteAtlas.getBlastSprite(2), SpriteAtlas.getBlastSprite(3), attackController, 1.5f, SpriteAtlas.getBlastSprite(0), SpriteAtlas.getBlastSprite(1), SpriteAtlas.getBlastSprite(4), SpriteAtlas.getBlastSprite(5), this, 1, this.sprites, playerList) {
            @Override
            public void stopSweep() {
                super.stopSweep();
                Ballista.this.firing = true;
                SoundPlayer.stopSound(3);
            }
        };
    }

    @Override
    public void updateAttack(final float delta) {
        // spacing only grows in the firing phase, so time spent sweeping never counts toward the
        // next shot.
        if (this.firing) {
            this.spacing += delta;
            // Shots are at least 0.4 s apart. While the path is blocked spacing keeps growing, so
            // a shot goes out on the first frame the path clears.
            if (this.spacing >= 0.4f && this.hasClearPath()) {
                ((Shot)this.shots.get(this.index)).setCenter(this.getCenterX() + (this.isFacingLeft() ? -1.0f : 1.0f) * ((((Shot)this.shots.get(this.index)).getWidth() + this.getWidth()) / 2.0f), this.getCenterY());
                ((Shot)this.shots.get(this.index)).aimAt(this.isFacingLeft() ? 3.1415927f : 0.0f, 0.0f);
                ++this.index;
                // With three shots, index runs 0, 1, 2. After the third shot it wraps to 0 and
                // hands over to the sweep phase, so a full volley takes at least 0.8 s.
                if (this.index > this.shots.size - 1) {
                    this.index = 0;
                    this.firing = false;
                    this.sweepPending = true;
                }
                SoundPlayer.playSound(12);
                // Reset only after a shot is actually fired.
                this.spacing = 0.0f;
            }
        }
    }

    @Override
    public void resetTarget() {
        // X stands off from the player on the side given by directionAwayX and Y matches the
        // player, so horizontal shots line up with the target.
        this.targetX = this.player.getX() + this.offsetX() * this.directionAwayX();
        this.targetY = this.player.getY();
    }

    @Override
    protected void faceTarget() {
        // Facing is frozen while either launcher sweeps, so turning cannot change direction
        // mid-sweep.
        if (!this.rightLauncher.isActive() && !this.leftLauncher.isActive()) {
            super.faceTarget();
        }
    }

    @Override
    public void updateAnimation() {
    }

    @Override
    public void updateTimer(final float delta) {
        // Counts only after a volley; 1.5 s later the sweep starts and the timer is cleared for
        // the next round.
        if (this.sweepPending) {
            this.timer += delta;
            if (this.timer >= 1.5f) {
                this.sweepPending = false;
                this.timer = 0.0f;
                (this.isFacingLeft() ? this.rightLauncher : this.leftLauncher).start();
                // The actor is marked ready and not waiting, and a fresh target is set before the
                // sweep sound loop begins.
                this.setReady(true);
                this.setWaiting(false);
                this.resetTarget();
                this.updateTargets();
                SoundPlayer.loopSound(3);
            }
        }
    }

    /**
     * Builds a new list on each call: both launchers, then the three shots.
     */
    public game.util.SpriteList getWeapons() {
        final game.util.SpriteList weaponSprites = new game.util.SpriteList();
        weaponSprites.addAll(this.rightLauncher, this.leftLauncher);
        weaponSprites.addAll(this.shots);
        return weaponSprites;
    }

    /**
     * Clears every phase counter so a revived Ballista begins with a fresh volley from shot 0.
     */
    @Override
    public void revive(final float x, final float y) {
        super.revive(x, y);
        this.index = 0;
        this.firing = true;
        this.spacing = 0.0f;
        this.sweepPending = false;
        this.timer = 0.0f;
        this.reset();
    }

    /**
     * Both launchers are stopped; their overrides set firing, which updateAttack may act on if it
     * still runs.
     */
    @Override
    public void onEmpty() {
        super.onEmpty();
        this.leftLauncher.stopSweep();
        this.rightLauncher.stopSweep();
        SoundPlayer.stopSound(3);
    }

    /**
     * Busy only during the 1.5 s wait between a volley and its sweep.
     */
    @Override
    public boolean isBusy() {
        return this.sweepPending;
    }
}
