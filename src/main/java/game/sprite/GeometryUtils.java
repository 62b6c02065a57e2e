/*
 * Static helpers for sprite geometry: absolute differences, angle-and-speed velocity, a capped
 * step toward a target, and box overlap and containment tests. The box tests count touching edges
 * as inside, except isNearLine, which is strict.
 */
package game.sprite;

import math.DragEvent;

import math.Interpolator;

import math.MathUtil;

import game.assets.ColorPalette;

import game.player.ShipController;

import game.entity.Probe;
import game.entity.SpinningSprite;

public abstract class GeometryUtils {

    /**
     * Absolute difference: 3 and 7 give 4 in either order; equal values, or NaN in either, give 0.
     */
    public static float distance(final float a, final float b) {

        if (a > b)
            return a - b;
        else if (a < b)
            return b - a;
        else
            return 0;

    }

    /**
     * At angle 0 cos is 1, so a velocity of 2 yields 120 on x; velocityY scales by 60 the same way
     * with sin.
     */
    public static float velocityX(final float angle, final float velocity) {

        return MathUtil.cos(angle) * (velocity * 60);

    }

    public static float velocityY(final float angle, final float velocity) {

        return MathUtil.sin(angle) * (velocity * 60);

    }

    /**
     * Returns the change, not the new value: if approach moves 0 toward 10 to 5, that step of 5 is
     * cut to 2 when maxStep is 2.
     */
    public static float approachClamped(final float current, final float target, final float maxStep, final float t) {

        final float stepX = Interpolator.INSTANCE.approach(current, target, t) - current;

        return MathUtil.clamp(stepX, -maxStep, maxStep);

    }

    /**
     * Both axes must overlap; a at x 0 with width 10 and b at x 10 still overlap, because 10 < 10
     * is false.
     */
    public static boolean intersects(final Probe a, final Probe b) {

        return !(a.getY() + a.getHeight() < b.getY() || a.getY() > b.getY() + b.getHeight()) &&
                !(a.getX() + a.getWidth() < b.getX() || a.getX() > b.getX() + b.getWidth());

    }

    /**
     * The x half of intersects, for testing one axis alone.
     */
    public static boolean overlapsX(final Probe a, final Probe b) {

        return !(a.getX() + a.getWidth() < b.getX() || a.getX() > b.getX() + b.getWidth());

    }

    public static boolean overlapsY(final Probe a, final Probe b) {

        return !(a.getY() + a.getHeight() < b.getY() || a.getY() > b.getY() + b.getHeight());

    }

    /**
     * Near when the horizontal gap between the divider and the line's centre is strictly below
     * edgeMargin plus half the line's width.
     */
    public static boolean isNearLine(final Probe line, final ShipController divider) {
        float dx = distance(divider.position.x, line.getCenterX());
        return dx < ColorPalette.edgeMargin + line.getWidth() / 2f;
    }

    public static boolean insideRect(final DragEvent point, final Probe box) {
        return box.getCenterX() >= point.x - box.getWidth() / 2 &&
                box.getCenterX() <= point.x + box.getWidth() / 2 &&
                box.getCenterY() >= point.y - box.getHeight() / 2 &&
                box.getCenterY() <= point.y + box.getHeight() / 2;
    }

    /**
     * The same test for a UI sprite (a button): the point lies within its width and height around
     * its centre, edges included.
     */
    public static boolean insideRect(final DragEvent point, final SpinningSprite sprite) {
        return point.x >= sprite.getCenterX() - sprite.getWidth() / 2 &&
                point.x <= sprite.getCenterX() + sprite.getWidth() / 2 &&
                point.y >= sprite.getCenterY() - sprite.getHeight() / 2 &&
                point.y <= sprite.getCenterY() + sprite.getHeight() / 2;
    }

    /**
     * Like distance, -0 and NaN both give 0.
     */
    public static float abs(final float a) {

        if (a > 0)
            return a;
        else if (a < 0)
            return -a;
        else
            return 0;

    }

}
