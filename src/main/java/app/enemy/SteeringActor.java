/*
 * Base for enemies that chase the player in two legs. The vertical leg moves toward
 * verticalSensor, then the horizontal leg toward horizontalSensor; updateTargets places both after
 * clipping the path against the active sprites in the shared list. The enemy stays idle until the
 * player overlaps horizontalSensor, or until a hit or showRange calls reset. Subclasses supply the
 * target rule, attack, animation and busy timer. setSprites must be called before revive, because
 * revive iterates that list through updateTargets.
 */
package app.enemy;

import graphics.SpriteBatch;
import game.graphics.Texture;
import actors.PlayerActor;
import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.AnimatedBody;
import game.entity.Probe;
import game.entity.Sprite;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import math.MathUtil;
import game.util.SpriteList;

/**
 * Shared steering and targeting behavior for the small ship-chasing enemies.
 */
public abstract class SteeringActor extends ChargedTower {
    /**
     * Obstacles for path clipping and line-of-fire checks; a null list fails as soon as
     * updateTargets or hasClearPath iterates it.
     */
    protected SpriteList<Sprite> sprites;

    protected float targetX, targetY, turnRate, speed;
    protected float offsetX, offsetY, spacingX, spacingY, lastX, lastY, reach;
    protected boolean active;

    /**
     * Scratch arrays for snapToGrid: candidate x positions and their distances from the current x.
     */
    private final float[] xCandidates = new float[3];
    private final float[] yCandidates = new float[3];
    /**
     * phaseA true means the vertical leg is done and the horizontal leg runs; phaseB true means a
     * new target is due.
     */
    private boolean phaseA = false;
    private boolean phaseB = true;

    protected final PlayerActor player;
    protected final AnimatedBody body;
    protected Probe horizontalSensor, verticalSensor, wallSensor;

    public SteeringActor(Texture texture, ShipController ship, int rank, int spriteIndex, PlayerActor player) {
        super(texture, ship, rank);
        this.player = player;

        setSolid(true);
        body = new AnimatedBody(SpriteAtlas.getEnemySprite(spriteIndex),
                SpriteAtlas.getEnemySprite(spriteIndex + 1), ship, this);
        horizontalSensor = new Probe(SpriteAtlas.getExplosionSprite(0), ship);
        verticalSensor = new Probe(SpriteAtlas.getExplosionSprite(1), ship);
        wallSensor = new Probe(SpriteAtlas.getStarSprite(0), ship);

        verticalSensor.setSize(getWidth(), getHeight());
        horizontalSensor.setSize(getWidth(), getHeight());
        wallSensor.setSize(getWidth(), getHeight());
    }

    public SteeringActor(Texture texture, ShipController ship, int rank, Texture bodyFrame, Texture bodyAltFrame,
            PlayerActor player) {
        super(texture, ship, rank);
        this.player = player;

        setSolid(true);
        body = new AnimatedBody(bodyFrame, bodyAltFrame, ship, this);
        horizontalSensor = new Probe(SpriteAtlas.getExplosionSprite(0), ship);
        verticalSensor = new Probe(SpriteAtlas.getExplosionSprite(1), ship);
        wallSensor = new Probe(SpriteAtlas.getStarSprite(0), ship);

        verticalSensor.setSize(getWidth(), getHeight());
        horizontalSensor.setSize(getWidth(), getHeight());
        wallSensor.setSize(getWidth(), getHeight());
    }

    private void drawBody(CooldownTimers sprites, float delta) {
        body.update(sprites, delta);
        body.setFlipX(isFacingLeft());
    }

    /**
     * Aims straight at the player and reports whether the clipped horizontal goal still touches
     * the player; this result is what activates an idle enemy.
     */
    private boolean refreshTarget() {
        targetX = player.getX();
        targetY = player.getY();
        updateTargets();

        return GeometryUtils.intersects(player, horizontalSensor);
    }

    protected void configureMovement(float speed, float turnRate, int horizontalOffsetCells,
            int verticalOffsetCells, int targetSpreadCells, int chaseRangeCells, float reachScale) {
        this.speed = speed;
        // Multiplied by 60 so it can be scaled by delta each tick; updateAttack divides by 60
        // again for the arrival threshold. Example: 0.15 becomes 9, a step limit of 9 × delta and
        // arrival within 0.15.
        this.turnRate = turnRate * 60;
        this.offsetX = horizontalOffsetCells * cellWidth;
        this.offsetY = verticalOffsetCells * cellWidth;
        this.spacingX = targetSpreadCells * cellHeight;
        this.spacingY = chaseRangeCells * cellHeight;
        this.reach = reachScale * getHeight();
    }

    protected void faceTarget() {
        if (player.getX() < getX()) {
            setFlipX(true);
        } else if (player.getX() > getX()) {
            setFlipX(false);
        }
    }

