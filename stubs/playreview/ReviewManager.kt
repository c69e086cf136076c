// Stand-in for Play in-app review (com.google.android.play:review, not served on Maven Central):
// the members the congrats screen calls. The review flow asks nothing of a store here: a request
// gives a ReviewInfo at once, and launching it counts the launch and completes.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

class ReviewInfo internal constructor()

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?>
}

object ReviewManagerFactory {
    /** How many review flows were launched (the stand-in's record of what a store would show). */
    @Volatile var launches = 0

    fun create(context: Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> = Task.completed(ReviewInfo())
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
            launches++
            return Task.completed(null)
        }
    }
}
