package app;

/**
 * Stored key-value settings of the application.
 */
public interface Preferences {

}
