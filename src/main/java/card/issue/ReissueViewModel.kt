/*
 * Drives the card reissue screen by requesting the virtual-card reissue, tracking loading and
 * error in a UiState flow, and turning outcomes and user callbacks into IssueEvent navigation
 * events. Navigation goes through an internal NavigatorViewModel, and this class exposes its
 * emitter and events to satisfy Navigator. onClickIssueVirtualCard starts reissueVirtualCard on
 * the IO dispatcher. Success emits IssueVirtualCardEvent, while failures become a ReissueErrorType
 * in state.exception. The view then reports that error through onVirtualCardClick, which resets
 * the state and picks the follow-up event.
 */
package card.issue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.image.AppError
import app.navigation.Defaults
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import walleterror.RecreateStatus
import wallet.prepaid.WalletApi

class ReissueViewModel(
    private val prepaidRepository: WalletApi,
    private val dispatcherIO: CoroutineDispatcher
) : ViewModel(), Navigator<IssueEvent> {
    /**
     * Owns the event flows, and emitter and events below just forward to it.
     */
    private val navigator = NavigatorViewModel<IssueEvent>()

    /**
     * The screen has no data payload, so data stays Unit, and this flow carries loading and the
     * current error.
     */
    private val mutableState = MutableStateFlow(UiState<Unit, ReissueErrorType>(data = Unit))
    val state: StateFlow<UiState<Unit, ReissueErrorType>> = mutableState.asStateFlow()

    override val emitter: MutableSharedFlow<IssueEvent>
        get() = navigator.emitter

    override val events: SharedFlow<IssueEvent>
        get() = navigator.events

    /**
     * Routes every navigation event through the navigator's emitNavigateAction.
     */
    fun ReissueViewModel.sendAction(action: IssueEvent) {
        with(navigator) { emitNavigateAction(action) }
    }

    private suspend fun ReissueViewModel.reissueVirtualCard() {
        // Ignores a call while a request is already loading, so repeated taps do not start a
        // second request.
        if (mutableState.value.loading) return
        mutableState.setLoading(true)

        // The failure branch of this call maps to InvalidLocalEncryption, and its success branch
        // still holds an ApiResult that may itself be an error.
        prepaidRepository.fetchStatements()
            .onSuccess {
                when (it) {
                    is ApiResult.ApiResultSuccess -> {
                        mutableState.setLoading(false)
                        sendAction(IssueEvent.IssueVirtualCardEvent)
                    }

                    is ApiResult.ApiResultError -> {
                        // For example, AppError.UnknownError and AppError.SystemError both map to
                        // ReissueErrorType.SystemError, and a SpecificError is unwrapped by its
                        // RecreateStatus.
                        val error = when (it.error) {
                            is AppError.SpecificError -> {
                                when (it.error.error) {
                                    RecreateStatus.NoNeedToRecreate -> {
                                        ReissueErrorType.NoNeedRecreateError
                                    }
                                }
                            }

                            AppError.InvalidUserError -> {
                                ReissueErrorType.InvalidUserError
                            }

                            AppError.MaintenanceError -> {
                                ReissueErrorType.MaintenanceError
                            }

                            AppError.NetworkConnectionError -> {
                                ReissueErrorType.NWConnectionError
                            }

                            AppError.SystemError,
                            is AppError.UnknownError -> ReissueErrorType.SystemError

                            AppError.UnAuthorizedError -> {
                                ReissueErrorType.UnauthorizedError
                            }
                        }
                        // copy keeps the current loading flag and data and replaces only
                        // exception.
                        mutableState.emit(mutableState.value.copy(exception = error))
                    }
                }

            }
            .onFailure {
                mutableState.emit(
                    mutableState.value.copy(
                        exception = ReissueErrorType.InvalidLocalEncryption,
                    )
                )
            }
    }

    val viewEventListeners = object : CardIssueCallbacks {
        override val onBack: () -> Unit = {
            sendAction(IssueEvent.UpEvent)
        }
        override val onRealCardClick: (ReissueErrorType) -> Unit = {

        }
        // Resets the state first, then routes by error: NoNeedRecreateError goes up,
        // NWConnectionError and InvalidLocalEncryption restart, SystemError resets, and the
        // account, maintenance and logout cases send no event.
        override val onVirtualCardClick: (ReissueErrorType) -> Unit = {
            mutableState.resetState()
            when (it) {
                ReissueErrorType.NoNeedRecreateError -> sendAction(IssueEvent.UpEvent)

                ReissueErrorType.InvalidUserError,
                ReissueErrorType.MaintenanceError,
                ReissueErrorType.UnauthorizedError -> Defaults.emptyAction

                ReissueErrorType.NWConnectionError,
                ReissueErrorType.InvalidLocalEncryption -> sendAction(IssueEvent.RestartEvent)

                ReissueErrorType.SystemError -> sendAction(IssueEvent.ResetEvent)
            }
        }
        override val onPrimaryAction: () -> Unit = {
            sendAction(IssueEvent.IssueRealCardEvent)
        }
        // The request runs on dispatcherIO inside viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        override val onClickIssueVirtualCard: () -> Unit = {
            viewModelScope.launch(dispatcherIO) {
                reissueVirtualCard()
            }
        }
    }
}
