/*
 * Checks the static helpers of GeometryUtils on Probe boxes built with two nulls. It covers box
 * overlap, point in box, clamped easing, nearness to a vertical divider, and distance and abs that
 * give 0 for NaN.
 */
package game.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.assets.ColorPalette;
import game.entity.Probe;
import game.player.ShipController;

import math.DragEvent;

import org.junit.Test;

public class GeometryUtilsTest {

    /**
     * Only position and size are set on these boxes.
     */
    private static Probe box(float x, float y, float width, float height) {
        Probe box = new Probe(null, null);
        box.setPosition(x, y);
        box.setSize(width, height);
        return box;
    }

    @Test
    public void boxesThatOnlyTouchIntersect() {
        Probe a = box(0, 0, 10, 10);
        // Edges that meet at (10, 10) count as intersecting, while a half-unit gap on either axis
        // does not.
        assertTrue(GeometryUtils.intersects(a, box(10, 10, 5, 5)));
        assertFalse(GeometryUtils.intersects(a, box(10.5f, 0, 5, 5)));
        assertFalse(GeometryUtils.intersects(a, box(0, -5.5f, 5, 5)));
    }

    @Test
    public void insideRectHoldsWithinHalfTheProbeAroundThePoint() {
        Probe probe = box(0, 0, 10, 4);
        // The probe's centre is (5, 2). The point (10, 4) is exactly half the width and half the
        // height away and counts; 5.5 across or 2.5 down does not.
        assertTrue(GeometryUtils.insideRect(new DragEvent(10, 4), probe));
        assertFalse(GeometryUtils.insideRect(new DragEvent(10.5f, 2), probe));
        assertFalse(GeometryUtils.insideRect(new DragEvent(5, -0.5f), probe));
    }

    @Test
    public void approachClampedReturnsTheEasedStepWithinMaxStep() {
        // The result is a step, not a position: the gap times the rate, so 10 × 1 is cut to ±4,
        // while (10 - 5) × 0.5 = 2.5 stays within the limit.
        assertEquals(4, GeometryUtils.approachClamped(0, 10, 4, 1), 0);
        assertEquals(-4, GeometryUtils.approachClamped(0, -10, 4, 1), 0);
        assertEquals(2.5f, GeometryUtils.approachClamped(5, 10, 4, 0.5f), 0);
    }

    @Test
    public void isNearLineComparesTheHorizontalGapWithMarginAndHalfWidth() {
        // Set here because isNearLine reads edgeMargin and this test runs no game start-up.
        ColorPalette.edgeMargin = 104;
        ShipController divider = new ShipController();
        divider.position.x = 200;
        // Near while the centre is less than 104 + 10 away, whatever the height.
        assertTrue(GeometryUtils.isNearLine(box(77, 500, 20, 5), divider));
        // The box at 76 has its centre at 86, a gap of 114, which is not less than 114. The box at
        // 304 has its centre at 314, also 114 away, on the other side.
        assertFalse(GeometryUtils.isNearLine(box(76, 0, 20, 5), divider));
        assertFalse(GeometryUtils.isNearLine(box(304, 0, 20, 5), divider));
    }

    @Test
    public void distanceAndAbsGiveZeroForNaN() {
        // distance is the absolute difference, |-1 - 2| = 3. A NaN input gives 0 rather than NaN,
        // and abs does the same.
        assertEquals(3, GeometryUtils.distance(-1, 2), 0);
        assertEquals(0, GeometryUtils.distance(Float.NaN, 2), 0);
        assertEquals(2, GeometryUtils.abs(-2), 0);
        assertEquals(0, GeometryUtils.abs(Float.NaN), 0);
    }
}
