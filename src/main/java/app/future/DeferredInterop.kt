package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/**
 * Small wrapper around a `Deferred`.
 */
object DeferredInterop {

    /**
     * Convert a `Deferred` into a future.
     */
    fun asListenableFuture(q: Deferred<Any>): ListenableFuture<Any?> {
        // The label string is the completer's tag.
        return CallbackToFutureAdapter.getFuture { completer ->
            q.invokeOnCompletion(DeferredCompletionListener(completer, q))
            "Deferred.asListenableFuture"
        }
    }
}
