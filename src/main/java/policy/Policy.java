package policy;

/**
 * Policy settings of a SettingsSource.
 */
public class Policy {
}
