package app.future

import b4.c_2
import qx.p0_2
import java.util.concurrent.CancellationException

/**
 * Forwards the completion of a `Deferred` to a future completer.
 */
class DeferredCompletionListener(
    private val completer: c_2.a_2<Any?>,
    private val deferred: p0_2<Any>,
) : (Throwable?) -> Unit {
    /**
     * A cancellation is never reported as a failure. The a, b and c fields are cleared only when
     * cancel(true) on the held future succeeds.
     */
    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                completer.d = true
                val future = completer.b
                if (future != null && future.b.cancel(true)) {
                    completer.a = null
                    completer.b = null
                    completer.c = null
                }
            } else {
                completer.b(e)
            }
        } else {
            // A null cause means normal completion, so the result is read from the deferred.
            completer.a(deferred.e())
        }
    }
}
