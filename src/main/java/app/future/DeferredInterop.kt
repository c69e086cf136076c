package app.future

import app.concurrent.DeferredResolver
import b4.c_2
import qx.q0_2

/**
 * Small wrapper around a `Deferred`.
 */
object DeferredInterop {

    /**
     * Convert a `Deferred` into a future.
     */
    fun asListenableFuture(q: q0_2): c_2.d_2<Any?> {
        // The label string goes to DeferredResolver along with the deferred.
        return c_2.a(DeferredResolver(2, q, "Deferred.asListenableFuture"))
    }
}
