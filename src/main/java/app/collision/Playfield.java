/*
 * Keeps three lanes of enemy groups fed from reserve pools. The constructor builds every enemy
 * once into three pools, and the spawn methods move an idle group from its pool into one lane:
 * deferred feeds the top lane, deferredWide the middle lane and hidden the bottom lane. Each
 * update first resolves hits between the sprites of every lane and the top lane's enemies, then
 * drops at most one finished group per lane. It then refills the shared shownSprites list with
 * top-lane enemies while updating the groups, and finally rebuilds the off-screen edge markers and
 * updates the dial. render draws the markers, the groups and the dial, while draw draws only the
 * groups; subclasses supply onBallLost, which the hidden-pool enemies call when they empty.
 */
package app.collision;

import app.enemy.AimingTurret;
import app.enemy.ArcEnemy;
import app.enemy.Ballista;
import app.enemy.Cannon;
import app.enemy.CannonEnemy;
import app.enemy.Catapult;
import app.enemy.ChainEnemy;
import app.enemy.ChargedTower;
import app.enemy.ChaserEntity;
import app.enemy.Mortar;
import app.enemy.OrbitCannon;
import app.enemy.OrbitTurret;
import app.enemy.RingEnemy;
import app.enemy.Sentinel;
import app.enemy.ShooterActor;
import app.enemy.SpikeActor;
import app.enemy.SpinnerEnemy;
import app.enemy.StaticActor;
import app.enemy.SwarmEnemy;
import app.enemy.TurretActor;
import app.enemy.WaveEnemy;
import actors.PlayerActor;
import groups.SpriteGroup;
import game.util.SpriteList;
import ui.RoundDial;
import game.entity.Sprite;
import game.assets.SpriteAtlas;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.Position;
import game.player.ShipController;
import graphics.SpriteBatch;

public abstract class Playfield extends Actor {
    /**
     * Many enemies hold this instance through setSprites or their constructors; update clears it
     * and refills it each frame with the enemies of lanesTop.
     */
    private final SpriteList shownSprites;
    /**
     * These are the live lanes, whose groups are updated, rendered and drawn each frame; lanesTop
     * is fed from deferred, lanesMid from deferredWide and lanesBottom from hidden.
     */
    private final SpriteList<SpriteGroup> lanesTop;
    private final SpriteList<SpriteGroup> lanesMid;
    private final SpriteList<SpriteGroup> lanesBottom;
    /**
     * These reserve pools are built once by buildLevel. A group stays in its pool while it is also
     * in a lane, and it becomes reusable once its enemy is inactive.
     */
    private final SpriteList<SpriteGroup> deferred;
    private final SpriteList<SpriteGroup> deferredWide;
    private final SpriteList<SpriteGroup> hidden;
    /**
     * Marker positions, rebuilt from scratch by sortEdgeItems on each update.
     */
    private final SpriteList<Position> leftEdgeItems;
    private final SpriteList<Position> rightEdgeItems;
    /**
     * Scratch lists reused by resolveCollisions and cleared at each call.
     */
    private final SpriteList<Sprite> activeSnapshot;
    private final SpriteList<Sprite> collidables;
    /**
     * Offsets from the camera x for the right and left markers, fixed at construction from the
     * view width.
     */
    private final float rightOffset;
    private final float leftOffset;
    /**
     * Dial showing the charges of the hidden-pool enemies; it is assigned at the end of
     * buildLevel.
     */
    private RoundDial player;

    /**
     * Set to 5 by buildLevel and passed to every hidden-pool enemy and to the dial.
     */
    private int lanes;

    /**
     * buildLevel runs before the edge lists and offsets are set; this order is sound because
     * buildLevel only fills the pools, shownSprites and the dial. The sprites argument reaches
     * only the catapults.
     */
    public Playfield(ShipController body, PlayerActor tileMap, SpriteList sprites) {
        super(body);
        this.lanesTop = new SpriteList<>();
        this.lanesMid = new SpriteList<>();
        this.lanesBottom = new SpriteList<>();
        this.deferred = new SpriteList<>();
        this.deferredWide = new SpriteList<>();
        this.hidden = new SpriteList<>();
        this.shownSprites = new SpriteList();
        this.activeSnapshot = new SpriteList<>();
        this.collidables = new SpriteList<>();
        buildLevel(tileMap, sprites);
        this.leftEdgeItems = new SpriteList<>();
        this.rightEdgeItems = new SpriteList<>();

        // Half the view width less the width of UI sprite 21. For example, a width of 200 and a
        // 12-wide sprite place right markers at camera x plus 88.
        this.rightOffset = body.width / 2f - SpriteAtlas.getUiSprite(21).getWidth();
        this.leftOffset = -body.width / 2f;
    }

