/*
 * Has two roles, chosen by the constructor used. One is a review completion handler, built from a
 * context and a ReviewManager. The other is a cache handler, built from a cache object and a
 * directory. Both keep their inputs in the untyped target and argument fields, and each entry
 * point casts them back. Calling an entry point on an instance built by the other constructor
 * therefore throws ClassCastException. The review constructor sets target to Defaults.emptyAction.
 */
package app.result

import android.app.Activity
import android.content.Context
import app.dispatch.MultiCallbackAdapter
import app.navigation.Defaults
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.io.File
import java.io.IOException
import androidx.activity.c0_2
import xd.a
import xd.b
import xd.c

class ReviewRequestHandler private constructor(
    val context: Context,
    val target: Any,
    val argument: Any,
): xd.a_2, cz.h_2 {

    constructor(context: Context, manager: ReviewManager) : this(
        context, Defaults.emptyAction, manager)

    constructor(cacheManager: bz.j_2, context: Context, adUnitCacheDirectory: File) : this(
        context, cacheManager, adUnitCacheDirectory)

    /**
     * Works only on an instance from the cache constructor, and only when v is a
     * net.nend.android.i.d_2.
     */
    override fun a(v: Any?): Any? {
        val vm = target as bz.j_2
        val cacheDirectory = argument as File
        val ad = v as net.nend.android.i.d_2
        val g: Any
        if (vm.c == null) {
            g = c0_2.i(IOException("Cache directory is not exist."))
        } else {
            val c = bz.c_2(cacheDirectory, ad, vm, context)
            g = c0_2.j(vm.b, c)
        }
        return g
    }

    /**
     * Works only on an instance from the review constructor. When result.c() is false, the
     * completion action runs at once.
     */
    override fun c(result: xd.q_2) {
        val onCompleteReviewFlow = target as () -> Unit
        val manager = argument as ReviewManager

        if (result.c()) {
            // launchReviewFlow needs an Activity, so a context of any other kind skips the flow
            // and completes directly.
            val activity = context as? Activity
            if (activity == null) {
                onCompleteReviewFlow()
            } else {
                val flow = manager.launchReviewFlow(activity, result.b() as ReviewInfo)
                flow.a(MultiCallbackAdapter(onCompleteReviewFlow, 10))
            }
        } else {
            // There was some problem, continue regardless of the result.
            onCompleteReviewFlow()
        }
    }
}
