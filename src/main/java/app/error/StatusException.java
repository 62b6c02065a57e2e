package app.error;

import com.google.android.gms.common.api.Status;

/**
 * Exception that carries a {@link Status}.
 */
public class StatusException extends Exception {
    /**
     * A null status fails at construction, when getStatusCode is called on it.
     */
    protected final Status status;

    /**
     * Creates the status exception from the status.
     *
     * @param status The status to use.
     */
    public StatusException(Status status) {
        // A null status message becomes an empty string, so a code of 8 gives "8: " rather than
        // "8: null".
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    /**
     * Gets the status.
     *
     * @return The status.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Gets the status code associated with this exception.
     *
     * @return The status code.
     */
    public int getStatusCode() {
        return status.getStatusCode();
    }
}