    /**
     * Called from each hidden-pool enemy's onEmpty, after that enemy's own handling and before the
     * dial is reset to 0.
     */
    protected abstract void onBallLost();

    /**
     * Removes only the first group whose isDone is true. A lane holding three finished groups
     * therefore needs three updates to empty, and isCleared lags by that many frames.
     */
    private void dropFirstIdle(SpriteList<SpriteGroup> list) {
        SpriteGroup idle = null;

        for (SpriteGroup entry : list) {
            if (entry.isDone()) {
                idle = entry;
                break;
            }
        }
        if (idle != null) {
            list.remove(idle, true);
        }
    }

    // Collects markers at the right or left view edge for enemies lying outside the view
    private void sortEdgeItems() {
        // Both lists are rebuilt with new Position objects on every call, so markers follow the
        // camera and disappear once an enemy re-enters the view.
        this.leftEdgeItems.clear();
        this.rightEdgeItems.clear();

        // An enemy counts as off to the right when its x lies past the view's right edge, and off
        // to the left when its x plus its width lies before the left edge. An enemy overlapping
        // the view even in part gets no marker. With camera x 100 and width 200, an enemy at x 310
        // gets a right marker, one spanning -20 to -10 gets a left marker, and one at 295 gets
        // none. Only x is tested; the marker copies the enemy's y unchanged.
        for (SpriteGroup entry : lanesMid) {
            if (entry.getEnemy().getX() > body.position.x + body.width / 2f) {
                this.rightEdgeItems.add(new Position(body.position.x + rightOffset, entry.getEnemy().getY()));
            } else if (entry.getEnemy().getX() + entry.getEnemy().getWidth() < body.position.x - body.width / 2f) {
                this.leftEdgeItems.add(new Position(body.position.x + leftOffset, entry.getEnemy().getY()));
            }
        }

        // The same test is repeated for the top and bottom lanes; lane order only changes the
        // order in which markers are drawn.
        for (SpriteGroup entry : lanesTop) {
            if (entry.getEnemy().getX() > body.position.x + body.width / 2f) {
                this.rightEdgeItems.add(new Position(body.position.x + rightOffset, entry.getEnemy().getY()));
            } else if (entry.getEnemy().getX() + entry.getEnemy().getWidth() < body.position.x - body.width / 2f) {
                this.leftEdgeItems.add(new Position(body.position.x + leftOffset, entry.getEnemy().getY()));
            }
        }

        for (SpriteGroup entry : lanesBottom) {
            if (entry.getEnemy().getX() > body.position.x + body.width / 2f) {
                this.rightEdgeItems.add(new Position(body.position.x + rightOffset, entry.getEnemy().getY()));
            } else if (entry.getEnemy().getX() + entry.getEnemy().getWidth() < body.position.x - body.width / 2f) {
                this.leftEdgeItems.add(new Position(body.position.x + leftOffset, entry.getEnemy().getY()));
            }
        }
    }

    /**
     * Hidden-pool groups receive the enemy's own list in their constructor, and the enemy is not
     * put in shownSprites.
     */
    private void addHiddenSprite(ChargedTower entity, SpriteList sprites) {
        this.hidden.add(new SpriteGroup(body, entity, sprites));
    }

    /**
     * Entities added to shownSprites here stay there only until the first update, which clears
     * that list and refills it from lanesTop.
     */
    private void addStaticSprite(ChargedTower entity) {
        SpriteGroup spriteGroup = new SpriteGroup(body, entity);
        this.deferred.add(spriteGroup);
        this.shownSprites.add(entity);
    }

    /**
     * Works like addStaticSprite, except that the group's sprite list is set after construction
     * through setSprites.
     */
    private void addMovingSprite(ChargedTower entity, SpriteList sprites) {
        SpriteGroup spriteGroup = new SpriteGroup(body, entity);
        spriteGroup.setSprites(sprites);
        this.deferred.add(spriteGroup);
        this.shownSprites.add(entity);
    }

    /**
     * Builds a group holding a single projectile sprite and places it in the top-lane pool.
     */
    private void addSprite(ChargedTower entity, Sprite projectile) {
        this.deferred.add(new SpriteGroup(body, entity, projectile));
        this.shownSprites.add(entity);
    }

