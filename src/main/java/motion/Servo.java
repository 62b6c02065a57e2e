/*
 * Drives either the X coordinate (forward true) or the Y coordinate of a Probe toward a target on
 * each update. Within 0.5 units it snaps the coordinate to the target and reports zero output.
 * Otherwise it asks the interpolator for the next value, takes the step from the current position,
 * clamps that step to plus or minus maxSpeed and translates the joint by it. lastOutput keeps that
 * step for callers.
 */
package motion;

import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import math.Interpolator;
import math.MathUtil;
import game.entity.Probe;

/**
 Moves one axis of a joint towards a target value. The output applied to the
 joint each frame is limited to maxSpeed in either direction.
 */

public class Servo extends Toggle {

    private float lastOutput;
    private float target;
    private boolean atTarget;

    private Probe joint;
    private float maxSpeed;
    private float speedRate;
    private boolean forward;

    public Servo(boolean enabled, Probe joint, float maxSpeed, float speedRate, boolean forward) {

        super(enabled);
        this.joint = joint;
        this.maxSpeed = maxSpeed;
        // Scaled by 60, then by tpf on each update, to give the interpolation step.
        this.speedRate = speedRate * 60f;
        this.forward = forward;

    }

    public float getTarget() { return this.target; }

    public float getOutput() { return this.lastOutput; }

    public float getMaxSpeed() { return this.maxSpeed; }

    public boolean isAtTarget() { return this.atTarget; }

    public void clearOutput() { this.lastOutput = 0f; }

    public void setAtTarget(boolean atTarget) {
        this.atTarget = atTarget;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public void update(CooldownTimers c, float tpf) {

        // Recomputed on every update, so a value set through setAtTarget lasts only until the next
        // update.
        this.atTarget = GeometryUtils.distance(this.target, this.forward ? this.joint.getX() : this.joint.getY()) < 0.5f;
        if(this.atTarget) {
            if(this.forward) {
                joint.setX(this.target);
            } else {
                joint.setY(this.target);
            }
            this.lastOutput = 0f;
        } else if(this.forward) {
            this.lastOutput = Interpolator.INSTANCE.approach(this.joint.getX(), this.target, this.speedRate * tpf) - this.joint.getX();
            // Caps the per-frame move, e.g. with maxSpeed 2 a step of 5 becomes 2 and a step of -5
            // becomes -2.
            this.lastOutput = MathUtil.clamp(this.lastOutput, (-1 * this.maxSpeed), this.maxSpeed);
            this.joint.translateX(this.lastOutput);
        } else {
            this.lastOutput = Interpolator.INSTANCE.approach(this.joint.getY(), this.target, this.speedRate * tpf) - this.joint.getY();
            this.lastOutput = MathUtil.clamp(this.lastOutput, (-1 * this.maxSpeed), this.maxSpeed);
            this.joint.translateY(this.lastOutput);
        }

    }

}
