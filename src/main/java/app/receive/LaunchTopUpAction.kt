/*
 * Builds a click action that launches a coroutine in the given scope, calls the view model's c()
 * and then runs the p() callback.
 */
package app.receive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q1.m4_2

private class LaunchTopUpAction(
    private val scope: CoroutineScope,
    private val viewModel: m4_2,
    private val callbacks: TopUpScreenCallbacks,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            viewModel.c()
            // This runs only after c() returns, so any suspension in c() delays the callback.
            callbacks.p().invoke()
        }
    }
}