    /**
     * Places the group in the mid-lane pool; unlike the other deferred adds, the entity is not put
     * in shownSprites.
     */
    private void addTimedSprite(ChargedTower entity, Sprite projectile) {
        this.deferredWide.add(new SpriteGroup(body, entity, projectile));
    }

    /**
     * Runs at the start of update, so it sees the positions left by the previous frame's group
     * updates. Only top-lane enemies are targets: enemies in the middle and bottom lanes are never
     * hit here, though their sprites can still hit top-lane enemies.
     */
    private void resolveCollisions() {
        // Gather the sprites of all lanes and the enemies of the top lane
        collidables.clear();
        activeSnapshot.clear();

        for (SpriteGroup entry : lanesTop) {
            activeSnapshot.add(entry.getEnemy());
            collidables.addAll(entry.getSprites());
        }
        for (SpriteGroup entry : lanesMid) {
            collidables.addAll(entry.getSprites());
        }
        for (SpriteGroup entry : lanesBottom) {
            collidables.addAll(entry.getSprites());
        }

        // Collide each active sprite with each active enemy
        for (Sprite a : collidables) {
            for (Sprite b : activeSnapshot) {
                // Sprites of kind 607 are never tested as attackers, although they stay in
                // collidables.
                if (a.isActive() && b.isActive() && a.getKind() != 607) {
                    if (GeometryUtils.intersects(a, b)) {
                        // onHit runs before deactivation. Once a is inactive, the a.isActive check
                        // fails for every later enemy, so a sprite hits at most one enemy per
                        // frame, the first one in lanesTop order.
                        a.onHit(b);
                        a.setActive(false);
                    }
                }
            }
        }
    }

