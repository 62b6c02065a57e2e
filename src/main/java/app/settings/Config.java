package app.settings;

/**
 * A source of configuration.
 */
public interface Config {
}
