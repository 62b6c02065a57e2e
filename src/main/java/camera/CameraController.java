/*
 * Builds the player's weapon sprites once from the clamped loadout and then drives them each frame
 * from the ship's state. The constructor fills the pools. init switches everything off, and begin
 * and align bring the drone and the following sprites onto the ship. firePrimary and fireSpecial
 * activate pooled sprites, which update then moves, times out and keeps near the camera. The state
 * shared between calls is the gun cooldown, the ram timer, the orbit angle and two flags for the
 * looped ray and shield sounds, so each loop is stopped once. Nothing is allocated after
 * construction, and a full pool drops the extra shot.
 */
package camera;

import actors.PlayerActor;

import app.scene.Shot;

import game.assets.SpriteAtlas;
import game.entity.Entity;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

import graphics.SpriteBatch;

import math.MathUtil;

/**
 * The player's weapons, built from the loadout (MainGame.gun, special, drone; each 0 to 3, other
 * values count as 0). All its sprites are made up front and listed once in getDrawables, which the
 * collision handler tests against the enemies; they are live only while active.
 * <ul>
 * <li>gun (firePrimary): 0 laser, one fast bolt (b0/b1, sound 2); 1 blast, three
 * short-range energy balls in a fan (f0/f1, sound 14); 2 missiles, two missiles that speed up
 * (b6/b7, sound 24); 3 ray, a beam ahead of the ship for RAY_TIME seconds (b12/b13, sound 3).</li>
 * <li>special (fireSpecial): 0 bomb, a blast that grows around the ship, clears enemy shots and
 * hurts every enemy it touches (explosion2/3, sound 5); 1 shield, a bubble around the ship for
 * SHIELD_TIME seconds that stops shots and pushes enemies away (sh28, sound 25); 2 flares, eight
 * flares thrown all around that burn shots and enemies they touch (f2/f3, sound 20); 3 barrier, a
 * wall set ahead of the ship for BARRIER_TIME seconds (b8/b9, sound 0).</li>
 * <li>drone: 0 none; 1 orb, circles the ship (add0/add1); 2 ram, flies ahead of the ship and lunges
 * forward on each primary fire (add2/add3); 3 shooter, follows above the ship and fires a bolt of
 * its own with each primary fire (add4/add5, shots b2/b3, sound 18). Drones are not hurt; they
 * stop shots and hurt the enemies they touch.</li>
 * </ul>
 * Shots have id 600 (team 6, so enemy shots pass them by); the other weapon sprites have ids 402
 * to 408 (the player's team), so enemy shots end on them.
 */
public class CameraController extends Actor {
    /**
     * Seconds the ray stays on after a primary fire; firing again while it is on restarts the
     * count.
     */
    public static final float RAY_TIME = 0.35f;
    /**
     * Passed as the lifetime of the shield, barrier and bomb Guards respectively.
     */
    public static final float SHIELD_TIME = 3.0f;
    public static final float BARRIER_TIME = 4.0f;
    public static final float BOMB_TIME = 0.5f;
    public static final float FLARE_TIME = 1.5f;

    private static final float PI = (float) Math.PI;
    private static final float TWO_PI = 2.0f * PI;
    /**
     * Seconds between primary shots, indexed by gun; clampLoadout keeps the index within 0 to 3,
     * so the blast (gun 1), for example, fires at most every 0.35 s.
     */
    private static final float[] GUN_COOLDOWN = {0.15f, 0.35f, 0.5f, 0.6f};
    /**
     * Ray width in world units, used both for the Beam's size and by frontX to put its near end at
     * the ship's nose.
     */
    private static final float RAY_LENGTH = 96.0f;
    /**
     * Final side of the square bomb: its onUpdate grows it at BOMB_SIZE / BOMB_TIME = 144 units
     * per second and caps it here.
     */
    private static final float BOMB_SIZE = 72.0f;
    private static final int FLARE_COUNT = 8;
    /**
     * Distance of the orb drone's centre from the ship's centre.
     */
    private static final float ORB_RADIUS = 16.0f;
    /**
     * The ram drone's extra forward reach at the peak of a lunge; RAM_TIME is the length of the
     * whole lunge in seconds.
     */
    private static final float RAM_REACH = 48.0f;
    private static final float RAM_TIME = 0.5f;

    private final PlayerActor player;
    private final int gun;
    private final int special;
    private final int drone;

