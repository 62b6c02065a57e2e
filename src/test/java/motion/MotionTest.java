/*
 * Steps the motion controllers Spring, Servo, Blinker and Orbiter frame by frame and checks their
 * values and their effect on a bare Probe. One CooldownTimers object is shared, and only Blinker's
 * test advances it. One joint probe is also shared, so it keeps wherever earlier checks in the
 * same test moved it.
 */
package motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.entity.Probe;
import game.sprite.CooldownTimers;

import org.junit.Test;

public class MotionTest {
    private static final float FRAME = 1 / 60f;
    private final CooldownTimers timers = new CooldownTimers();
    private final Probe joint = new Probe(null, null);

    @Test
    public void springStepsTowardItsTargetWithinItsRangeAndDrivesItsAxis() {
        Spring spring = new Spring(true, joint, 10, 1, true);
        // A target of 0.5 on range 10 gives a goal of 5.
        spring.setTarget(0.5f);
        for (int frame = 0; frame < 6; frame++) {
            spring.update(timers, FRAME);
        }
        // Steps of 1 reach the goal 5 and hold it; each frame moves the joint by the position.
        assertEquals(5, spring.getPosition(), 1e-4f);
        assertEquals(1 + 2 + 3 + 4 + 5 + 5, joint.getX(), 1e-3f);
        assertFalse(joint.isFacingLeft());

        // A target of -3 would mean -30, beyond the range, so the goal is -10. With gain 10 the
        // position goes 5, -5, -10 in two frames, and the joint now faces left because it moved
        // left.
        spring.setTarget(-3);
        spring.setGain(10);
        spring.update(timers, FRAME);
        spring.update(timers, FRAME);
        assertEquals(-10, spring.getPosition(), 1e-4f);
        assertTrue(joint.isFacingLeft());
        // A position of 0 moves the joint by nothing, so it keeps facing left.
        spring.setTarget(0);
        spring.update(timers, FRAME);
        assertTrue(joint.isFacingLeft());
        // The goal 30 is clamped to 10. With steps of 10 the position reaches 10 from 0 and holds
        // it there.
        spring.setTarget(3);
        for (int frame = 0; frame < 3; frame++) {
            spring.update(timers, FRAME);
        }
        assertEquals(10, spring.getPosition(), 1e-4f);

        // With the last flag false, the spring drives y. One frame at gain 1 toward the goal 10
        // moves y by 1.
        Spring upright = new Spring(true, joint, 10, 1, false);
        upright.setTarget(1);
        upright.update(timers, FRAME);
        assertEquals(1, joint.getY(), 1e-4f);
    }

    @Test
    public void servoStepsAtMostMaxSpeedAndSnapsWithinHalfAUnit() {
        Servo servo = new Servo(true, joint, 2, 0.5f, true);
        // Half the gap of 10 is 5, but the first step is cut to the maximum, 2.
        servo.setTarget(10);
        servo.update(timers, FRAME);
        assertEquals(2, servo.getOutput(), 1e-4f);
        for (int frame = 0; frame < 7; frame++) {
            servo.update(timers, FRAME);
        }
        // Half the gap each frame: 4, 6, 8, 9, 9.5, 9.75, then within 0.5 it lands on 10.
        assertEquals(10, joint.getX(), 0);
        // Once the servo has snapped onto the target, its output is 0.
        assertEquals(0, servo.getOutput(), 0);
        assertTrue(servo.isAtTarget());

        // The joint's x is already 10 from above. Only y moves, by the capped step -2.
        Servo vertical = new Servo(true, joint, 2, 0.5f, false);
        vertical.setTarget(-10);
        vertical.update(timers, FRAME);
        assertEquals(-2, joint.getY(), 1e-4f);
        assertEquals(10, joint.getX(), 0);
    }

    @Test
    public void blinkerTogglesOnItsChannelAndStopsOnAfterItsPeriod() {
        Blinker blinker = new Blinker(true, 2, 0.15f);
        // Each update may flip the light when channel 2 fires. After 0.18 in all, past the period
        // 0.15, the blinker disables itself and is left on.
        timers.advance(0.06f);
        blinker.update(timers, 0.06f);
        assertFalse(blinker.isOn());
        timers.advance(0.06f);
        blinker.update(timers, 0.06f);
        assertTrue(blinker.isOn());
        timers.advance(0.06f);
        blinker.update(timers, 0.06f);
        assertFalse(blinker.isEnabled());
        assertTrue(blinker.isOn());
        // Updating goes on toggling a disabled blinker; its owners only update it while enabled.
        timers.advance(0.06f);
        blinker.update(timers, 0.06f);
        assertFalse(blinker.isOn());

        // A period of 0 is expected never to end the blinking, even after 100 seconds of updates.
        Blinker endless = new Blinker(true, 2, 0);
        for (int frame = 0; frame < 100; frame++) {
            endless.update(timers, 1);
        }
        assertTrue(endless.isEnabled());
    }

    @Test
    public void orbiterCirclesItsCentreByItsStepEachUpdate() {
        Orbiter orbiter = new Orbiter(true, 10, 0, 90, 1);
        // Before any update the x position reads 0. Each update then turns 90 degrees about the
        // centre at radius 10: first to (0, 10), then to x = -10.
        assertEquals(0, orbiter.getX(), 0);
        orbiter.update(timers, FRAME);
        assertEquals(0, orbiter.getX(), 1e-3f);
        assertEquals(10, orbiter.getY(), 1e-3f);
        orbiter.update(timers, FRAME);
        assertEquals(-10, orbiter.getX(), 1e-3f);

        // An acceleration of -1 turns the next step the other way, from 180 back to 90 degrees.
        orbiter.setAcceleration(-1);
        orbiter.update(timers, FRAME);
        assertEquals(10, orbiter.getY(), 1e-3f);
    }
}
