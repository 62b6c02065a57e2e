/*
 * Computes a point on a circle around the origin each update from an angle in degrees, advanced by
 * angularSpeed times acceleration times the frame time. Callers read the point with getX and getY
 * after update; before the first update both are zero.
 */
package motion;

import game.sprite.CooldownTimers;
import math.MathUtil;

/***
 Moves a point around a circle of the given radius, advancing its angle
 (in degrees) each update.
 */

public class Orbiter extends Toggle {

    private float x;
    private float y;
    private float radius;
    private float angularSpeed;
    private float angle;
    private float acceleration; // multiplier on angularSpeed

    public Orbiter(boolean enabled, float radius, float angle, float angularSpeed, float acceleration) {

        super(enabled);
        this.radius = radius;
        // Scaled by 60 before use, e.g. 2 becomes 120, so a tpf of 0.5 at acceleration 1 adds 60
        // degrees.
        this.angularSpeed = angularSpeed * 60f;
        this.angle = angle;
        this.acceleration = acceleration;

    }

    public float getX() { return this.x; }

    public float getY() { return this.y; }

    public void setAcceleration(float acceleration) { this.acceleration = acceleration; }

    public void setRadius(float radius) { this.radius = radius; }

    public void update(CooldownTimers c, float tpf) {

        // The angle wraps only in the direction of travel, e.g. 355 plus 10 becomes 5.
        this.angle += this.acceleration * this.angularSpeed * tpf;

        // ensure continuity

        if (this.acceleration * this.angularSpeed > 0f && this.angle > 360f) { this.angle -= 360f; }
        else if (this.acceleration * this.angularSpeed < 0f && this.angle < 0f) { this.angle += 360f; }

        this.x = MathUtil.cosDeg(this.angle) * this.radius;
        this.y = MathUtil.sinDeg(this.angle) * this.radius;

    }
}