    protected void updateTargets() {
        verticalSensor.setSize(getWidth(), getHeight());
        // Keeps the target inside the band from −sway + half height to scrollSpeed + sway − half
        // height.
        if (targetY > ColorPalette.scrollSpeed + ShipController.sway - getHeight() / 2f)
            targetY = ColorPalette.scrollSpeed + ShipController.sway - getHeight() / 2f;
        else if (targetY < -ShipController.sway + getHeight() / 2f)
            targetY = -ShipController.sway + getHeight() / 2f;

        boolean up = targetY > getY();
        float distanceY = GeometryUtils.distance(targetY, getY());
        // The vertical distance is cut short before the nearest active sprite on the travel side
        // that overlaps this actor horizontally.
        if (up) {
            for (var sprite : sprites) {
                if (!sprite.isActive() || sprite.getY() <= getY() || !GeometryUtils.overlapsX(this, sprite))
                    continue;
                distanceY = Math.min(distanceY, GeometryUtils.distance(getCenterY(), sprite.getY() - getHeight() / 2f));
            }
        } else {
            for (var sprite : sprites) {
                if (!sprite.isActive() || sprite.getY() >= getY() || !GeometryUtils.overlapsX(this, sprite))
                    continue;
                distanceY = Math.min(distanceY,
                        GeometryUtils.distance(getCenterY(), sprite.getY() + sprite.getHeight() + getHeight() / 2f));
            }
        }
        verticalSensor.setPosition(getX(), getY() + (up ? 1 : -1) * distanceY);
        verticalSensor.setSize(getWidth(), getHeight());

        // The horizontal goal is snapped first, then measured from the end of the vertical leg
        // rather than from the current position.
        targetX = snapToGrid(targetX);
        boolean right = targetX > verticalSensor.getX();
        float distanceX = GeometryUtils.distance(targetX, verticalSensor.getX());
        // An idle enemy looks at most half an edge margin sideways; an active one looks up to one
        // range step.
        float maxDistance = active ? ColorPalette.moveStep * sensor.getRange()
                : ColorPalette.edgeMargin * 0.5f;
        distanceX = Math.min(distanceX, maxDistance);
        // Obstacles must overlap the verticalSensor rows, since the horizontal leg runs at that
        // height.
        if (right) {
            for (var sprite : sprites)
                if (sprite.isActive() && sprite.getX() > verticalSensor.getX()
                        && GeometryUtils.overlapsY(verticalSensor, sprite))
                    distanceX = Math.min(distanceX, GeometryUtils.distance(verticalSensor.getCenterX(),
                            sprite.getX() - verticalSensor.getWidth() / 2f));
        } else {
            for (var sprite : sprites)
                if (sprite.isActive() && sprite.getX() < verticalSensor.getX()
                        && GeometryUtils.overlapsY(verticalSensor, sprite))
                    distanceX = Math
                            .min(distanceX, GeometryUtils.distance(verticalSensor.getCenterX(), sprite.getX()
                                    + sprite.getWidth() + verticalSensor.getWidth() / 2f));
        }
        horizontalSensor.setPosition(verticalSensor.getX() + (right ? 1 : -1) * distanceX, verticalSensor.getY());
    }

    /**
     * Every hit ends in reset, which re-targets and activates the enemy. A charge is removed only
     * when the enemy is chargeable, active and out of cooldown. Example: 3 charges drop to 2 and
     * show the damaged gauge; a second hit during cooldown removes nothing; a later hit leaving 1
     * shows critical, and at 0 the enemy is deactivated and onEmpty runs.
     */
    @Override
    public void onHit(Sprite sprite) {
        if (isChargeable() && active) {
            if (!cooldown.isEnabled()) {
                charges--;

                cooldown.enable();
                if (charges < 2) {
                    chargeGauge.showCritical();
                } else if (charges < 3) {
                    chargeGauge.showDamaged();
                }

                if (charges <= 0) {
                    setActive(false);
                    onEmpty();
                }
            }
            // Hook that runs on every hit while chargeable and active, including hits during
            // cooldown.
            onHit();
        }
        reset();
    }

    public void onHit() {
    }

    protected void reset() {
        resetTarget();
        // Clearing both phases starts the vertical leg toward the current sensors; the new target
        // is used at the next updateTargets.
        phaseB = phaseA = false;

        sprite.setOffset(-4, -4);
        active = true;
    }

    @Override
    public void revive(float x, float y) {
        super.revive(x, y);
        body.setCenter(getCenterX(), getCenterY());
        body.setFlipX(isFacingLeft());

        resetTarget();
        updateTargets();
        // Revived enemies start idle unless showRange forces a reset.
        active = false;

        if (showRange)
            reset();
    }

    @Override
    protected void drawExtras(SpriteBatch sprites) {
        if (active)
            body.draw(sprites);
    }

    @Override
    public void aimAt(float row, float x, float y) {
        setY(row);
    }

