package motion;

/**
 * A Toggle is an abstract base class for state that may be enabled or
 * disabled.
 */

public abstract class Toggle {

    /**
     * Starts as given; Blinker overrides disable() to also reset its own state.
     */
    private boolean enabled;

    public Toggle(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void enable() { this.enabled = true; }

    public void disable() { this.enabled = false; }


}
