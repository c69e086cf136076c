package leave.prepare

import app.navigation.setResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched on retry: fetches again, converts the response
 * and publishes the result to the UI state.
 */
fun retryLambda(viewModel: LeavePrepareViewModel): suspend CoroutineScope.() -> Unit = {
    val repository: AiRepository = viewModel.repository
    val response = repository.fetch()
    val result: Result<*, *> = ResultConverter.convert(response, viewModel.scope)
    setResult(viewModel._uiState, result)
}