    /**
     * Fills the pools once and puts nothing in a lane: deferred receives 36 groups, deferredWide
     * 16 and hidden 10.
     */
    private void buildLevel(PlayerActor tileMap,SpriteList sprites) {
        this.lanes = 5;

        for (int i = 0; i < 16; i++) {
            StaticActor spikeActor = new StaticActor(SpriteAtlas.getDebrisSprite(22), SpriteAtlas.getDebrisSprite(23), body, 0);
            // Every static actor gets the same id, 314.
            spikeActor.setId(314);
            addStaticSprite(spikeActor);
        }
        // These groups carry the ring enemy's bullet list as their sprites.
        for (int i = 0; i < 4; i++) {
            RingEnemy ringEnemy = new RingEnemy(SpriteAtlas.getDebrisSprite(26), SpriteAtlas.getDebrisSprite(27), body, 1);
            addMovingSprite(ringEnemy, ringEnemy.getBullets());
        }
        OrbitTurret turretBL = new OrbitTurret(SpriteAtlas.getDebrisSprite(4), body, 2, 2);
        OrbitTurret turretBR = new OrbitTurret(SpriteAtlas.getDebrisSprite(6), body, 2, 3);
        OrbitTurret turretTR = new OrbitTurret(SpriteAtlas.getDebrisSprite(0), body, 2, 0);
        OrbitTurret turretTL = new OrbitTurret(SpriteAtlas.getDebrisSprite(2), body, 2, 1);

        addSprite(turretBL, turretBL.getOrbit());
        addSprite(turretBR, turretBR.getOrbit());
        addSprite(turretTR, turretTR.getOrbit());
        addSprite(turretTL, turretTL.getOrbit());

        for (int i = 0; i < 4; i++) {
            AimingTurret aimingTurret = new AimingTurret(SpriteAtlas.getDebrisSprite(36), body, 2, tileMap);
            addSprite(aimingTurret, aimingTurret.getProjectile());
        }

        // Catapults receive both the shared shownSprites instance that update refills each frame
        // and the constructor's sprites list.
        Catapult catapultL = new Catapult(SpriteAtlas.getDebrisSprite(8), body, 2, tileMap, 0, shownSprites, sprites);
        Catapult catapultR = new Catapult(SpriteAtlas.getDebrisSprite(10), body, 2, tileMap, 1, shownSprites, sprites);
        Catapult catapultBL = new Catapult(SpriteAtlas.getDebrisSprite(12), body, 2, tileMap, 2, shownSprites, sprites);
        Catapult catapultBR = new Catapult(SpriteAtlas.getDebrisSprite(14), body, 2, tileMap, 3, shownSprites, sprites);

        addSprite(catapultL, catapultL.getPayload());
        addSprite(catapultR, catapultR.getPayload());
        addSprite(catapultBL, catapultBL.getPayload());
        addSprite(catapultBR, catapultBR.getPayload());

        OrbitCannon cannonBL = new OrbitCannon(SpriteAtlas.getDebrisSprite(43), body, 2, tileMap, 2);
        OrbitCannon cannonBR = new OrbitCannon(SpriteAtlas.getDebrisSprite(45), body, 2, tileMap, 0);
        OrbitCannon cannonTR = new OrbitCannon(SpriteAtlas.getDebrisSprite(47), body, 2, tileMap, 3);
        OrbitCannon cannonTL = new OrbitCannon(SpriteAtlas.getDebrisSprite(49), body, 2, tileMap, 1);

        addSprite(cannonBR, cannonBR.getOrbit());
        addSprite(cannonTL, cannonTL.getOrbit());
        addSprite(cannonBL, cannonBL.getOrbit());
        addSprite(cannonTR, cannonTR.getOrbit());

        for (int i = 0; i < 4; i++) {
            // setSprites hands over the shared shownSprites list. Because update clears and
            // refills that same object instead of replacing it, these references stay current.
            ShooterActor shooterActor = new ShooterActor(SpriteAtlas.getEnemySprite(0), body, 2, 3, tileMap);
            shooterActor.setSprites(shownSprites);
            addTimedSprite(shooterActor, shooterActor.getProjectile());
        }
        for (int i = 0; i < 4; i++) {
            Cannon cannonActor = new Cannon(SpriteAtlas.getEnemySprite(2), body, 2, 7, tileMap);
            cannonActor.setSprites(shownSprites);
            addTimedSprite(cannonActor, cannonActor.getTurret());
        }
        for (int i = 0; i < 4; i++) {
            SpikeActor spikeActor = new SpikeActor(SpriteAtlas.getEnemySprite(1), body, 2, 5, tileMap);
            spikeActor.setSprites(shownSprites);
            addTimedSprite(spikeActor, spikeActor.getSpike());
        }

        for (int i = 0; i < 4; i++) {
            TurretActor turretActor = new TurretActor(SpriteAtlas.getEnemySprite(9), body, 2, 10, tileMap);
            turretActor.setSprites(shownSprites);
            addTimedSprite(turretActor, turretActor.getTurret());
        }

        // Each hidden-pool enemy is an anonymous subclass with the same two overrides, which tie
        // it to this Playfield's dial and to the onBallLost hook.
        final CannonEnemy cannonEnemy = new CannonEnemy(SpriteAtlas.getBossSprite(9), body, lanes, SpriteAtlas.getBossSprite(10), SpriteAtlas.getBossSprite(11), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                // After the enemy's own empty handling, the subclass hook runs and the dial is set
                // to 0.
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                // The dial shows this enemy's charges after each attack update; when several are
                // active, the one updated last in a frame sets the value.
                Playfield.this.player.setValue(charges);
            }
        };
        final ArcEnemy arcEnemy = new ArcEnemy(SpriteAtlas.getBossSprite(0), body, lanes, SpriteAtlas.getBossSprite(1), SpriteAtlas.getBossSprite(2), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final SpinnerEnemy spinnerEnemy = new SpinnerEnemy(SpriteAtlas.getBossSprite(18), body, lanes, SpriteAtlas.getBossSprite(19), SpriteAtlas.getBossSprite(20), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final ChaserEntity chaserEntity = new ChaserEntity(SpriteAtlas.getBossSprite(21), body, lanes, SpriteAtlas.getBossSprite(22), SpriteAtlas.getBossSprite(23), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final Mortar mortar = new Mortar(SpriteAtlas.getBossSprite(12), body, lanes, SpriteAtlas.getBossSprite(13), SpriteAtlas.getBossSprite(14), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final ChainEnemy chainEnemy = new ChainEnemy(SpriteAtlas.getBossSprite(6), body, lanes, SpriteAtlas.getBossSprite(7), SpriteAtlas.getBossSprite(8), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final WaveEnemy waveEnemy = new WaveEnemy(SpriteAtlas.getBossSprite(15), body, lanes, SpriteAtlas.getBossSprite(16), SpriteAtlas.getBossSprite(17), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final Ballista ballista = new Ballista(SpriteAtlas.getBossSprite(3), body, lanes, SpriteAtlas.getBossSprite(4), SpriteAtlas.getBossSprite(5), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final Sentinel sentinel = new Sentinel(SpriteAtlas.getBossSprite(24), body, lanes, SpriteAtlas.getBossSprite(25), SpriteAtlas.getBossSprite(26), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };
        final SwarmEnemy swarmEnemy = new SwarmEnemy(SpriteAtlas.getBossSprite(27), body, lanes, SpriteAtlas.getBossSprite(28), SpriteAtlas.getBossSprite(29), tileMap) {
            @Override
            public void onEmpty() {
                super.onEmpty();
                Playfield.this.onBallLost();
                Playfield.this.player.setValue(0);
            }

            @Override
            protected void updateAttack(CooldownTimers cooldownTimers, float deltaTime) {
                super.updateAttack(cooldownTimers, deltaTime);
                Playfield.this.player.setValue(charges);
            }
        };

        cannonEnemy.setId(322);
        arcEnemy.setId(323);
        spinnerEnemy.setId(324);
        chaserEntity.setId(325);
        mortar.setId(326);
        chainEnemy.setId(327);
        waveEnemy.setId(328);
        ballista.setId(329);
        sentinel.setId(330);
        swarmEnemy.setId(331);
        // Each group is built with the list the enemy returns at this point, because the
        // setSprites calls below run afterwards. The ballista hands over getWeapons instead of
        // getSprites.
        addHiddenSprite(cannonEnemy, cannonEnemy.getSprites());
        addHiddenSprite(arcEnemy, arcEnemy.getSprites());
        addHiddenSprite(spinnerEnemy, spinnerEnemy.getSprites());
        addHiddenSprite(chaserEntity, chaserEntity.getSprites());
        addHiddenSprite(mortar, mortar.getSprites());
        addHiddenSprite(chainEnemy, chainEnemy.getSprites());
        addHiddenSprite(waveEnemy, waveEnemy.getSprites());
        addHiddenSprite(ballista, ballista.getWeapons());
        addHiddenSprite(sentinel, sentinel.getSprites());
        addHiddenSprite(swarmEnemy, swarmEnemy.getSprites());
        // Hidden-pool enemies also hold the shared shownSprites list.
        cannonEnemy.setSprites(shownSprites);
        arcEnemy.setSprites(shownSprites);
        spinnerEnemy.setSprites(shownSprites);
        chaserEntity.setSprites(shownSprites);
        mortar.setSprites(shownSprites);
        chainEnemy.setSprites(shownSprites);
        waveEnemy.setSprites(shownSprites);
        ballista.setSprites(shownSprites);
        sentinel.setSprites(shownSprites);
        swarmEnemy.setSprites(shownSprites);
        // Created last, which works because the enemy overrides above read this field when they
        // run, not when they are built. The last argument sits 3.5 above minus half the height,
        // for example -26.5 for a height of 60.
        player = new RoundDial(body, SpriteAtlas.getBarBorderSprite(0), lanes, 0, 0, -body.height / 2f + 3.5f);
    }

    @Override
    public void render(SpriteBatch batch) {
        // Right markers use UI sprite 20 and left markers sprite 21; both are drawn before the
        // groups, so groups cover them.
        for (Position entry : this.rightEdgeItems) {
            batch.draw(SpriteAtlas.getUiSprite(20), entry.posX, entry.posY);
        }
        for (Position entry : this.leftEdgeItems) {
            batch.draw(SpriteAtlas.getUiSprite(21), entry.posX, entry.posY);
        }
        for (SpriteGroup entry : lanesTop) {
            entry.render(batch);
        }
        for (SpriteGroup entry : lanesMid) {
            entry.render(batch);
        }
        for (SpriteGroup entry : lanesBottom) {
            entry.render(batch);
        }
        // The dial is drawn last, on top of everything else.
        player.render(batch);
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        // The order matters: collisions use last frame's positions, finished groups are dropped
        // before anything updates, and markers are rebuilt after the updates so they match the new
        // positions.
        resolveCollisions();
        dropFirstIdle(lanesTop);
        dropFirstIdle(lanesMid);
        dropFirstIdle(lanesBottom);

        // Cleared rather than replaced, because many enemies hold this same instance.
        this.shownSprites.clear();

        // Each top-lane enemy is appended before its group updates, so a top-lane group sees only
        // its own enemy and those of earlier groups, while mid and bottom groups see the full
        // list. Inactive enemies are appended too.
        for (SpriteGroup entry : lanesTop) {
            this.shownSprites.add(entry.getEnemy());
            entry.update(timers, delta);
        }
        for (SpriteGroup entry : lanesMid) {
            entry.update(timers, delta);
        }
        for (SpriteGroup entry : lanesBottom) {
            entry.update(timers, delta);
        }

        sortEdgeItems();

        player.update(timers, delta);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Draws only the groups; the markers and the dial are drawn only by render.
        for (SpriteGroup entry : lanesTop) {
            entry.draw(batch);
        }
        for (SpriteGroup entry : lanesMid) {
            entry.draw(batch);
        }
        for (SpriteGroup entry : lanesBottom) {
            entry.draw(batch);
        }
    }

    /**
     * True only when no lane holds a group. Groups leave a lane at most one per lane per update
     * through dropFirstIdle, so this can stay false for a few frames after every enemy is gone.
     */
    public boolean isCleared() {
        return lanesTop.isEmpty() && lanesMid.isEmpty() && lanesBottom.isEmpty();
    }

    public SpriteList getLanesBottom() {
        return lanesBottom;
    }

    public SpriteList getLanesTop() {
        return lanesTop;
    }

    public SpriteList getLanesMid() {
        return lanesMid;
    }

    /**
     * Despite the name, this averages over all three lanes, using active enemies near the body's
     * line. For example, position.x 100 with centers 90 and 130 gives offsets -10 and 30, mean 10,
     * result 110.
     */
    public float averageTopOffset() {
        // Each group sits in at most one lane, since every pool feeds a single lane and the spawn
        // methods remove before adding, so no enemy is counted twice.
        float sum = 0f;
        float count = 0;

        for (SpriteGroup g : lanesTop) {
            if (g.getEnemy().isActive() && GeometryUtils.isNearLine(g.getEnemy(), body)) {
                sum += g.getEnemy().getCenterX() - body.position.x;
                count++;
            }
        }
        for (SpriteGroup g : lanesMid) {
            if (g.getEnemy().isActive() && GeometryUtils.isNearLine(g.getEnemy(), body)) {
                sum += g.getEnemy().getCenterX() - body.position.x;
                count++;
            }
        }
        for (SpriteGroup g : lanesBottom) {
            if (g.getEnemy().isActive() && GeometryUtils.isNearLine(g.getEnemy(), body)) {
                sum += g.getEnemy().getCenterX() - body.position.x;
                count++;
            }
        }

        if (count == 0) return body.position.x;        // none found: fall back to the camera x
        return body.position.x + sum / count;          // x-coordinate
    }

    /**
     * Takes the first hidden group, in build order, whose enemy is inactive and has the given
     * kind, moves it to the end of lanesBottom and returns its enemy, which is not activated here.
     * Returns null when every enemy of that kind is active or when none has that kind.
     */
    public ChargedTower revealHidden(int kind) {
        for (SpriteGroup entry : this.hidden) {
            if (!entry.getEnemy().isActive() && entry.getEnemy().getKind() == kind) {
                // A group whose enemy is gone may still be in the lane while its shots fly;
                // it must not be added twice.
                this.lanesBottom.remove(entry, true);
                this.lanesBottom.add(entry);
                return entry.getEnemy();
            }
        }
        return null;
    }

    /**
     * Runs the same search over the 36 deferred groups and places the match at the end of
     * lanesTop, which makes its enemy a collision target and a shownSprites entry.
     */
    public ChargedTower spawnDeferred(int kind) {
        for (SpriteGroup entry : this.deferred) {
            if (!entry.getEnemy().isActive() && entry.getEnemy().getKind() == kind) {
                // A group whose enemy is gone may still be in the lane while its shots fly;
                // it must not be added twice.
                this.lanesTop.remove(entry, true);
                this.lanesTop.add(entry);
                return entry.getEnemy();
            }
        }
        return null;
    }

    /**
     * Runs the same search over deferredWide and feeds lanesMid, whose enemies are never collision
     * targets in resolveCollisions.
     */
    public ChargedTower spawnDeferredWide(int kind) {
        for (SpriteGroup entry : this.deferredWide) {
            if (!entry.getEnemy().isActive() && entry.getEnemy().getKind() == kind) {
                // A group whose enemy is gone may still be in the lane while its shots fly;
                // it must not be added twice.
                this.lanesMid.remove(entry, true);
                this.lanesMid.add(entry);
                return entry.getEnemy();
            }
        }
        return null;
    }
}
