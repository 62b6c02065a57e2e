package app.error;

import com.google.android.gms.common.Feature;

/**
 * Represents a missing dependency error.
 */
public final class MissingDependencyException extends UnsupportedOperationException {
    private final Feature dependency;

    /**
     * Creates the exception for the missing dependency.
     *
     * @param dependency The dependency that was not satisfied.
     */
    public MissingDependencyException(Feature dependency) {
        this.dependency = dependency;
    }

    @Override
    public String getMessage() {
        // The message is built from the dependency's string form on every call; nothing is passed
        // to super.
        return "Missing " + dependency;
    }
}
