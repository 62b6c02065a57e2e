/*
 * Flips an on/off flag each time the inherited update calls toggle; the flag starts on.
 */
package motion;

public class Blinker extends PeriodicToggle {

    private boolean on;

    public Blinker(boolean enabled, int channel, float period) {
        super(enabled, channel, period);
        this.on = true;
    }

    @Override
    public void disable() {
        super.disable();
        // Disabling restores the on state the constructor set.
        this.on = true;
    }

    @Override
    public void toggle() {
        this.on = !this.on;
    }

    public boolean isOn() { return this.on; }

}
