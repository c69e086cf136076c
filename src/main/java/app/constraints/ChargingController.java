/*
 * Holds back work specs that require charging whenever the tracker reports false, meaning the
 * device is not charging.
 */
package app.constraints;

import androidx.annotation.NonNull;

import model.WorkSpec;
import trackers.ConstraintTracker;

public final class ChargingController extends ConstraintController<Boolean> {
	@Override
	public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
		return workSpec.constraints.requiresCharging;
	}

	@Override
	public final boolean isConstrained(@NonNull Boolean isCharging) {
		return !isCharging;
	}

	public ChargingController(ConstraintTracker tracker) {
		super(tracker);
	}
}
