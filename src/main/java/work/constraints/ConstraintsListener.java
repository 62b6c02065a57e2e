/*
 * Callback receiving a WorkSpec and the ConstraintsState reported for it.
 */
package work.constraints;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState constraintsState);
}
