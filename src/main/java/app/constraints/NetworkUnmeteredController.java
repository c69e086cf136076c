/*
 * Gates work that needs an unmetered network.
 */
package app.constraints;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workconstraints.NetworkState;

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {
	@Override
	public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
		NetworkType workSpecType = workSpec.constraints.requiredNetworkType;
		// TEMPORARILY_UNMETERED specs match only from API 30, and below that this controller
		// ignores them. Both kinds use the same check: connected and not metered.
		return workSpecType == NetworkType.UNMETERED
				|| (Build.VERSION.SDK_INT >= 30 && workSpecType == NetworkType.TEMPORARILY_UNMETERED);
	}

	@Override
	public final boolean isConstrained(@NonNull NetworkState networkState) {
		return !networkState.isConnected || networkState.isMetered;
	}

	public NetworkUnmeteredController(ConstraintTracker tracker) {
		super(tracker);
	}
}
