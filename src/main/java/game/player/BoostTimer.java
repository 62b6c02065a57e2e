/*
 * Drives a short vertical shake of the ship. setEnabled records the ship's y, a starting power and
 * a time value. Each update then sets y to that height plus power squared times the time value,
 * flips the time value's sign and lowers power by 0.2, ending once power reaches zero.
 */
package game.player;

import math.MathUtil;

public class BoostTimer {
    private boolean active;
    private float startTime;
    private float boostPower;
    private float startHeight;

    private ShipController ship;
    private float decay;

    public BoostTimer(ShipController controller) {
        this.ship = controller;
        this.decay = 0.2f;
    }

    public void setEnabled(boolean boost) {
        // Ignored while a run is active, so a second trigger neither restarts nor strengthens it.
        if (this.active) return;
        this.active = true;
        this.startTime = MathUtil.now();
        // Example: boost starts at 2.2, so successive offsets scale by 4.84, 4.0, 3.24 and so on,
        // with alternating sign.
        this.boostPower = boost ? 2.2f : 1.6f;
        this.startHeight = this.ship.position.y;
    }

    public void stop() {
        this.active = false;
    }

    public void update() {
        if (!this.active) return;
        // Alternating vertical offset that shrinks each step until the power runs out
        this.ship.position.y = this.startHeight + this.boostPower * this.boostPower * this.startTime;
        this.boostPower -= this.decay;
        this.startTime = -this.startTime;
        if (this.boostPower <= 0.0f) this.active = false;
    }
}
