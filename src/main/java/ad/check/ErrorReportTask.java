/*
 * Runnable that hands its ErrorInfo to the callback's g when run, so the code that posts it
 * decides which thread delivers the error.
 */
package ad.check;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.k0_2;

import core.ErrorInfo;

public final class ErrorReportTask implements Runnable {

	@NonNull
	public final k0_2 callback;

	@NonNull
	public final ErrorInfo errorInfo;

	public ErrorReportTask(@NonNull ErrorInfo errorInfo, @NonNull com.elvovia.ad.a_2 callback) {
		this.callback = callback;
		this.errorInfo = errorInfo;
	}

	@Override
	public final void run() {
		final ErrorInfo error = this.errorInfo;
		((com.elvovia.ad.a_2) callback).g(error);
	}
}
