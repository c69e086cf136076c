package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * Forwards the completion of a `Deferred` to a future completer.
 */
class DeferredCompletionListener(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any>,
) : (Throwable?) -> Unit {
    /**
     * A cancellation is never reported as a failure. The completer lets go of its future and tag
     * only when cancel(true) on the held future succeeds.
     */
    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(e)
            }
        } else {
            // A null cause means normal completion, so the result is read from the deferred.
            completer.set(deferred.getCompleted())
        }
    }
}
