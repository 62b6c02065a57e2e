/*
 * Immutable value holding four network flags (connected, validated, metered, not roaming), with
 * equality, hashing and text all built from every flag.
 */
package work.constraints;

public final class NetworkState {
    private final boolean isConnected;
    private final boolean isMetered;
    private final boolean isNotRoaming;
    private final boolean isValidated;

    /**
     * The argument order is connected, validated, metered, not roaming, which differs from the
     * field order. Swapping two booleans still compiles, so callers must match this order.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean isConnected() {
        return this.isConnected;
    }

    public final boolean isMetered() {
        return this.isMetered;
    }

    public final boolean isNotRoaming() {
        return this.isNotRoaming;
    }

    public final boolean isValidated() {
        return this.isValidated;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int connected = this.isConnected ? 1 : 0;
        int validated = this.isValidated ? 1 : 0;
        int metered = this.isMetered ? 1 : 0;
        int notRoaming = this.isNotRoaming ? 1 : 0;
        // Folds the flags, each taken as 0 or 1, with the multiplier 31. All true gives
        // ((1*31+1)*31+1)*31+1 = 30784 and all false gives 0, so equal states always hash equally.
        return ((((((connected * 31) + validated) * 31) + metered) * 31) + notRoaming);
    }

    @Override // java.lang.Object
    public String toString() {
        // The text follows constructor order, for example NetworkState(isConnected=true,
        // isValidated=false, isMetered=true, isNotRoaming=true).
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
