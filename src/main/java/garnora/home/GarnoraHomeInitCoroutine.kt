package garnora.home

import app.result.ApiResult
import app.result.Result

/** Loads the home and the items for the LINE user; a failure is reported on the event flow. */
class GarnoraHomeInitCoroutine(private val viewModel: GarnoraHomeViewModel) {
    suspend operator fun invoke() {
        val token = viewModel.lineSdkRepository.accessToken()
            ?: return viewModel.eventFlow.emit(Result.ErrorEvent(ChallengeError.LineUnauthorizedError))
        when (val home = viewModel.garnoraRepository.fetchHome(token)) {
            is ApiResult.ApiResultError -> return viewModel.eventFlow.emit(viewModel.unauthorizedErrorConverter.convert(home))
            is ApiResult.ApiResultSuccess -> viewModel.homeState.value = (viewModel.homeModelConverter.convert(Result.Success(home.value)) as Result.Success).value
        }
        viewModel.itemsState.value = (viewModel.garnoraRepository.fetchItems(token) as? ApiResult.ApiResultSuccess)?.value
    }
}
