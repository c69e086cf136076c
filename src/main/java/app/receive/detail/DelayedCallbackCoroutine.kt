/*
 * Waits three seconds in the calling coroutine, then runs the callback; cancelling during the wait
 * skips the callback.
 */
package app.receive.detail

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

private class DelayedCallbackCoroutine(
  private val onDelayFinished: () -> Unit
) {
  suspend fun run() {
    delay(3.seconds)
    onDelayFinished()
  }
}
