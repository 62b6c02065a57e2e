/*
 * Runs enemy attacks in waves. The constructor splits level items into enemies waiting as targets
 * and platform decorations, then reset seeds the wave state. On each update, updateWave runs a
 * burst timer: every burstInterval seconds, tryNextStep takes the next pattern from sequence,
 * trySpawnPattern asks the playfield for a tower, and the nearest eligible enemy moves from
 * targets to inFlight and is launched at it. After burstLength launches, the controller waits for
 * the playfield to clear, then alternates between a boss-kind launch and nextWave, which raises
 * the difficulty and calls onWaveEnd. setHud must be called before the first wave advance, because
 * reportWave writes to hud.
 */
package app.collision;

import app.enemy.ChargedTower;
import actors.PlayerActor;
import math.MathUtil;
import units.Enemy;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.overlay.ReactorLevel;
import game.player.ShipController;
import game.sprite.Actor;
import game.sprite.CooldownTimers;
import game.util.SpriteList;
import graphics.SpriteBatch;
import game.entity.Probe;

import java.util.Iterator;

public abstract class WaveController extends Actor {
    private final Playfield playfield;
    private final PlayerActor player;
    private final SpriteList inFlight;
    private final SpriteList targets;
    private final SpriteList decorations;
    /**
     * Pattern ids read by trySpawnPattern; pattern 2 comes up at every third position, at indices
     * 2, 5, 8 and 11.
     */
    private final int[] sequence;
    /**
     * Kinds for pattern 9, cycled through by targetIndex.
     */
    private final int[] bossKinds;
    /**
     * Identity lane order that the three cursors index.
     */
    private static final int[] LANE_ORDER = {0, 1, 2, 3};
    /**
     * The left, right and centre cursors each step through the four lanes in turn and start at a
     * random lane in reset.
     */
    private int leftCursor;
    private int rightCursor;
    private int centerCursor;
    private int targetIndex;
    /**
     * Successful launches needed to finish a wave; it starts at 5 and nextWave raises it by one,
     * up to 14.
     */
    private int burstLength;
    /**
     * Position in sequence where each wave begins; nextWave moves it on by one.
     */
    private int patternIndex;
    private int shotsFired;
    private boolean burstDone;
    /**
     * Next position in sequence for the current burst, wrapping back to 0 after the last entry.
     */
    private int sequenceIndex;
    /**
     * Seconds gathered toward the next launch, compared against burstInterval.
     */
    private float burstTimer;
    private float burstInterval;
    // 0 = any target, 1 = upper targets only, 2 = lower targets only
    private int targetMode;
    /**
     * Flipped each time the playfield is found cleared, so boss launches and wave advances take
     * turns.
     */
    private boolean toggle;
    private int waveNumber;
    private ReactorLevel hud;

    public WaveController(ShipController ship, Playfield playfield, PlayerActor player, SpriteList items) {
        super(ship);
        this.sequence = new int[]{0, 1, 2, 3, 4, 2, 5, 6, 2, 7, 8, 2};
        this.bossKinds = new int[]{322, 323, 324, 325, 326, 327, 328, 329, 330, 331};
        this.playfield = playfield;
        this.player = player;
        this.inFlight = new SpriteList();
        this.targets = new SpriteList();
        this.decorations = new SpriteList();
        Iterator iterator = items.iterator();

        Enemy enemy;
        while (iterator.hasNext()) {
            LevelItem item = (LevelItem) iterator.next();
            int spriteIndex;
            // Kinds 701 and 702 differ only in the boolean flag they pass to Enemy, and the item's
            // lane goes in as the third argument.
            switch (item.getType()) {
                case 701:
                    enemy = new Enemy(ship, true, item.getLane());
                    this.targets.add(enemy);
                    break;
                case 702:
                    enemy = new Enemy(ship, false, item.getLane());
                    this.targets.add(enemy);
                    break;
                default:
                    // Kinds 703 to 708 map in order to platform sprites 26 to 31; any other kind
                    // gets sprite 0.
                    if (item.getType() == 703) {
                        spriteIndex = 26;
                    } else if (item.getType() == 704) {
                        spriteIndex = 27;
                    } else if (item.getType() == 705) {
                        spriteIndex = 28;
                    } else if (item.getType() == 706) {
                        spriteIndex = 29;
                    } else if (item.getType() == 707) {
                        spriteIndex = 30;
                    } else if (item.getType() == 708) {
                        spriteIndex = 31;
                    } else {
                        spriteIndex = 0;
                    }

                    Probe probe = new Probe(SpriteAtlas.getPlatformSprite(spriteIndex), ship);
                    float offset;
                    // The lane becomes x; items placed past lerpRate sit on the far side, at
                    // scrollSpeed plus sway minus the probe's width, and the others sit at -sway.
                    if (item.getPosition() > ColorPalette.lerpRate) {
                        offset = ColorPalette.scrollSpeed + ShipController.sway - probe.getWidth();
                    } else {
                        offset = -ShipController.sway;
                    }

                    probe.setPosition(item.getLane(), offset);
                    this.decorations.add(probe);
            }
        }

        // Sorting matters because findClosestTarget keeps the first of two enemies at equal
        // distance, since it only replaces the best on a strictly smaller distance.
        this.targets.sort();
        this.reset();
    }

