/*
 * Runs one carrier through a four-state cycle and owns the units it has placed. launch positions
 * the unit, and any companion, against the carrier's edge, records the companion in a map shared
 * by all carriers, and sets the carrier flying. update then moves it to dockY, counts down
 * holdTimer and flies it home. tick is a separate per-frame pass that re-confines the carrier and
 * its delivered units and drops those no longer active, taking their companions down with them.
 * drawShadow draws in every state, while render skips a carrier at home.
 */
package units;

import app.enemy.ChargedTower;
import app.enemy.SteeringActor;

import game.assets.ColorPalette;
import game.assets.SpriteAtlas;
import game.entity.Sprite;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.sprite.SoundPlayer;
import game.util.SpriteList;

import graphics.SpriteBatch;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A wave carrier. An upper carrier brings towers that face up: it waits out of sight below the
 * bottom edge of the world (the floor) and sets its towers on the floor; any other carrier waits
 * above the top edge (the ceiling) and hangs its towers from it. (Of the towers that face one
 * way, 305, 312 and 316 shoot or sweep upward and go to upper carriers; 307, 313 and 318 face
 * down.) launch brings a pooled tower or unit into play: the unit is placed and revived at once,
 * at the carrier's dock point inside its edge, while the carrier flies in to that point, stays a
 * moment and flies back; isDone is true again once it is home.
 * <p>
 * A launch with anchored set fixes the tower against the edge, behind its companion (a block
 * placed right at the edge) if there is one; otherwise the unit is set down a little inside the
 * edge and moves on its own. With release set the carrier turns back after a brief stop
 * (RELEASE_HOLD), else it waits by the tower for HOLD seconds.
 * <p>
 * tick keeps the carrier, and every unit it brought that is still active, within half a world
 * width of the camera (ShipController.confine), so they stay in place when the view wraps.
 * Carriers sort by their lane.
 */
public class Enemy extends Sprite implements Comparable<Enemy> {
    /** Depth of the dock platforms along the top and bottom edges. */
    private static final float DOCK = 16.0f;
    /** Gap between a freed unit and the dock. */
    private static final float DROP_GAP = 4.0f;
    /**
     * Units per second; flyTo moves the carrier by FLY_SPEED * delta on each update.
     */
    private static final float FLY_SPEED = 120.0f;
    /**
     * Seconds spent at the dock after a plain launch, counted down in update.
     */
    private static final float HOLD = 0.6f;
    private static final float RELEASE_HOLD = 0.15f;

    /**
     * States run WAITING, ARRIVING, HOLDING, LEAVING and back to WAITING; only launch leaves
     * WAITING, and it can also restart the cycle from any other state.
     */
    private static final int WAITING = 0;
    private static final int ARRIVING = 1;
    private static final int HOLDING = 2;
    private static final int LEAVING = 3;

    private final boolean upper;
    private final Texture shadow;
    /**
     * The companion each live unit was brought with, whichever carrier brought it. A companion
     * cannot be destroyed: it goes when its unit goes, or when its unit is brought in anew.
     */
    private static final Map<ChargedTower, ChargedTower> COMPANIONS = new WeakHashMap<>();

    /**
     * Every unit this carrier has launched that tick has not yet found inactive; a unit is listed
     * once however often it is launched.
     */
    private final SpriteList<ChargedTower> delivered = new SpriteList<>();
    private int state = WAITING;
    /**
     * The y the carrier flies to, worked out by launch so that the carrier meets the near end of
     * the tower.
     */
    private float dockY;
    private float holdTimer;

    public Enemy(ShipController ship, boolean upper, float lane) {
        super(SpriteAtlas.getShipSprite(upper ? 24 : 25), ship);
        this.upper = upper;
        this.shadow = SpriteAtlas.getShipSprite(upper ? 26 : 27);
        setPersistent(true);
        // Centres the carrier on its lane: lane 100 with a 20-wide sprite gives x 90.
        setPosition(lane - getWidth() / 2.0f, getHomeY());
    }

    public boolean isUpper() {
        return upper;
    }

    /** Top of the world band, where the other carriers dock. */
    private static float getTopEdge() {
        // Read from static fields on every call, so the edges and the home position derived from
        // them follow any change to those fields.
        return ColorPalette.scrollSpeed + ShipController.sway;
    }

    /** Bottom of the world band, where upper carriers dock. */
    private static float getBottomEdge() {
        return -ShipController.sway;
    }

    /** Where the carrier waits: just beyond its edge, out of sight. */
    private float getHomeY() {
        // The 2-unit gap keeps the carrier clear of its edge: with the top edge at 210 a non-upper
        // carrier waits at y 212, and with the bottom edge at -10 and a height of 16 an upper one
        // waits at -28.
        return upper ? getBottomEdge() - getHeight() - 2.0f : getTopEdge() + 2.0f;
    }

