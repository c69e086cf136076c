/*
 * Gates work specs whose required network type is METERED.
 */
package app.constraints;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Logger;
import androidx.work.NetworkType;

import model.WorkSpec;
import trackers.ConstraintTracker;
import workconstraints.NetworkState;

public final class NetworkMeteredController extends ConstraintController<NetworkState> {
	public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

	@Override
	public final boolean matchesWorkSpec(@NonNull WorkSpec workSpec) {
		return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
	}

	@Override
	public final boolean isConstrained(@NonNull NetworkState networkState) {
		boolean z = true;
		// Below API 26 each check logs under TAG and only the connection matters. From 26 on, the
		// network must be both connected and metered: the empty branch keeps z true, so a
		// connected unmetered network on API 29 stays constrained.
		if (Build.VERSION.SDK_INT < 26) {
			Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
			z = true ^ networkState.isConnected;
		} else if (!networkState.isConnected || !networkState.isMetered) {
		} else {
			z = false;
		}
		return z;
	}

	public NetworkMeteredController(ConstraintTracker tracker) {
		super(tracker);
	}
}