    /** Every sprite below, in collision order: specials and drone first, then shots. */
    private final SpriteList<Sprite> drawables = new SpriteList<>();
    /**
     * Primary-fire pool for laser, blast and missiles; stays empty for the ray.
     */
    private final SpriteList<Shot> shots = new SpriteList<>();
    /**
     * Bolts for the shooter drone, kept apart from the gun's pool so that drone fire never uses up
     * the gun's shots.
     */
    private final SpriteList<Shot> droneShots = new SpriteList<>();
    /**
     * Filled only for special 2; these flares are also in drawables.
     */
    private final SpriteList<Shot> flares = new SpriteList<>();
    /**
     * Set only for gun 3, otherwise null.
     */
    private Beam ray;
    /**
     * Set for specials 0, 1 and 3 and null for flares; fireSpecial and align use it for those
     * three without a null check.
     */
    private Guard guard;
    /**
     * Null when drone is 0; every use checks for that.
     */
    private Sprite droneSprite;

    /**
     * Counts down in update, and firePrimary does nothing while it is above zero; it may end
     * slightly below zero, which counts as ready.
     */
    private float gunCooldown;
    /**
     * Orbit angle in radians for the orb, advanced at 3 rad/s and wrapped back into 0 to 2π.
     */
    private float droneAngle;
    /**
     * Remaining lunge time; above zero means a lunge is running and firePrimary will not start
     * another.
     */
    private float ramTimer;
    /**
     * True while the looped ray or shield sound plays, so a loop is stopped only once and only
     * after it was started.
     */
    private boolean raySounding;
    private boolean shieldSounding;

    public CameraController(ShipController body, PlayerActor player, int gun, int special, int drone) {
        super(body);
        this.player = player;
        this.gun = clampLoadout(gun);
        this.special = clampLoadout(special);
        this.drone = clampLoadout(drone);
        // The build order fixes the order of drawables: special sprites, then the drone and its
        // bolts, then the gun's sprites. render draws in that order, so shots appear over the
        // specials.
        buildSpecial();
        buildDrone();
        buildGun();
    }

    /**
     * Any out-of-range value falls back to the first option: -1 or 4 gives 0, while 2 stays 2.
     */
    private static int clampLoadout(int value) {
        return value < 0 || value > 3 ? 0 : value;
    }

    private void buildSpecial() {
        switch (special) {
            case 1:
                // Shield: a 24 by 24 bubble with id 403, recentred on the ship every frame while
                // it is active.
                guard = new Guard(SpriteAtlas.getShipSprite(28), SpriteAtlas.getShipSprite(28), body, SHIELD_TIME, 403);
                guard.setSize(24.0f, 24.0f);
                guard.setBlocking(true);
                drawables.add(guard);
                break;
            case 2:
                for (int index = 0; index < FLARE_COUNT; ++index) {
                    Shot flare = new Flare(body);
                    flares.add(flare);
                    drawables.add(flare);
                }
                break;
            case 3:
                // Barrier: a thin 4 by 40 wall with id 405, placed once in front of the ship and
                // left there.
                guard = new Guard(SpriteAtlas.getBulletSprite(8), SpriteAtlas.getBulletSprite(9), body, BARRIER_TIME, 405);
                guard.setSize(4.0f, 40.0f);
                guard.setBlocking(true);
                drawables.add(guard);
                break;
            default:
                // Bomb, id 402: fireSpecial resets it to the ship's size, and this override
                // enlarges it every frame.
                guard = new Guard(SpriteAtlas.getExplosionSprite(2), SpriteAtlas.getExplosionSprite(3), body, BOMB_TIME, 402) {
                    @Override
                    public void onUpdate(CooldownTimers timers, float delta) {
                        // Grows from the ship's size to BOMB_SIZE, about its centre.
                        float size = Math.min(BOMB_SIZE, getWidth() + (BOMB_SIZE / BOMB_TIME) * delta);
                        // The centre is read before setSize and restored after it, so the bomb
                        // keeps its centre. From 16 wide with a delta of 0.1 it becomes 16 + 14.4
                        // = 30.4, and it reaches 72 after about 0.39 s, inside its 0.5 s lifetime.
                        float centerX = getCenterX();
                        float centerY = getCenterY();
                        setSize(size, size);
                        setCenter(centerX, centerY);
                    }
                };
                drawables.add(guard);
                break;
        }
    }

