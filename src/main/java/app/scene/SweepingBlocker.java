/*
 * An entity that extends from an anchor sprite along one axis and stops at the nearest active
 * sprite in the ahead or behind lists, with two Probe end pieces placed at its ends. Sides 0 to 2
 * sweep horizontally with SHORT_SPAN as their full reach, and sides 3 to 5 sweep vertically with
 * LONG_SPAN. start and each onUpdate with an active anchor follow the same order: read the
 * direction, reset reach to the full span, shrink it by scanning, then resize and recenter next to
 * the anchor. Once the anchor is inactive, each update calls stopSweep instead.
 */
package app.scene;

import game.assets.ColorPalette;
import game.entity.Entity;
import game.entity.Probe;
import game.entity.Sprite;
import graphics.SpriteBatch;
import game.graphics.Texture;
import game.player.ShipController;
import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.util.SpriteList;

import java.util.Iterator;

public class SweepingBlocker extends Entity {
    /**
     * The full reach is three quarters of ColorPalette.moveStep for horizontal sides and three
     * quarters of ColorPalette.scrollSpeed for vertical ones.
     */
    public static final float SHORT_SPAN = ColorPalette.moveStep * 0.75f;
    public static final float LONG_SPAN = ColorPalette.scrollSpeed * 0.75f;
    private final Sprite anchor;
    private final int side;
    private final SpriteList ahead;
    private SpriteList behind;
    /**
     * dirX and dirY stay 0 on the axis a side does not use, so the dirX * offsetX and dirY *
     * offsetY terms move the blocker only along its own axis.
     */
    private float reach, dirX, dirY, offsetX, offsetY;
    private final Probe leftBody;
    private final Probe rightBody;

    public SweepingBlocker(
            Texture sprites,
            Texture damage,
            ShipController controller,
            float rotation,
            Texture anim1,
            Texture anim2,
            Texture anim3,
            Texture anim4,
            Sprite anchor,
            int side,
            SpriteList ahead,
            SpriteList behind
    ) {
        super(sprites, damage, controller, rotation);
        this.anchor = anchor;
        this.side = side;
        this.ahead = ahead;
        this.behind = behind;
        setId(602);
        leftBody = new Probe(anim1, anim2, controller);
        rightBody = new Probe(anim4, anim3, controller);

        // Sides 0-2 extend horizontally, 3-5 vertically; 2 and 5 take their direction from the anchor's flip.
        if (side == 0) {
            dirX = 1f;
            reach = SHORT_SPAN;
        } else if (side == 1) {
            dirX = -1f;
            reach = SHORT_SPAN;
        } else if (side == 3) {
            dirY = 1f;
            reach = LONG_SPAN;
        } else if (side == 4) {
            dirY = -1f;
            reach = LONG_SPAN;
        } else if (side == 2) {
            reach = SHORT_SPAN;
        } else if (side == 5) {
            reach = LONG_SPAN;
        }

        updateOffsets();
    }

    private void updateReach() {
        // Resetting to the full span before each scan lets the reach grow back when a blocker
        // moves away or deactivates.
        reach = side <= 2 ? SHORT_SPAN : LONG_SPAN;
    }

    // Shortens the reach to the nearest active sprite lying in the sweep direction.
    private void scanBlockers(SpriteList layer, float inset) {
        Iterator<Sprite> it = layer.iterator();
        Sprite candidate;

        while (it.hasNext()) {
            candidate = it.next();

            if (candidate.isActive()) {
                // A candidate counts only if its center lies on the sweep side of the anchor's
                // center and it overlaps the anchor on the other axis; edges that merely touch do
                // not count as overlapping.
                if (dirX < 0 && candidate.getCenterX() < anchor.getCenterX()
                        && anchor.getY() + anchor.getHeight() > candidate.getY()
                        && anchor.getY() < candidate.getY() + candidate.getHeight()) {

                    // This is the gap between facing edges plus the inset. If distance returns 50
                    // for an anchor 16 wide and a candidate 20 wide, the gap is 50 - 8 - 10 = 32,
                    // and the ahead inset of -1 makes it 31.
                    float distance = GeometryUtils.distance(anchor.getCenterX(), candidate.getCenterX())
                            - anchor.getWidth() / 2 - candidate.getWidth() / 2 + inset;

                    if (distance < reach) {
                        reach = distance;
                    }
                } else if (dirX > 0 && candidate.getCenterX() > anchor.getCenterX()
                        && anchor.getY() + anchor.getHeight() > candidate.getY()
                        && anchor.getY() < candidate.getY() + candidate.getHeight()) {

                    float distance = GeometryUtils.distance(anchor.getCenterX(), candidate.getCenterX())
                            - anchor.getWidth() / 2 - candidate.getWidth() / 2 + inset;

                    if (distance < reach) {
                        reach = distance;
                    }
                } else if (dirY < 0 && candidate.getCenterY() < anchor.getCenterY()
                        && anchor.getX() + anchor.getWidth() > candidate.getX()
                        && anchor.getX() < candidate.getX() + candidate.getWidth()) {

                    float distance = GeometryUtils.distance(anchor.getCenterY(), candidate.getCenterY())
                            - anchor.getHeight() / 2 - candidate.getHeight() / 2 + inset;

                    if (distance < reach) {
                        reach = distance;
                    }
                } else if (dirY > 0 && candidate.getCenterY() > anchor.getCenterY()
                        && anchor.getX() + anchor.getWidth() > candidate.getX()
                        && anchor.getX() < candidate.getX() + candidate.getWidth()) {

                    float distance = GeometryUtils.distance(anchor.getCenterY(), candidate.getCenterY())
                            - anchor.getHeight() / 2 - candidate.getHeight() / 2 + inset;

                    if (distance < reach) {
                        reach = distance;
                    }
                }
            }
        }
    }