    /**
     * Places and revives the tower (and the companion, when given), then sets off. Any launch
     * while the carrier is away starts over from where it is.
     */
    public void launch(ChargedTower tower, boolean anchored, ChargedTower companion, boolean release) {
        float centerX = getCenterX();
        float companionHeight = 0.0f;
        float towerY;
        if (!upper) {
            // Anchored towers sit DOCK in from the edge and free ones a further DROP_GAP; a top
            // edge at 210 gives 194 or 190.
            float edge = getTopEdge() - (anchored ? DOCK : DOCK + DROP_GAP);
            if (anchored && companion != null) {
                companionHeight = companion.getHeight();
                companion.revive(centerX - companion.getWidth() / 2.0f, edge - companionHeight);
            }
            // Stacks downward from the edge: at edge 194, a companion 8 high and a tower 12 high
            // put the companion at 186 and the tower at 174, and dockY is then 186, the tower's
            // top.
            towerY = edge - companionHeight - tower.getHeight();
            dockY = towerY + tower.getHeight();
        } else {
            // Mirror of the other branch, with the stack growing upward: bottom edge -10,
            // anchored, companion 8 high and carrier 16 high give edge 6, the tower at 14 and
            // dockY -2.
            float edge = getBottomEdge() + (anchored ? DOCK : DOCK + DROP_GAP);
            if (anchored && companion != null) {
                companionHeight = companion.getHeight();
                companion.revive(centerX - companion.getWidth() / 2.0f, edge);
            }
            towerY = edge + companionHeight;
            dockY = towerY - getHeight();
        }
        // A tower relaunched before tick pruned it may still hold a companion from before. That
        // companion is switched off, unless it is the one just revived above, which this order
        // would otherwise kill again.
        ChargedTower previous = COMPANIONS.remove(tower);
        if (previous != null && previous != companion) {
            previous.setActive(false);
        }
        // Only an anchored launch with a companion is recorded, so a relaunch without one leaves
        // the tower unmapped.
        if (anchored && companion != null) {
            COMPANIONS.put(tower, companion);
        }
        tower.revive(centerX - tower.getWidth() / 2.0f, towerY);
        // Removing before adding keeps the tower listed once when it is launched again while still
        // tracked.
        delivered.remove(tower, true);
        delivered.add(tower);
        // Set afresh on each launch, so a launch during HOLDING or LEAVING gets the full hold
        // again, and the carrier flies from wherever it is.
        holdTimer = release ? RELEASE_HOLD : HOLD;
        state = ARRIVING;
        // The sound, chosen by anchored, plays only when GeometryUtils.isNearLine reports the
        // carrier near sensor.
        if (GeometryUtils.isNearLine(this, sensor)) {
            SoundPlayer.playSound(anchored ? 28 : 29);
        }
    }

    /**
     * True while the carrier waits at home, ready for the next launch.
     */
    public boolean isDone() {
        return state == WAITING;
    }

    /**
     * Keeps the carrier and its active units near the camera across the wrap. A unit that is gone
     * takes its companion with it (a companion cannot be destroyed on its own), and is forgotten.
     */
    public void tick() {
        // The carrier is confined first, then each unit; confine returns the shift it applied,
        // which is 0 when nothing moved.
        sensor.confine(this);
        for (ChargedTower unit : delivered) {
            ChargedTower companion = COMPANIONS.get(unit);
            // The companion is looked up before the active check because both branches need it.
            if (unit.isActive()) {
                float shift = sensor.confine(unit);
                if (shift != 0.0f && unit instanceof SteeringActor) {
                    // Plans its path anew from where it now is.
                    ((SteeringActor) unit).setReady(true);
                } else if (shift != 0.0f) {
                    // Recentres what the tower tracks (a catapult's arm window) on its new place.
                    unit.aimAt(unit.getAngle(), unit.getX(), unit.getY());
                }
                // A companion is confined only while its unit is active; once the unit is found
                // inactive, the companion is switched off instead.
                if (companion != null) {
                    sensor.confine(companion);
                }
            } else {
                if (companion != null) {
                    companion.setActive(false);
                    COMPANIONS.remove(unit);
                }
                // Only here does a unit leave delivered for good.
                delivered.remove(unit, true);
            }
        }
    }

    private boolean flyTo(float targetY, float delta) {
        // Snaps to the target when it is within one step, so the carrier never overshoots and
        // jitters: at 120 units per second and delta 0.02 the step is 2.4, so a target 1.5 away is
        // reached at once and true is returned.
        float step = FLY_SPEED * delta;
        float distance = targetY - getY();
        if (Math.abs(distance) <= step) {
            setY(targetY);
            return true;
        }
        translateY(Math.signum(distance) * step);
        return false;
    }

    @Override
    public void update(CooldownTimers timers, float delta) {
        // The animation advances in every state, including WAITING.
        stepAnimation(timers);
        if (state == ARRIVING) {
            if (flyTo(dockY, delta)) {
                state = HOLDING;
            }
        } else if (state == HOLDING) {
            // At HOLD 0.6 and a delta of 1/60, the carrier stays for about 36 updates before
            // leaving.
            holdTimer -= delta;
            if (holdTimer <= 0.0f) {
                state = LEAVING;
            }
        } else if (state == LEAVING) {
            // Home is recomputed on each step, so the carrier follows its edge if the edge has
            // moved since launch.
            if (flyTo(getHomeY(), delta)) {
                state = WAITING;
            }
        }
    }

    /**
     * Draws the carrier while it is away from home.
     */
    public void render(SpriteBatch batch) {
        // A carrier at home is not drawn at all, even though getHomeY already places it beyond its
        // edge.
        if (state != WAITING) {
            draw(batch);
        }
    }

    /**
     * Draws the mark of the carrier's dock on its edge of the world.
     */
    public void drawShadow(SpriteBatch batch) {
        // Drawn in every state and centred on the carrier's x centre; for an upper carrier the
        // mark sits on the bottom edge, otherwise its top meets the top edge.
        float shadowY = upper ? getBottomEdge() : getTopEdge() - shadow.getHeight();
        batch.draw(shadow, getCenterX() - shadow.getWidth() / 2.0f, shadowY);
    }

    @Override
    public int compareTo(Enemy other) {
        // Compares left x only, so carriers at the same x compare as 0 whatever their other
        // fields.
        return Float.compare(getX(), other.getX());
    }
}
