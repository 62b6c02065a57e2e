package motion;

import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import math.Interpolator;
import math.MathUtil;
import physics.Probe;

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
    /**
     * When true, the primary axis is read and driven; otherwise it is the secondary axis.
     */
    private boolean forward;

    public Servo(boolean enabled, Probe joint, float maxSpeed, float speedRate, boolean forward) {

        super(enabled);
        this.joint = joint;
        this.maxSpeed = maxSpeed;
        // Stored times 60, so the interpolation amount speedRate * tpf equals the given rate when
        // tpf is 1/60.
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

        // Within 0.5 of the target, the joint is set exactly to it and the output is zero, which
        // ends the approach.
        this.atTarget = GeometryUtils.distance(this.target, this.forward ? this.joint.getPrimary() : this.joint.getSecondary()) < 0.5f;
        if(this.atTarget) {
            if(this.forward) {
                joint.setPrimary(this.target);
            } else {
                joint.setSecondary(this.target);
            }
            this.lastOutput = 0f;
        } else if(this.forward) {
            this.lastOutput = this.joint.getPrimary();
            // The output is this frame's step, the interpolated value minus the current value, not
            // a position.
            this.lastOutput = Interpolator.DEFAULT.apply(this.joint.getPrimary(), this.target, this.speedRate * tpf) - lastOutput;
            // Limits the step to maxSpeed either way. Example: with maxSpeed 2, a step of 5
            // becomes 2 and -5 becomes -2.
            this.lastOutput = MathUtil.clamp(this.lastOutput, (-1 * this.maxSpeed), this.maxSpeed);
            this.joint.drivePrimary(this.lastOutput);
        } else {
            this.lastOutput = this.joint.getSecondary();
            this.lastOutput = Interpolator.DEFAULT.apply(this.joint.getSecondary(), this.target, this.speedRate * tpf) - lastOutput;
            this.lastOutput = MathUtil.clamp(this.lastOutput, (-1 * this.maxSpeed), this.maxSpeed);
            this.joint.driveSecondary(this.lastOutput);
        }

    }

}