    private void buildDrone() {
        if (drone == 0) {
            return;
        }
        // Power-up regions come in pairs: drone 1 uses 0/1, drone 2 uses 2/3 and drone 3 uses 4/5.
        int region = 2 * (drone - 1);
        droneSprite = new Sprite(SpriteAtlas.getPowerUpSprite(region), SpriteAtlas.getPowerUpSprite(region + 1), body) {
            @Override
            public void onHit(Sprite other) {
                // Drones are never hurt.
            }
        };
        // Gives ids 406, 407 and 408 for orb, ram and shooter.
        droneSprite.setId(405 + drone);
        droneSprite.setPersistent(true);
        droneSprite.setChannel(2);
        drawables.add(droneSprite);
        if (drone == 3) {
            // Four bolts, fired one per primary fire; a fire while all four are in flight gets no
            // bolt.
            for (int index = 0; index < 4; ++index) {
                Shot shot = new Shot(SpriteAtlas.getBulletSprite(2), SpriteAtlas.getBulletSprite(3), body, 0.8f, 4.0f);
                shot.setPersistent(true);
                droneShots.add(shot);
                drawables.add(shot);
            }
        }
    }

    private void buildGun() {
        switch (gun) {
            case 1:
                // Twelve energy balls, enough for four volleys of three.
                for (int index = 0; index < 12; ++index) {
                    addShot(new Shot(SpriteAtlas.getFireSprite(0), SpriteAtlas.getFireSprite(1), body, 0.45f, 3.2f));
                }
                break;
            case 2:
                // Eight missiles, enough for four pairs.
                for (int index = 0; index < 8; ++index) {
                    addShot(new Missile(body));
                }
                break;
            case 3:
                ray = new Beam(body);
                drawables.add(ray);
                break;
            default:
                // Eight bolts for the default laser.
                for (int index = 0; index < 8; ++index) {
                    addShot(new Shot(SpriteAtlas.getBulletSprite(0), SpriteAtlas.getBulletSprite(1), body, 0.9f, 4.0f));
                }
                break;
        }
    }

    private void addShot(Shot shot) {
        shot.setPersistent(true);
        shots.add(shot);
        drawables.add(shot);
    }

    public int getGun() {
        return gun;
    }

    public int getSpecial() {
        return special;
    }

    public int getDrone() {
        return drone;
    }

    /**
     * Arms the loadout: every weapon sprite off, cooldowns and sustained sounds stopped.
     */
    public void init() {
        // This also switches off the drone, which comes back through begin or on the next update
        // while the ship is active.
        for (Sprite sprite : drawables) {
            sprite.setActive(false);
        }
        gunCooldown = 0.0f;
        ramTimer = 0.0f;
        droneAngle = 0.0f;
        stopSounds();
    }

    /**
     * Puts the weapons on the ship: the drone, if any, comes into play beside it.
     */
    public void begin() {
        // The drone is activated only while the ship is in play; otherwise update activates it
        // later.
        if (droneSprite != null && player.isActive()) {
            droneSprite.setActive(true);
        }
        align();
    }

    /**
     * Moves what follows the ship (drone, shield, ray) onto the ship's current place.
     */
    public void align() {
        if (droneSprite != null) {
            // Share 1 snaps the drone onto its target, unlike the easing used in update.
            placeDrone(1.0f);
        }
        // guard is never null here because special 1 always builds it; the barrier and bomb are
        // not moved.
        if (special == 1 && guard.isActive()) {
            guard.setCenter(player.getCenterX(), player.getCenterY());
        }
        if (ray != null && ray.isActive()) {
            placeRay();
        }
    }

    /**
     * The list of player-side sprites for collision tests. It never changes.
     */
    public SpriteList<Sprite> getDrawables() {
        return drawables;
    }

    /**
     * Sign for horizontal offsets: -1 when facing left, +1 when facing right.
     */
    private float facing() {
        return player.isFacingLeft() ? -1.0f : 1.0f;
    }

    /**
     * Left edge for something of the given width placed just ahead of the ship. Facing right, it
     * starts at the ship's right edge; facing left, it ends at the ship's left edge, so a ship at
     * x 100 and a 96-wide ray give 4.
     */
    private float frontX(float width) {
        return player.isFacingLeft() ? player.getX() - width : player.getX() + player.getWidth();
    }

    /**
     * First inactive shot in pool order, or null when every shot is in flight.
     */
    private Shot freeShot(SpriteList<Shot> pool) {
        for (Shot shot : pool) {
            if (!shot.isActive()) {
                return shot;
            }
        }
        return null;
    }