    private void updateDirection() {
        if (side == 2) {
            dirX = anchor.isFacingLeft() ? -1f : 1f;
        } else if (side == 5) {
            dirY = anchor.isFlipped() ? -1f : 1f;
        }
    }

    private void updateOffsets() {
        if (side <= 2) {
            // With an anchor width of 16 and a reach of 31, width is 30 and offsetX is 8 + 15 + 1
            // = 24. The blocker then spans 9 to 39 from the anchor's center: one unit past the
            // anchor's edge and one unit before a candidate whose edge sits at 40.
            width = reach - 1f;
            height = getBaseHeight();
            offsetX = anchor.getWidth() / 2 + width / 2 + 1f;
            offsetY = 0f;
        } else {
            width = getBaseWidth();
            height = reach - 1f;
            offsetX = 0f;
            offsetY = anchor.getHeight() / 2 + height / 2 + 1f;
        }
    }

    @Override
    public void onHit(Sprite other) {
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        leftBody.draw(batch);
        rightBody.draw(batch);
    }

    @Override
    public void start() {
        super.start();
        // Direction is read first because the scan tests dirX and dirY.
        updateDirection();
        updateReach();

        if (ahead != null) {
            scanBlockers(ahead, -1f);
        }

        if (behind != null) {
            // The behind list uses an inset of 2 rather than -1, so the blocker ends two units
            // inside such a sprite instead of one unit short of it.
            scanBlockers(behind, 2f);
        }

        updateOffsets();
        setCenter(anchor.getCenterX() + dirX * offsetX, anchor.getCenterY() + dirY * offsetY);
    }

    public void nudgeX(float px) {
        // A nudge lasts only until the next updateOffsets, which start and every onUpdate with an
        // active anchor call.
        offsetX += px;
    }

    public void nudgeY(float px) {
        offsetY += px;
    }

    @Override
    public void onUpdate(CooldownTimers timers, float seconds) {
        if (anchor.isActive()) {
            updateDirection();
            updateReach();
            setCenter(anchor.getCenterX() + dirX * offsetX, anchor.getCenterY() + dirY * offsetY);

            if (ahead != null) {
                scanBlockers(ahead, -1f);
            }

            if (behind != null) {
                scanBlockers(behind, 2f);
            }

            updateOffsets();
            setCenter(anchor.getCenterX() + dirX * offsetX, anchor.getCenterY() + dirY * offsetY);
            // leftBody sits flush inside the near end and rightBody just beyond the far end. With
            // a width of 30, dirX of 1 and end pieces 6 wide, leftBody centers at -12 from the
            // blocker's center and rightBody at +18.
            leftBody.setCenter(
                    getCenterX() - dirX * (width / 2 - leftBody.getWidth() / 2),
                    getCenterY() - dirY * (height / 2 - leftBody.getHeight() / 2));
            rightBody.setCenter(
                    getCenterX() + dirX * (width / 2 + rightBody.getWidth() / 2),
                    getCenterY() + dirY * (height / 2 + rightBody.getHeight() / 2));
            leftBody.setFlip(dirX < 0, dirY < 0);
            rightBody.setFlip(dirX < 0, dirY < 0);
            leftBody.stepAnimation(timers);
            rightBody.stepAnimation(timers);
        } else {
            stopSweep();
        }
    }
}
