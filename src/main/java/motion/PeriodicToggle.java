package motion;

import game.sprite.CooldownTimers;

/**
 * A Periodic Toggle calls toggle() whenever its channel fires and disables
 * itself once its period has elapsed.
 */

public abstract class PeriodicToggle extends Toggle {

    private int channel;
    private float period;
    private float elapsed;

    public PeriodicToggle(boolean enabled, int channel, float period) {

        super(enabled);
        this.channel = channel;
        this.period = period;
        this.elapsed = 0f;

    }

    public void setPeriod(float period) {
        this.period = period;
    }

    /**
     * Calls toggle() if the channel has fired, then accumulates the elapsed
     * time and disables the toggle once the period (if positive) is reached.
     * @param c the timers whose mapped channels are checked.
     * @param tpf time-per-frame a float period representing the delta time.
     */

    public void update(CooldownTimers c, float tpf) {
        // This runs whether or not the toggle is enabled, because isEnabled() is not checked here.
        if(c.isFired(this.channel)) { toggle(); }
        // A period of zero or less never expires, and elapsed does not grow then. Example: with
        // period 1 and tpf 0.4, the toggle disables on the third update.
        if (this.period > 0f && (this.elapsed += tpf) >= this.period) {
            this.disable();
            this.elapsed = 0f;
        }
    }

    public abstract void toggle();



}