    private void fire(SpriteList<Shot> pool, float x, float y, float angle) {
        // When the pool is full, nothing is fired; the caller has already set the cooldown and
        // still plays the sound.
        Shot shot = freeShot(pool);
        if (shot != null) {
            // y is the wanted centre line, so half the shot's height is subtracted.
            shot.setPosition(x, y - shot.getHeight() / 2.0f);
            shot.aimAt(angle, 0.0f);
        }
    }

    /**
     * Primary fire, gated by the gun's cooldown; also triggers the ram and shooter drones.
     */
    public void firePrimary() {
        // Nothing fires while the ship is out of play or the cooldown is still running.
        if (!player.isActive() || gunCooldown > 0.0f) {
            return;
        }
        // The cooldown is set before firing, for every gun including the ray.
        gunCooldown = GUN_COOLDOWN[gun];
        // Angles are in radians, with 0 pointing right and π pointing left.
        float base = player.isFacingLeft() ? PI : 0.0f;
        float centerY = player.getCenterY();
        switch (gun) {
            case 1:
                // Three balls from the same point, in a fan 0.2 rad apart.
                fire(shots, frontX(3.0f), centerY, base - 0.2f);
                fire(shots, frontX(3.0f), centerY, base);
                fire(shots, frontX(3.0f), centerY, base + 0.2f);
                SoundPlayer.playSound(14);
                break;
            case 2:
                // The missiles start 3 units either side of the centre line, angled 0.1 rad apart.
                // Multiplying by facing() mirrors the spread, so the one at +3 always has a
                // positive vertical component: facing left it gets π − 0.1.
                fire(shots, frontX(4.0f), centerY + 3.0f, base + 0.1f * facing());
                fire(shots, frontX(4.0f), centerY - 3.0f, base - 0.1f * facing());
                SoundPlayer.playSound(24);
                break;
            case 3:
                // Firing again while the ray is on only restarts its timer and moves it; the loop
                // sound starts just once.
                ray.setActive(true);
                ray.timer = RAY_TIME;
                placeRay();
                if (!raySounding) {
                    SoundPlayer.loopSound(3);
                    raySounding = true;
                }
                break;
            default:
                fire(shots, frontX(4.0f), centerY, base);
                SoundPlayer.playSound(2);
                break;
        }
        if (droneSprite != null && droneSprite.isActive()) {
            // A new lunge starts only after the last one has finished.
            if (drone == 2 && ramTimer <= 0.0f) {
                ramTimer = RAM_TIME;
            } else if (drone == 3) {
                // The bolt leaves from the drone's front edge, taking 4 as the bolt width, as
                // frontX does for the laser.
                float x = player.isFacingLeft() ? droneSprite.getX() - 4.0f : droneSprite.getX() + droneSprite.getWidth();
                fire(droneShots, x, droneSprite.getCenterY(), base);
                SoundPlayer.playSound(18);
            }
        }
    }

    /**
     * Special attack of the loadout.
     */
    public void fireSpecial() {
        if (!player.isActive()) {
            return;
        }
        switch (special) {
            case 1:
                // Shield: revive is called even when the shield is already up, and the looping
                // sound is flagged so it can be stopped later.
                guard.revive(0.0f, 0.0f);
                guard.setCenter(player.getCenterX(), player.getCenterY());
                SoundPlayer.loopSound(25);
                shieldSounding = true;
                break;
            case 2:
                // Every flare is relaunched from the ship's centre, including any still flying.
                // With 8 flares the angles are 2π/8 ≈ 0.785 rad apart, starting at 0.
                for (int index = 0; index < flares.size; ++index) {
                    Shot flare = flares.get(index);
                    flare.setCenter(player.getCenterX(), player.getCenterY());
                    flare.aimAt(TWO_PI * index / flares.size, 0.0f);
                }
                SoundPlayer.playSound(20);
                break;
            case 3:
                guard.revive(0.0f, 0.0f);
                // The barrier's centre sits half the ship's width plus 14 units ahead of the
                // ship's centre.
                guard.setCenter(player.getCenterX() + facing() * (player.getWidth() / 2.0f + 14.0f), player.getCenterY());
                SoundPlayer.playSound(0);
                break;
            default:
                guard.revive(0.0f, 0.0f);
                // The bomb restarts at the ship's size, and its onUpdate grows it from there.
                guard.setSize(player.getWidth(), player.getHeight());
                guard.setCenter(player.getCenterX(), player.getCenterY());
                SoundPlayer.playSound(5);
                break;
        }
    }

