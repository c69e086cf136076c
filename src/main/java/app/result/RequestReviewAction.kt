/*
 * Requests in-app review info from the Play review manager and gives the outcome to a
 * ReviewRequestHandler, which keeps the original context so it can launch the flow.
 */
package app.result

import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory

class RequestReviewAction(
    private val context: Context,
    private val callbacks: GarnoraCallbacks
) : () -> Unit {

    override fun invoke() {
        // Falls back to the given context when applicationContext is null.
        val appContext = context.applicationContext ?: context
        val manager = ReviewManagerFactory.create(appContext)

        val flow = manager.requestReviewFlow()
        flow.addOnCompleteListener(
            ReviewRequestHandler(
                context,
                manager
            )
        )

        // Runs as soon as the listener is registered, without waiting for the review request to
        // finish.
        callbacks.getRestartEntrance().invoke()
    }
}
