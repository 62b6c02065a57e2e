/*
 * Extends Config with accessors for a header map, timing, a policy and two boolean flags.
 */
package app.settings;

import java.util.Map;

import timing.Timing;
import policy.Policy;

public interface SettingsSource extends Config {
    Map getHeaders();

    boolean isEnabled();

    Timing getTiming();

    Policy getPolicy();

    boolean isActive();
}
