/*
 * Decides where the entrance screen leads when the user taps enter. onEnter sets a loading flag
 * and runs createState on the IO dispatcher. createState reads the LINE access token and, only
 * when one exists, fetches the game status and converts it. An error is stored in loadingState for
 * the screen to show, while a success becomes a navigation action. The handlers object exposes
 * callbacks that route clicks back into this view model.
 */
package garnora.entrance

import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import app.dialog.DialogKind
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import garnora.api.GarnoraApi
import app.line.LineSdkRepository
import app.navigation.emitNavigateAction
import garnora.home.ChallengeError

class EntranceViewModel(
    private val lineSdkRepository: LineSdkRepository,
    private val garnoraRepository: GarnoraApi,
    private val dispatcherIO: CoroutineDispatcher,
    private val converter: EntranceConverter,
) : ViewModel(),
    Navigator<ItemDetail> by NavigatorViewModel() {

    /**
     * Holds the loading flag and any error for the screen, starting from an empty UiState;
     * loadingFlow exposes it read-only.
     */
    private val loadingState = MutableStateFlow<UiState<EntranceResult, ChallengeError>>(UiState())
    val loadingFlow: StateFlow<UiState<EntranceResult, ChallengeError>> = loadingState

    fun onEnter() {
        // The flag is set before the coroutine starts, so a second tap after this call returns
        // sees loading and does nothing until a result or a reset clears it.
        if (loadingState.value.loading) return
        loadingState.setLoading(loading = true)

        viewModelScope.launch {
            // Only createState runs on dispatcherIO; the result is handled back in
            // viewModelScope's context, where state is updated and navigation emitted.
            withContext(dispatcherIO) { createState() }
                .let { result ->
                    when (result) {
                        is Result.ErrorEvent -> loadingState.setResult(result)
                        is Result.Success -> when (result.value) {
                            EntranceResult.GoHome -> emitNavigateAction(ItemDetail.NavigateHome)
                            is EntranceResult.Continue -> emitNavigateAction(ItemDetail.ContinueGame(result.value.gameId))
                            // The login route starts the LINE login.
                            EntranceResult.NotLoggedIn -> {
                                emitNavigateAction(ItemDetail.NavigateLogin)
                            }
                        }
                    }
                }
        }
    }

    private suspend fun createState(): Result<EntranceResult, ChallengeError> {
        // A missing token returns a success rather than an error, so no status request is made and
        // onEnter navigates to login instead of showing an error.
        val accessToken = lineSdkRepository.accessToken() ?: return Result.Success(EntranceResult.NotLoggedIn)
        // The converter's Result is returned unchanged, so every error case it produces reaches
        // setResult in onEnter.
        return converter.convert(garnoraRepository.fetchStatus(accessToken))
    }

    /**
     * Each handler is built once, so every call to a getter returns the same instance.
     */
    private class ViewModelCallbacks(viewModel: EntranceViewModel) : EntranceCallbacks {
        private val onEnterHandler = OnEnterHandler(viewModel = viewModel)
        private val onKindSelected = KindClickHandler(viewModel = viewModel)
        private val noOpHandler = NoOpHandler

        override fun getEnterHandler(): () -> Unit = onEnterHandler

        override fun getKindHandler(): (DialogKind) -> Unit = onKindSelected

        override fun getNoOpHandler(): (DialogKind) -> Unit = noOpHandler

        private class OnEnterHandler(private val viewModel: EntranceViewModel) : () -> Unit {
            override fun invoke() {
                viewModel.onEnter()
            }
        }

        /**
         * Clears the loading and error state first, so a pending error does not stay visible once
         * the user picks a dialog item.
         */
        private class KindClickHandler(private val viewModel: EntranceViewModel) : (DialogKind) -> Unit {
            override fun invoke(kind: DialogKind) {
                viewModel.loadingState.resetState()
                // resetState clears only the error; the loading flag goes with it here.
                viewModel.loadingState.setLoading(loading = false)
                // Only RULES and STATISTICS navigate; SETTINGS, MY_PAGE and RANKING just clear the
                // state.
                when (kind) {
                    DialogKind.SETTINGS -> Unit
                    DialogKind.MY_PAGE -> Unit
                    DialogKind.RULES -> with(viewModel) { emitNavigateAction(ItemDetail.ShowInfo) }
                    DialogKind.RANKING -> Unit
                    DialogKind.STATISTICS -> with(viewModel) { emitNavigateAction(ItemDetail.ShowDetail) }
                }
            }
        }

        /**
         * Ignores the kind it receives, for places that need a (DialogKind) -> Unit but no
         * reaction.
         */
        private object NoOpHandler : (DialogKind) -> Unit {
            override fun invoke(kind: DialogKind) = Unit
        }
    }

    /**
     * ViewModelCallbacks only stores this reference during construction and calls into the view
     * model later, when a handler is invoked.
     */
    val handlers: EntranceCallbacks = ViewModelCallbacks(this)
}
