/*
 * Holds back work specs that require storage not to be low while the tracker's Boolean is false;
 * it is only consulted with a non-null state.
 */
package app.constraints;

import androidx.annotation.NonNull;

import model.WorkSpec;
import trackers.ConstraintTracker;

public final class StorageNotLowController extends ConstraintController<Boolean> {
    @Override
    public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public final boolean isConstrained(@NonNull Boolean isStorageNotLow) {
        return !isStorageNotLow;
    }

    public StorageNotLowController(ConstraintTracker tracker) {
        super(tracker);
    }
}
