package work.constraints;

import model.WorkEntry;

public interface ConstraintsListener {
    /**
     * Receives the entry whose constraints changed along with the new state.
     */
    void onConstraintsChanged(WorkEntry workEntry, ConstraintsState constraintsState);
}
