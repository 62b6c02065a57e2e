/*
 * Drives a four-variant tower whose shot is re-placed just past its side turret and aimed outward
 * at a fixed angle each cycle. The constructor sets the body id and sprite, picks the bullet
 * sprite pair and turret frame per variant, and offsets the turret to that side. revive re-centres
 * the turret and randomises the phase. updateAttack advances the launch timer before ticking the
 * turret, and drawExtras draws the turret with the tower.
 */
package app.enemy;

import app.scene.Shot;
import game.assets.SpriteAtlas;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.entity.AnimatedBody;
import game.entity.Sprite;
import math.MathUtil;

/** Turret that relaunches its shot in a fixed direction every 2.1 seconds. */
public class OrbitTurret extends ChargedTower {
    private static final float PERIOD_S = 2.1f;

    private final int variant;
    private final Shot orbit;
    private final AnimatedBody turret;
    private float elapsed;

    public OrbitTurret(Texture t, ShipController shipController, int planetIndex, int variant) {
        super(t, shipController, planetIndex);
        this.variant = variant;

        setGlowing(true);
        switch (variant) {
            case 0: setId(306); attachSprite(6, -1, -1); break;
            case 1: setId(308); attachSprite(7, -1, -1); break;
            case 2: setId(305); attachSprite(4, -1, -1); break;
            case 3: setId(307); attachSprite(5, -1, -1); break;
        }

        // The horizontal variants 0 and 1 use bullet sprites 0 and 1, and the vertical ones use 2
        // and 3. Any variant other than 0 to 2 takes the default branch, with frame 7 on the -y
        // side.
        int turretSheetFrame = 1;
        float turretOffsetX = 0f;
        float turretOffsetY = 0f;
        int bulletIndex0 = 2;
        int bulletIndex1 = 3;
        switch (variant) {
            case 0: turretSheetFrame = 1; turretOffsetX = width / 2f + SpriteAtlas.getDebrisSprite(1).getWidth() / 2f; bulletIndex0 = 0; bulletIndex1 = 1; break;
            case 1: turretSheetFrame = 3; turretOffsetX = -width / 2f - SpriteAtlas.getDebrisSprite(3).getWidth() / 2f; bulletIndex0 = 0; bulletIndex1 = 1; break;
            case 2: turretSheetFrame = 5; turretOffsetY = height / 2f + SpriteAtlas.getDebrisSprite(5).getHeight() / 2f; bulletIndex0 = 2; bulletIndex1 = 3; break;
            default: turretSheetFrame = 7; turretOffsetY = -height / 2f - SpriteAtlas.getDebrisSprite(7).getHeight() / 2f; bulletIndex0 = 2; bulletIndex1 = 3; break;
        }

        orbit = new Shot(
            SpriteAtlas.getEnemyBulletSprite(bulletIndex0),
            SpriteAtlas.getEnemyBulletSprite(bulletIndex1),
            shipController, 1.0f, 1.8f);
        turret = new AnimatedBody(SpriteAtlas.getDebrisSprite(turretSheetFrame), shipController, this);
        turret.setOffset(turretOffsetX, turretOffsetY);
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        // The turret's offset is relative, so the turret is re-placed from the tower's centre
        // after super.revive.
        turret.setCenter(getCenterX() + turret.getOffsetX(), getCenterY() + turret.getOffsetY());
        // A random starting phase below PERIOD_S keeps towers revived together from launching on
        // the same frame.
        elapsed = MathUtil.randomUpTo(PERIOD_S);
    }

    @Override
    protected void drawExtras(SpriteBatch batch) {
        turret.draw(batch);
    }

    @Override
    public void aimAt(float angle, float x0, float y0) {
        // Only the position is used; the launch angle comes from the variant, not from the caller.
        setPosition(x0, y0);
    }

    @Override
    protected void updateAttack(CooldownTimers timers, float dt) {
        // The shot is placed from the turret's centre before turret.update runs, so it uses the
        // turret position left from the previous frame or from revive.
        updateOrbitProjectile(dt);
        turret.update(timers, dt);
    }

    /** Launch direction in radians for the current variant. */
    private float orbitAngle() {
        switch (variant) {
            case 0: return 0f;
            case 2: return 1.5707964f;
            case 3: return 4.712389f;
            default: return 3.1415927f;
        }
    }

    private void updateOrbitProjectile(float delta) {
        elapsed += delta;
        if (elapsed < PERIOD_S) return;

        float a = orbitAngle();
        // The launch point is half the turret's size plus 1 beyond the turret's centre along a, so
        // a turret of size 10 at angle 0 puts the shot 6 units along +x.
        orbit.setCenter(
            turret.getCenterX() + MathUtil.cos(a) * (turret.getSize() / 2f + 1f),
            turret.getCenterY() + MathUtil.sin(a) * (turret.getSize() / 2f + 1f));
        orbit.aimAt(a, 0f);
        // The flag is set on every launch, so only variant 3 mirrors the shot and every other
        // variant clears the flip.
        orbit.setFlipX(variant == 3);
        // Carrying the remainder keeps the cadence: elapsed 2.0 plus dt 0.15 gives 2.15, which
        // fires and leaves 0.05.
        elapsed -= PERIOD_S;

        // The sound plays only when isNearLine holds for this tower and sensor; the launch itself
        // happens either way.
        if (GeometryUtils.isNearLine(this, sensor)) {
            SoundPlayer.playSound(11);
        }
    }

    public Sprite getOrbit() { return orbit; }
}
