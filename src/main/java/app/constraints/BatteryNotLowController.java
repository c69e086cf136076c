/*
 * Gates work specs that need the battery not to be low; the tracker's Boolean says whether it is
 * not low, so false holds that work back.
 */
package app.constraints;

import androidx.annotation.NonNull;

import model.WorkSpec;
import trackers.ConstraintTracker;

public final class BatteryNotLowController extends ConstraintController<Boolean> {
    @Override
    public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public final boolean isConstrained(@NonNull Boolean isBatteryNotLow) {
        // Called only with a non-null state, because notifyListener checks for null first.
        return !isBatteryNotLow;
    }

    public BatteryNotLowController(ConstraintTracker tracker) {
        super(tracker);
    }
}