    private void advanceKeyCode() {
        // Does nothing until the playfield is clear. Trace: toggle goes false to true, and if the
        // boss launch succeeds, targetIndex moves on (9 wraps to 0) and the wave stays; the next
        // time the field is clear, toggle goes back to false and nextWave runs. If the boss launch
        // fails, nextWave runs at once.
        if (this.playfield.isCleared()) {
            this.toggle = !this.toggle;
            if (this.toggle && this.trySpawnPattern(9)) {
                ++this.targetIndex;
                if (this.targetIndex > this.bossKinds.length - 1) {
                    this.targetIndex = 0;
                }
            } else {
                this.nextWave();
            }

        }
    }

    private Enemy findClosestTarget() {
        // Only enemies strictly closer than range times moveStep count, so the result is null when
        // none are in range. Distance compares the player's x and the enemy's x, each shifted by
        // getPushOffset.
        float bestDistance = this.body.getRange() * ColorPalette.moveStep;
        Enemy closest = null;
        Iterator iterator;
        float distance;
        Enemy candidate;
        if (this.targetMode == 2) {
            iterator = this.targets.iterator();

            while (iterator.hasNext()) {
                candidate = (Enemy) iterator.next();
                if (!candidate.isUpper()) {
                    distance = Math.abs(this.player.getX() + this.body.getPushOffset(this.player.getX()) - (candidate.getX() + this.body.getPushOffset(candidate.getX())));
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        } else if (this.targetMode == 1) {
            iterator = this.targets.iterator();

            while (iterator.hasNext()) {
                candidate = (Enemy) iterator.next();
                if (candidate.isUpper()) {
                    distance = Math.abs(this.player.getX() + this.body.getPushOffset(this.player.getX()) - (candidate.getX() + this.body.getPushOffset(candidate.getX())));
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        } else {
            iterator = this.targets.iterator();

            while (iterator.hasNext()) {
                candidate = (Enemy) iterator.next();
                distance = Math.abs(this.player.getX() + this.body.getPushOffset(this.player.getX()) - (candidate.getX() + this.body.getPushOffset(candidate.getX())));
                if (distance < bestDistance) {
                    bestDistance = distance;
                    closest = candidate;
                }
            }
        }

        return closest;
    }

    private void reset() {
        this.burstLength = 5;
        this.patternIndex = 0;
        this.sequenceIndex = 0;
        this.burstInterval = 1.8F;
        // The first launch of a game comes after half an interval, 0.9 seconds.
        this.burstTimer = 1.8F / 2.0F;
        this.leftCursor = MathUtil.nextInt(0, LANE_ORDER.length - 1);
        this.rightCursor = MathUtil.nextInt(0, LANE_ORDER.length - 1);
        this.centerCursor = MathUtil.nextInt(0, LANE_ORDER.length - 1);
        this.targetIndex = 0;
        this.toggle = false;
        this.waveNumber = 1;
    }

    /**
     * Ramps the difficulty. waveNumber is raised before reportWave, so the HUD shows the new wave.
     * Worked example: burstLength goes 5, 6 and so on, reaching the cap of 14 after nine waves;
     * burstInterval drops 0.15 each wave from 1.8 (1.65, 1.5 and so on) until, around the eleventh
     * wave, it would go below 0.25 and is held at 0.25. onWaveEnd runs last, after the burst
     * counters are cleared.
     */
    private void nextWave() {
        ++this.waveNumber;
        this.reportWave();
        ++this.burstLength;
        if (this.burstLength > 14) {
            this.burstLength = 14;
        }

        ++this.patternIndex;
        if (this.patternIndex > this.sequence.length - 1) {
            this.patternIndex = 0;
        }

        // Each wave starts the sequence one step further on than the last.
        this.sequenceIndex = this.patternIndex;
        this.burstInterval -= 0.15F;
        if (this.burstInterval <= 0.25F) {
            this.burstInterval = 0.25F;
        }

        this.shotsFired = 0;
        this.burstDone = false;
        this.onWaveEnd();
    }

    /**
     * Patterns 0, 3 and 5 pick a tower kind from their cursor's lane and move that cursor on
     * before launching, so if the launch fails the next try uses the next lane. Left lanes 0 to 3
     * give 305, 307, 308 and 306.
     */
    private boolean trySpawnPattern(int pattern) {
        int lane;
        switch (pattern) {
            case 0:
                lane = LANE_ORDER[this.leftCursor];
                int leftKind = 0;
                switch (lane) {
                    case 0:
                        leftKind = 305;
                        break;
                    case 1:
                        leftKind = 307;
                        break;
                    case 2:
                        leftKind = 308;
                        break;
                    case 3:
                        leftKind = 306;
                }

                ++this.leftCursor;
                if (this.leftCursor > LANE_ORDER.length - 1) {
                    this.leftCursor = 0;
                }

                return this.tryLaunch(leftKind);
            case 1:
                return this.tryFireSingle(302);
            case 2:
                return this.tryLaunch(321);
            case 3:
                lane = LANE_ORDER[this.rightCursor];
                int rightKind = 0;
                switch (lane) {
                    case 0:
                        rightKind = 312;
                        break;
                    case 1:
                        rightKind = 313;
                        break;
                    case 2:
                        rightKind = 311;
                        break;
                    case 3:
                        rightKind = 310;
                }

                ++this.rightCursor;
                if (this.rightCursor > LANE_ORDER.length - 1) {
                    this.rightCursor = 0;
                }

                return this.tryLaunch(rightKind);
            case 4:
                return this.tryFireSingle(303);
            case 5:
                lane = LANE_ORDER[this.centerCursor];
                int centerKind = 0;
                switch (lane) {
                    case 0:
                        centerKind = 316;
                        break;
                    case 1:
                        centerKind = 318;
                        break;
                    case 2:
                        centerKind = 319;
                        break;
                    case 3:
                        centerKind = 317;
                }

                ++this.centerCursor;
                if (this.centerCursor > LANE_ORDER.length - 1) {
                    this.centerCursor = 0;
                }

                return this.tryLaunch(centerKind);
            case 6:
                return this.tryFireSingle(304);
            case 7:
                return this.tryLaunch(309);
            case 8:
                return this.tryFireSingle(320);
            case 9:
                return this.tryFireFromTarget(this.bossKinds[this.targetIndex]);
            default:
                return false;
        }
    }

    /**
     * Shoots the nearest enemy of any height at the tower revealed for this boss kind. Returns
     * false if there is no tower or no enemy in range.
     */
    private boolean tryFireFromTarget(int bossKind) {
        // Uses the playfield's hidden-tower lookup rather than a new spawn; targetMode 0 lets
        // enemies of either height be chosen.
        ChargedTower tower = this.playfield.revealHidden(bossKind);
        if (tower != null) {
            this.targetMode = 0;
            Enemy target = this.findClosestTarget();
            if (target != null) {
                this.inFlight.add(target);
                this.targets.remove(target, true);
                target.launch(tower, false, null, true);
                return true;
            }
        }

        return false;
    }

    /**
     * Sets targetMode from the tower's kind: 305, 312 and 316 give 1, 307, 313 and 318 give 2, and
     * all other kinds give 0. The launched enemy also gets a second tower of kind 314 from the
     * playfield, except for kinds 309 and 321, which get null.
     */
    private boolean tryLaunch(int kind) {
        ChargedTower tower = this.playfield.spawnDeferred(kind);
        if (tower != null) {
            switch (tower.getKind()) {
                case 305:
                    this.targetMode = 1;
                    break;
                case 306:
                case 308:
                case 309:
                case 310:
                case 311:
                case 314:
                case 315:
                case 317:
                case 319:
                case 320:
                default:
                    this.targetMode = 0;
                    break;
                case 307:
                    this.targetMode = 2;
                    break;
                case 312:
                    this.targetMode = 1;
                    break;
                case 313:
                    this.targetMode = 2;
                    break;
                case 316:
                    this.targetMode = 1;
                    break;
                case 318:
                    this.targetMode = 2;
            }

            Enemy target = this.findClosestTarget();
            if (target != null) {
                this.inFlight.add(target);
                this.targets.remove(target, true);
                target.launch(tower, true, tower.getKind() != 309 && tower.getKind() != 321 ? this.playfield.spawnDeferred(314) : null, false);
                return true;
            }
        }

        return false;
    }

    /**
     * sequenceIndex and shotsFired only move on after a successful pattern. After a failure,
     * updateWave leaves the timer at or above the interval, so the same pattern is tried again on
     * the next update.
     */
    private boolean tryNextStep() {
        if (this.burstDone) {
            return false;
        } else if (this.trySpawnPattern(this.sequence[this.sequenceIndex])) {
            ++this.sequenceIndex;
            if (this.sequenceIndex > this.sequence.length - 1) {
                this.sequenceIndex = 0;
            }

            ++this.shotsFired;
            if (this.shotsFired >= this.burstLength) {
                this.burstDone = true;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as tryFireFromTarget except that the tower comes from spawnDeferredWide.
     */
    private boolean tryFireSingle(int kind) {
        ChargedTower tower = this.playfield.spawnDeferredWide(kind);
        if (tower != null) {
            this.targetMode = 0;
            Enemy target = this.findClosestTarget();
            if (target != null) {
                this.inFlight.add(target);
                this.targets.remove(target, true);
                target.launch(tower, false, null, true);
                return true;
            }
        }

        return false;
    }

    /**
     * Subtracting the interval instead of zeroing the timer keeps the leftover time: with an
     * interval of 1.8 and the timer at 1.85, the next launch is counted from 0.05.
     */
    private void updateWave(float delta) {
        if (this.burstDone) {
            this.advanceKeyCode();
        } else {
            this.burstTimer += delta;
            if (this.burstTimer >= this.burstInterval && this.tryNextStep()) {
                this.burstTimer -= this.burstInterval;
            }

        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // Order sets the layering: decorations at the back, then enemies in flight, then the
        // shadows of waiting targets.
        Iterator iterator = this.decorations.iterator();

        while (iterator.hasNext()) {
            Probe decoration = (Probe) iterator.next();
            decoration.draw(batch);
        }

        iterator = this.inFlight.iterator();

        while (iterator.hasNext()) {
            Enemy enemy = (Enemy) iterator.next();
            enemy.render(batch);
        }

        iterator = this.targets.iterator();

        while (iterator.hasNext()) {
            Enemy target = (Enemy) iterator.next();
            target.drawShadow(batch);
        }

    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        // Waiting targets are ticked both before and after the wave step, which may move some of
        // them to inFlight in between.
        Iterator iterator = this.targets.iterator();

        while (iterator.hasNext()) {
            Enemy target = (Enemy) iterator.next();
            target.tick();
        }

        this.updateWave(delta);
        iterator = this.inFlight.iterator();
        Enemy finished = null;

        // Only the last finished enemy found is moved back in each update; any others stay in
        // flight until later updates.
        while (iterator.hasNext()) {
            Enemy enemy = (Enemy) iterator.next();
            enemy.update(timers, delta);
            enemy.tick();
            if (enemy.isDone()) {
                finished = enemy;
            }
        }

        // a finished enemy goes back to the target list
        if (finished != null) {
            // The move happens after the loop, so inFlight is not changed while it is being
            // iterated.
            this.inFlight.remove(finished, true);
            this.targets.add(finished);
        }

        iterator = this.decorations.iterator();

        while (iterator.hasNext()) {
            Probe decoration = (Probe) iterator.next();
            decoration.syncBounds();
            // Stays within half a world width of the camera when the view wraps.
            this.body.confine(decoration);
        }

        iterator = this.targets.iterator();

        while (iterator.hasNext()) {
            Enemy target = (Enemy) iterator.next();
            target.tick();
        }

    }

    /**
     * Must be called before any wave advance, because reportWave uses hud.
     */
    public void setHud(ReactorLevel hud) { this.hud = hud; }

    public void reportWave() {
        this.hud.setWaveText("wave_" + this.waveNumber);
    }

    /**
     * Called at the end of nextWave, after the difficulty and burst counters have been updated.
     */
    public abstract void onWaveEnd();
}
