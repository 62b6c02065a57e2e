/*
 * Drives a tower enemy that, once per 2.65-second cycle, places its shot just beyond its own edge
 * in one of four fixed directions chosen by variant, and aims the shot that way. The constructor
 * picks the body sprite, builds the shot and attaches a turret body offset to the same side.
 * revive re-centres the turret and randomises the cycle phase. Each updateAttack ticks the turret
 * and then the launch timer, and drawExtras adds the turret to the tower's drawing.
 */
package app.enemy;

import app.scene.Shot;
import actors.PlayerActor;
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

public class OrbitCannon extends ChargedTower {
    private static final float PERIOD_S = 2.65f;

    /**
     * Selects the sprite ids, turret frame, offset side and launch angle. A value outside 0 to 3
     * sets no id, uses turret frame 48 on the -y side and launches at angle π.
     */
    private final int variant;
    private final Shot orbit;
    protected final float radius;
    private final float period = PERIOD_S;
    protected AnimatedBody turret;
    private float elapsed;

    public OrbitCannon(Texture t, ShipController shipController, int planetIndex, PlayerActor player, int variant) {
        super(t, shipController, planetIndex);
        this.variant = variant;

        switch (variant) {
            case 0: setId(317); attachSprite(21, -1, -1); break;
            case 1: setId(319); attachSprite(23, -1, -1); break;
            case 2: setId(316); attachSprite(20, -1, -1); break;
            case 3: setId(318); attachSprite(22, -1, -1); break;
        }

        setGlowing(true);
        orbit = new Shot(
            SpriteAtlas.getEnemyBulletSprite(6),
            SpriteAtlas.getEnemyBulletSprite(7),
            shipController, 2.0f, 0.9f) {
            @Override
            public void onHit(Sprite sprite) {}
        };
        orbit.setId(608);
        // Launch distance from the tower centre is the shot size plus 2, so a shot of size 6
        // starts 8 units out.
        radius = orbit.getSize() + 2f;

        int turretSheetFrame;
        float offsetX;
        float offsetY;
        // The turret sits flush against one side, half the tower's extent plus half the turret
        // frame's. Variants 0 to 3 place it on +x, -x, +y and -y, matching the direction of each
        // launch angle.
        if (variant == 0) {
            turretSheetFrame = 46;
            offsetX = width / 2f + SpriteAtlas.getDebrisSprite(46).getWidth() / 2f;
            offsetY = 0f;
        } else if (variant == 1) {
            turretSheetFrame = 50;
            offsetX = -width / 2f - SpriteAtlas.getDebrisSprite(50).getWidth() / 2f;
            offsetY = 0f;
        } else if (variant == 2) {
            turretSheetFrame = 44;
            offsetX = 0f;
            offsetY = height / 2f + SpriteAtlas.getDebrisSprite(44).getHeight() / 2f;
        } else {
            turretSheetFrame = 48;
            offsetX = 0f;
            offsetY = -height / 2f - SpriteAtlas.getDebrisSprite(48).getHeight() / 2f;
        }

        turret = new AnimatedBody(SpriteAtlas.getDebrisSprite(turretSheetFrame), shipController, this);
        turret.setOffset(offsetX, offsetY);
        elapsed = 0f;
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        // The turret's offset is relative, so it is re-placed from the tower's centre after
        // super.revive.
        turret.setCenter(getCenterX() + turret.getOffsetX(), getCenterY() + turret.getOffsetY());
        orbit.setId(608);
        // Starting from a value given by MathUtil.randomUpTo(period) staggers the first launch, so
        // towers revived together need not fire on the same frame.
        elapsed = MathUtil.randomUpTo(period);
    }

    @Override
    protected void drawExtras(SpriteBatch batch) {
        turret.draw(batch);
    }

    @Override
    public void aimAt(float angle, float x0, float y0) {
        // The requested angle is ignored and only the position is taken, because the launch
        // direction is fixed per variant.
        setPosition(x0, y0);
    }

    @Override
    protected void updateAttack(CooldownTimers timers, float dt) {
        turret.update(timers, dt);
        updateOrbitProjectile(dt);
    }

    /** Launch direction in radians for the current variant. */
    private float angle() {
        switch (variant) {
            case 0: return 0f;
            case 2: return 1.5707964f;
            case 3: return 4.712389f;
            default: return 3.1415927f;
        }
    }

    private void updateOrbitProjectile(float delta) {
        elapsed += delta;
        // Subtracting period instead of zeroing keeps the overshoot: elapsed 2.5 plus dt 0.2 gives
        // 2.7, which fires and leaves 0.05. At most one launch happens per call, even when dt
        // spans several periods.
        if (elapsed >= period) {
            float a = angle();
            // The shot is placed radius units from the tower centre along a. For variant 2, a is
            // π/2, so the shot appears radius units along +y.
            orbit.setCenter(getCenterX() + MathUtil.cos(a) * radius, getCenterY() + MathUtil.sin(a) * radius);
            orbit.aimAt(a, 0f);
            elapsed -= period;
            // The sound plays only when isNearLine holds for this tower and sensor; the launch
            // itself happens either way.
            if (GeometryUtils.isNearLine(this, sensor)) {
                SoundPlayer.playSound(12);
            }
        }
    }

    public Sprite getOrbit() { return orbit; }
}
