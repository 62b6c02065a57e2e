package app.error;

import api.Dependency;

/**
 * Represents a missing dependency error.
 */
public final class MissingDependencyException extends UnsupportedOperationException {
    private final Dependency dependency;

    /**
     * Creates the exception for the missing dependency.
     *
     * @param dependency The dependency that was not satisfied.
     */
    public MissingDependencyException(Dependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public String getMessage() {
        // The message is built from the dependency's string form on every call; nothing is passed
        // to super.
        return "Missing " + dependency;
    }
}
