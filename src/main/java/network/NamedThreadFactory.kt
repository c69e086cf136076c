package network

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the runner's pool threads AsyncTaskRunner-1, AsyncTaskRunner-2, … in creation order.
 */
class NamedThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "AsyncTaskRunner-" + count.incrementAndGet())
}
