package timing;

/**
 * Timing settings of a SettingsSource.
 */
public class Timing {
}
