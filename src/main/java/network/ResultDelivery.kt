package network

/**
 * Hands a finished task's result or error to its callback on the main looper. A task cancelled
 * after it finished, but before this runs, still delivers nothing.
 */
class ResultDelivery<V>(
    val future: AsyncTaskRunner.CallbackFuture<V>,
    val result: V?,
    val error: Exception?,
) : Runnable {
    override fun run() {
        if (!future.isCancelled()) {
            future.callback?.onResult(result, error)
        }
    }
}
