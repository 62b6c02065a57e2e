/*
 * Moves a position toward maxPosition times target by a fixed step of acceleration times tpf times
 * gain on each update. It then clamps the position to plus or minus maxPosition and offsets the
 * joint by it: along X with flipping when inverted, otherwise along Y. target works as a fraction,
 * so 0.5 with maxPosition 10 aims at 5. reset returns both position and target to zero.
 */
package motion;

import game.sprite.CooldownTimers;
import game.sprite.GeometryUtils;
import game.entity.Probe;

/**
 Moves a position towards maxPosition * target at a fixed rate (scaled by
 gain), keeps it within -maxPosition..maxPosition and applies it to the joint
 each frame.
 */

public class Spring extends Toggle {

    private float position;
    private float target;
    private float gain;

    private Probe joint;
    private float maxPosition;
    private float acceleration;
    private boolean inverted;

    public Spring(boolean enabled, Probe joint, float maxPosition, float acceleration, boolean inverted) {

        super(enabled);
        this.joint = joint;
        this.maxPosition = maxPosition;
        this.acceleration = acceleration * 60f;
        this.inverted = inverted;
        this.gain = 1f;

    }

    /**
     * Gives the magnitude only, as a fraction of maxPosition, e.g. -5 of 10 gives 0.5.
     */
    public float getNormalizedPosition() { return GeometryUtils.abs(this.position / this.maxPosition); }

    public float getTarget() { return this.target; }

    public float getPosition() { return this.position; }

    public void setGain(float gain) { this.gain = gain; }

    public void setTarget(float target) { this.target = target; }

    public void reset() {
        this.position = 0f;
        this.target = 0f;
    }

    public void update(CooldownTimers c, float tpf) {

        // The fixed step can pass the goal, so the position may move back and forth around it by
        // up to one step.
        if (this.position < this.maxPosition * this.target) {
            this.position += this.acceleration * tpf * this.gain;
        } else if (this.position > this.maxPosition * this.target) {
            this.position -= this.acceleration * tpf * this.gain;
        }

        if(this.position > this.maxPosition) {
            this.position = this.maxPosition;
        } else if (this.position < (-1f * this.maxPosition)) {
            this.position = -1f * this.maxPosition;
        }

        if(this.inverted) {
            // A target of exactly zero leaves the previous flip unchanged.
            if(this.target < 0f) { this.joint.setFlipX(true); }
            else if(this.target > 0f) { this.joint.setFlipX(false); }
            this.joint.translateX(this.position);
        } else {
            this.joint.translateY(this.position);
        }

    }

}
