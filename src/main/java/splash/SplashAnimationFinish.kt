/*
 * Marks the splash animation finished, then launches a five-second timer on the default dispatcher
 * that sets delayFinished. It stores the timer's job on the view model as its navigation job.
 */
package splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAnimationFinish(val viewModel: SplashViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.animationFinished.value = true
        val launch = scope.launch(Dispatchers.Default) {
            delay(5000)
            viewModel.delayFinished.value = true
        }
        viewModel.navigationJob = launch
    }
}
