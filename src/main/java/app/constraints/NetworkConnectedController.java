/*
 * Gates work that needs any connected network.
 */
package app.constraints;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workconstraints.NetworkState;

public final class NetworkConnectedController extends ConstraintController<NetworkState> {
	@Override
	public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
		return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
	}

	@Override
	public final boolean isConstrained(@NonNull NetworkState networkState) {
		boolean z = false;
		// From API 26 the connection must also be validated, so a connected but unvalidated
		// network on API 28 still blocks work; earlier levels check only isConnected.
		if (Build.VERSION.SDK_INT >= 26) {
			z = !(networkState.isConnected && networkState.isValidated);
		} else if (!networkState.isConnected) {
			z = true;
		}
		return z;
	}

	public NetworkConnectedController(ConstraintTracker tracker) {
		super(tracker);
	}
}
