/*
 * Decides where the top-up entrance flow goes next. It fetches the current CVS top-up record and
 * combines its step with the purpose read from saved state. transitNextScreen runs the fetch in
 * viewModelScope and does one of three things: it dispatches an EntranceAction, puts a dialog into
 * the UI state, or sets an error result. The handler classes react to the user's choice in those
 * dialogs. State lives in one MutableStateFlow that the screen collects, and navigation goes
 * through the private NavigatorViewModel dispatcher.
 */
package norsaFen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.navigation.Defaults
import app.navigation.Navigator
import app.navigation.UiState
import app.navigation.NavigatorViewModel
import app.navigation.resetState
import app.navigation.setResult
import app.navigation.updateData

import kotlinx.coroutines.launch

import app.image.AppError
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import topuperror.GetCvsTopUpError

import topup2.TopUpRepository

import dorvaLin.TopUpPurpose

class NorsaFenViewModel(savedStateHandle: SavedStateHandle,
    private val topUpRepository: TopUpRepository)
    : ViewModel(), Navigator<EntranceAction> {




    /**
     * emitter and events are getters delegating to actionDispatcher, so they are read only after
     * construction, even though actionDispatcher is declared below them.
     */
    override val emitter get() = actionDispatcher.emitter

    override val events get() = actionDispatcher.events

    private val actionDispatcher = NavigatorViewModel<EntranceAction>()

    /**
     * When the key is absent the purpose defaults to Reference, and a string matching no
     * TopUpPurpose makes valueOf throw IllegalArgumentException while the view model is built.
     */
    val purpose : TopUpPurpose = savedStateHandle.get<String>("top_up_cvs_purpose")?.let {
        TopUpPurpose.valueOf(it)
    } ?: TopUpPurpose.Reference

    /**
     * effects is the writable state, and effectsFlow is the same object typed as a read-only
     * StateFlow for the screen.
     */
    val effects = MutableStateFlow(UiState<NorsaFenState, ErrorType>())
    val effectsFlow: StateFlow<UiState<NorsaFenState, ErrorType>> = effects

    /**
     * Each handler is an inner class, so it can reach effects and dispatch. onNextScreen points at
     * transitNextScreen, so retry reruns the whole fetch.
     */
    val handlers = object : NorsaFenCallbacks {
        override val onDialogAction: (DialogType) -> Unit = DialogActionHandler()
        override val onNextScreen: () -> Unit = ::transitNextScreen
        override val onErrorAction: (ErrorType) -> Unit = ErrorActionHandler()
        override val onErrorDismiss: (ErrorType) -> Unit = ErrorDismissHandler()
    }

    // Sends the action through this view model's own dispatcher
    fun NorsaFenViewModel.dispatch(action: EntranceAction) {
        // The labelled this selects the enclosing view model's dispatcher, so the actions go out
        // through emitter and events.
        with(this@NorsaFenViewModel.actionDispatcher) { emitNavigateAction(action) }
    }

    /**
     * Ignores the error type and only calls resetState on effects; it never navigates.
     */
    inner class ErrorDismissHandler : (ErrorType) -> Unit {
        override fun invoke(p1: ErrorType) {
            effects.resetState()
        }
    }
    inner class ErrorActionHandler : (ErrorType) -> Unit {
        override fun invoke(p1: ErrorType) {
            // resetState runs before the branch, for every error type.
            effects.resetState()
            // Account errors restart the flow and maintenance resets it. Network and system errors
            // go nowhere, because Defaults.emptyAction is only evaluated and discarded.
            when (p1) {
                ErrorType.OwnerDoesNotMatch -> dispatch(EntranceAction.Restart)
                ErrorType.InvalidUserError -> dispatch(EntranceAction.Restart)
                ErrorType.UnauthorizedError -> dispatch(EntranceAction.Restart)
                ErrorType.MaintenanceError -> dispatch(EntranceAction.Reset)
                ErrorType.NWConnectionError -> Defaults.emptyAction
                ErrorType.SystemError -> Defaults.emptyAction
            }
        }
    }

    inner class DialogActionHandler : (DialogType) -> Unit {
        override fun invoke(p1: DialogType) {
            when (p1) {
                DialogType.TopUpRequestDialog -> {
                    // An empty NorsaFenState sets topUpRequestDialog to null, so the dialog is not
                    // shown again before Detail opens.
                    effects.updateData { NorsaFenState() }
                    dispatch(EntranceAction.Detail)
                }
            }
        }
    }



    /**
     * Each call launches a new coroutine in viewModelScope. ResultMapper turns the repository
     * result into Success or ErrorEvent.
     */
    fun transitNextScreen() {
        viewModelScope.launch {

            ResultMapper.map(topUpRepository.getCvsTopUp()).let { result ->
                when (result) {
                    is Result.Success -> {
                        // Routes by step and purpose. For example, PaymentEnabled with Reference
                        // shows the request dialog, while PaymentEnabled with Purchase or Create
                        // goes straight to Detail.
                        when (result.value.cvsTopUp.step) {
                            CvsTopUpStep.PaymentEnabled -> {
                                when (purpose) {
                                    TopUpPurpose.Reference -> {
                                        effects.updateData { NorsaFenState(DialogType.TopUpRequestDialog) }
                                    }
                                    TopUpPurpose.Purchase, TopUpPurpose.Create -> {
                                        dispatch(EntranceAction.Detail)
                                    }
                                }
                            }
                            // After a completed charge, Reference and Create start again at
                            // Select, while Purchase returns to Detail.
                            CvsTopUpStep.ChargeCompleted -> {
                                when (purpose) {
                                    TopUpPurpose.Reference -> {
                                        dispatch(EntranceAction.Select)
                                    }
                                    // The paid request is done: a new one starts at the store select.
                                    TopUpPurpose.Create -> dispatch(EntranceAction.Select)
                                    TopUpPurpose.Purchase -> {
                                        dispatch(EntranceAction.Detail)
                                    }
                                }
                            }
                            // A draft or expired record sends every purpose to store selection.
                            CvsTopUpStep.Draft, CvsTopUpStep.Expired -> {
                                dispatch(EntranceAction.Select)
                            }
                            // These steps set a SystemError result; its dialog action and dismiss
                            // both only reset the state.
                            CvsTopUpStep.PrepareIssuer,
                            CvsTopUpStep.Issued,
                            CvsTopUpStep.Received,
                            CvsTopUpStep.Cancelled,
                            -> {
                                effects.setResult(Result.ErrorEvent(ErrorType.SystemError))
                            }
                        }
                    }
                    is Result.ErrorEvent -> {
                        // AppError is translated into the screen's ErrorType, and unknown errors
                        // fold into SystemError. The when yields null only for NoRecordsFound.
                        val errorType = when (val error = result.error) {
                            AppError.InvalidUserError -> ErrorType.InvalidUserError
                            AppError.MaintenanceError -> ErrorType.MaintenanceError
                            AppError.NetworkConnectionError -> ErrorType.NWConnectionError
                            is AppError.SpecificError -> when (error.error) {
                                // No error is shown; the user is sent to the tutorial instead
                                GetCvsTopUpError.NoRecordsFound -> {
                                    dispatch(EntranceAction.Tutorial)
                                    null
                                }
                                GetCvsTopUpError.OwnerDoesNotMatch -> ErrorType.OwnerDoesNotMatch
                            }
                            AppError.SystemError -> ErrorType.SystemError
                            AppError.UnAuthorizedError -> ErrorType.UnauthorizedError
                            is AppError.UnknownError -> ErrorType.SystemError
                        }
                        // A null errorType means navigation has already been dispatched, so no
                        // error result is set.
                        errorType?.let {
                            effects.setResult(Result.ErrorEvent(it))
                        }
                    }
                }
            }
        }
    }

}
