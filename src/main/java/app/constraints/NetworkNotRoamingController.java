/*
 * Gates work that needs a network that is not roaming, and requires both connected and not roaming
 * at every API level.
 */
package app.constraints;

import androidx.annotation.NonNull;
import androidx.work.Logger;
import androidx.work.NetworkType;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workconstraints.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
	static {
		Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
	}

	@Override
	public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
		return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
	}

	@Override
	public final boolean isConstrained(@NonNull NetworkState networkState) {
		// For example, a connected but roaming network gives true, so the work waits.
		return (!networkState.isConnected || !networkState.isNotRoaming) ? true : false;
	}

	public NetworkNotRoamingController(ConstraintTracker tracker) {
		super(tracker);
	}
}