    /**
     * After a boss: specials end, cooldowns clear and the drone comes back beside the ship.
     */
    public void resetWeapons() {
        // guard is null only for the flare special.
        if (guard != null) {
            guard.setActive(false);
        }
        for (Shot flare : flares) {
            flare.setActive(false);
        }
        gunCooldown = 0.0f;
        ramTimer = 0.0f;
        stopSounds();
        // begin reactivates the drone if the ship is in play and realigns the drone, the shield
        // and the ray.
        begin();
    }

    /**
     * Runs instead of the ship's update while the ship is out of play: everything stops.
     */
    public void updateWithoutPlayer() {
        // This includes the drone; update reactivates it once the ship is back in play.
        for (Sprite sprite : drawables) {
            sprite.setActive(false);
        }
        stopSounds();
    }

    private void stopSounds() {
        if (raySounding) {
            SoundPlayer.stopSound(3);
            raySounding = false;
        }
        if (shieldSounding) {
            SoundPlayer.stopSound(25);
            shieldSounding = false;
        }
    }

    private void placeRay() {
        // Puts the ray's near end at the ship's nose, centred vertically on the ship.
        ray.setPosition(frontX(RAY_LENGTH), player.getCenterY() - ray.getHeight() / 2.0f);
    }

    /**
     * Moves the drone toward its place by the given share (1 = snap).
     */
    private void placeDrone(float share) {
        float targetX;
        float targetY;
        if (drone == 1) {
            // Orb: a point on a circle of radius 16 at droneAngle; share is forced to 1 so the orb
            // follows exactly.
            targetX = player.getCenterX() + MathUtil.cos(droneAngle) * ORB_RADIUS;
            targetY = player.getCenterY() + MathUtil.sin(droneAngle) * ORB_RADIUS;
            share = 1.0f;
        } else if (drone == 2) {
            // The lunge goes out and back: a triangle over RAM_TIME.
            float lunge = ramTimer <= 0.0f ? 0.0f : 1.0f - Math.abs(2.0f * ramTimer / RAM_TIME - 1.0f);
            // Worked values: ramTimer 0.5 gives |2 − 1| = 1, so lunge 0; 0.25 gives lunge 1, the
            // full 48 units; 0.125 gives 0.5. The drone sits the ship's half width plus 6 units,
            // plus that reach, ahead of the ship's centre.
            targetX = player.getCenterX() + facing() * (player.getWidth() / 2.0f + 6.0f + lunge * RAM_REACH);
            targetY = player.getCenterY();
            share = 1.0f;
        } else {
            // Shooter: 8 units behind the ship's centre and half the ship's height plus 6 off its
            // centre line. It is the only drone that eases toward its target.
            targetX = player.getCenterX() - facing() * 8.0f;
            targetY = player.getCenterY() + player.getHeight() / 2.0f + 6.0f;
        }
        // A linear step toward the target: share 0.5 closes half the gap, and 1 lands on it.
        float centerX = droneSprite.getCenterX() + (targetX - droneSprite.getCenterX()) * share;
        float centerY = droneSprite.getCenterY() + (targetY - droneSprite.getCenterY()) * share;
        droneSprite.setCenter(centerX, centerY);
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        // Keeps the ship and its weapons within half a world width of the camera when the view
        // wraps.
        body.confine(player);
        if (gunCooldown > 0.0f) {
            gunCooldown -= delta;
        }
        for (Shot shot : shots) {
            // Only shots in flight are updated and kept near the camera.
            if (shot.isActive()) {
                shot.update(timers, delta);
                body.confine(shot);
            }
        }
        for (Shot shot : droneShots) {
            if (shot.isActive()) {
                shot.update(timers, delta);
                body.confine(shot);
            }
        }
        for (Shot flare : flares) {
            if (flare.isActive()) {
                flare.update(timers, delta);
                body.confine(flare);
            }
        }
        if (ray != null) {
            if (ray.isActive()) {
                ray.timer -= delta;
                // The ray ends when its time runs out or when the ship leaves play.
                if (ray.timer <= 0.0f || !player.isActive()) {
                    ray.setActive(false);
                } else {
                    placeRay();
                    ray.stepAnimation(timers);
                }
            }
            // This is checked after the timer step, so the loop stops on the frame the ray goes
            // out, whatever switched it off.
            if (!ray.isActive() && raySounding) {
                SoundPlayer.stopSound(3);
                raySounding = false;
            }
        }
        if (guard != null) {
            if (guard.isActive()) {
                // The shield follows the ship before its own update runs.
                if (special == 1) {
                    guard.setCenter(player.getCenterX(), player.getCenterY());
                }
                guard.update(timers, delta);
                body.confine(guard);
            }
            // This is checked after guard.update, so a shield that ended during that update stops
            // its loop on the same frame.
            if (!guard.isActive() && shieldSounding) {
                SoundPlayer.stopSound(25);
                shieldSounding = false;
            }
        }
        if (droneSprite != null && !droneSprite.isActive() && player.isActive()) {
            // The drone comes along whenever the ship is in play.
            droneSprite.setActive(true);
            placeDrone(1.0f);
        }
        if (droneSprite != null && droneSprite.isActive()) {
            // At 3 rad per second, one orbit takes about 2.1 s.
            droneAngle += 3.0f * delta;
            if (droneAngle > TWO_PI) {
                droneAngle -= TWO_PI;
            }
            // ramTimer only counts down while the drone is active, so a lunge pauses while the
            // drone is out.
            if (ramTimer > 0.0f) {
                ramTimer -= delta;
            }
            // share = min(1, 8·delta): at a delta of 1/60 the drone closes about 0.13 of the gap
            // per frame, and a delta of 0.125 s or more snaps it.
            placeDrone(Math.min(1.0f, 8.0f * delta));
            droneSprite.stepAnimation(timers);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        for (Sprite sprite : drawables) {
            if (sprite.isActive()) {
                sprite.draw(batch);
            }
        }
    }

    /**
     * A weapon sprite that lives for a set time and is not used up by what it touches.
     */
    private static class Guard extends Entity {
        Guard(Texture first, Texture second, ShipController body, float lifetime, int id) {
            super(first, second, body, lifetime);
            setId(id);
            setPersistent(true);
            setChannel(2);
        }

        /**
         * Empty, so a contact leaves the guard in play.
         */
        @Override
        public void onHit(Sprite other) {
        }
    }

    /**
     * The ray: a long thin band ahead of the ship; it hurts what it touches and goes on.
     */
    private static class Beam extends Sprite {
        /**
         * Seconds left; set and counted down by the outer class, not by Beam itself.
         */
        float timer;

        Beam(ShipController body) {
            super(SpriteAtlas.getBulletSprite(12), SpriteAtlas.getBulletSprite(13), body);
            setId(600);
            setPersistent(true);
            setChannel(1);
            setSize(RAY_LENGTH, 3.0f);
        }

        @Override
        public void onHit(Sprite other) {
        }
    }

    /**
     * A missile: starts slow and a little apart from its twin, then speeds up and turns level.
     */
    private static class Missile extends Shot {
        Missile(ShipController body) {
            super(SpriteAtlas.getBulletSprite(6), SpriteAtlas.getBulletSprite(7), body, 1.2f, 1.5f);
        }

        @Override
        public void onUpdate(CooldownTimers timers, float seconds) {
            // Speeds up along its direction of travel by 360 units/s² each second of update; a vx
            // of 0 stays 0 because signum gives 0.
            vx += Math.signum(vx) * 360.0f * seconds;
            // Removes min(1, 3·seconds) of the vertical speed, so at 0.1 s it loses 30% and levels
            // out over time.
            vy -= vy * Math.min(1.0f, 3.0f * seconds);
            // The velocity is changed before super.onUpdate runs.
            super.onUpdate(timers, seconds);
        }
    }

    /**
     * A flare: flies out, slows down and burns out; ends on the first thing of another team.
     */
    private static class Flare extends Shot {
        Flare(ShipController body) {
            super(SpriteAtlas.getFireSprite(2), SpriteAtlas.getFireSprite(3), body, FLARE_TIME, 1.5f);
            setId(404);
            setPersistent(true);
        }

        @Override
        public void onUpdate(CooldownTimers timers, float seconds) {
            // Keeps 1 − 1.5·seconds of both speeds: 0.85 at 0.1 s, and at 0.667 s or longer the
            // flare stops.
            float keep = 1.0f - Math.min(1.0f, 1.5f * seconds);
            vx *= keep;
            vy *= keep;
            super.onUpdate(timers, seconds);
        }
    }
}