    protected boolean hasClearPath() {
        // The probe spans reach vertically, so only sprites within that band block the line.
        wallSensor.setSize(getWidth(), reach);
        wallSensor.setCenter(getCenterX(), getCenterY());
        // Named as it stands: true when not facing left, so the scan goes toward larger x.
        boolean left = !isFacingLeft();

        float distance = ColorPalette.edgeMargin;
        if (left) {
            for (var sprite : sprites)
                if (sprite.isActive() && sprite.getX() > getX()
                        && GeometryUtils.overlapsY(wallSensor, sprite))
                    distance = Math.min(distance, GeometryUtils.distance(getCenterX(),
                            sprite.getX() - getWidth() / 2));

        } else {
            for (var sprite : sprites)
                if (sprite.isActive() && sprite.getX() < getX()
                        && GeometryUtils.overlapsY(wallSensor, sprite))
                    distance = Math.min(distance, GeometryUtils.distance(getCenterX(),
                            sprite.getX() + sprite.getWidth() + getWidth() / 2));
        }
        // The sensor is stretched to the free distance and centred halfway along it, covering the
        // open stretch ahead; the player must touch it to count as a clear path.
        wallSensor.setExtent(distance);
        wallSensor.setCenter(getCenterX() + (left ? 1 : -1) * distance / 2, getCenterY());

        return GeometryUtils.intersects(wallSensor, player);
    }

    public void setSprites(SpriteList sprites) {
        this.sprites = sprites;
    }

    public void setReady(boolean ready) {
        this.phaseB = ready;
    }

    public void setWaiting(boolean waiting) {
        this.phaseA = waiting;
    }

    /**
     * An idle enemy retries refreshTarget each tick. A busy one runs only its timer and body
     * animation. Otherwise a due phaseB picks a new target, one leg step runs, the sensors sync,
     * the body animates and the subclass attack runs.
     */
    @Override
    protected void updateAttack(CooldownTimers sprites, float delta) {
        if (!active) {
            active = refreshTarget();

            if (active) {
                reset();
            }
        } else {
            if (isBusy()) {
                updateTimer(delta);
                drawBody(sprites, delta);
            } else {
                if (phaseB) {
                    resetTarget();
                    updateTargets();
                    phaseA = phaseB = false;
                }

                if (!phaseA) {
                    // lastY keeps the signed step, which subclasses use to flip their travel
                    // sprite.
                    translateY(lastY = GeometryUtils.approachClamped(getY(), verticalSensor.getY(),
                            speed, turnRate * delta));
                    // The leg ends once within turnRate / 60 of the goal.
                    phaseA = GeometryUtils.distance(getY(), verticalSensor.getY()) <= turnRate / 60;
                } else {
                    translateX(lastX = GeometryUtils.approachClamped(getX(), horizontalSensor.getX(),
                            speed, turnRate * delta));
                    phaseB = GeometryUtils.distance(getX(), horizontalSensor.getX()) <= turnRate / 60;
                }
                faceTarget();
                updateAnimation();

                verticalSensor.syncBounds();
                horizontalSensor.syncBounds();

                drawBody(sprites, delta);
                updateAttack(delta);
            }
        }
    }

    /**
     * Returns whichever of desired and desired ± one range step is strictly nearest the current x,
     * falling back to the last candidate. Example: x 0, desired 90, step 100 give candidates 90,
     * 190 and −10 at distances 90, 190 and 10, so −10 is returned.
     */
    protected float snapToGrid(float desired) {
        xCandidates[0] = desired;
        xCandidates[1] = sensor.getRange() * ColorPalette.moveStep + desired;
        xCandidates[2] = desired - sensor.getRange() * ColorPalette.moveStep;

        yCandidates[0] = GeometryUtils.distance(getX(), xCandidates[0]);
        yCandidates[1] = GeometryUtils.distance(getX(), xCandidates[1]);
        yCandidates[2] = GeometryUtils.distance(getX(), xCandidates[2]);

        if (yCandidates[0] < yCandidates[1] && yCandidates[0] < yCandidates[2])
            return xCandidates[0];

        if (yCandidates[1] < yCandidates[0] && yCandidates[1] < yCandidates[2])
            return xCandidates[1];

        return xCandidates[2];
    }

    protected float randomDirection() {
        return MathUtil.randomBoolean() ? 1 : -1;
    }

    /**
     * Random value between the offsetX and offsetY fields, the horizontal offset range set by
     * configureMovement.
     */
    protected float offsetX() {
        return MathUtil.randomBetween(offsetX, offsetY);
    }

    /**
     * Random value between spacingX and spacingY, the vertical offset range.
     */
    protected float offsetY() {
        return MathUtil.randomBetween(spacingX, spacingY);
    }

    protected float directionToTargetX() {
        return player.getX() > getX() ? 1 : -1;
    }

    protected float directionAwayX() {
        return player.getX() > getX() ? -1 : 1;
    }

    /**
     * Subclass attack, run once per moving tick after movement and animation.
     */
    public abstract void updateAttack(float delta);

    public abstract void resetTarget();

    /**
     * While true, steering pauses and only updateTimer and the body animation run.
     */
    public abstract boolean isBusy();

    public abstract void updateAnimation();

    public abstract void updateTimer(float delta);
}
