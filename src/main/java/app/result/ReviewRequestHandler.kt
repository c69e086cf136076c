package app.result

import android.app.Activity
import android.content.Context
import app.navigation.Defaults
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * The answer to a review request: launches the review flow from an Activity, and continues when
 * it is done or could not run.
 */
class ReviewRequestHandler private constructor(
    val context: Context,
    val target: Any,
    val argument: Any,
): (Task<ReviewInfo>) -> Unit {

    constructor(context: Context, manager: ReviewManager) : this(
        context, Defaults.emptyAction, manager)

    /**
     * target is the completion callback and argument the ReviewManager.
     */
    override fun invoke(result: Task<ReviewInfo>) {
        val onCompleteReviewFlow = target as () -> Unit
        val manager = argument as ReviewManager

        if (result.isSuccessful) {
            val activity = context as? Activity
            // A review flow can only launch from an Activity, so any other context just continues.
            if (activity == null) {
                onCompleteReviewFlow()
            } else {
                val flow = manager.launchReviewFlow(activity, result.result as ReviewInfo)
                flow.addOnCompleteListener { onCompleteReviewFlow() }
            }
        } else {
            // There was some problem, continue regardless of the result.
            onCompleteReviewFlow()
        }
    }
}
