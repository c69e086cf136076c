/*
 * On creation it loads the card issuance state on the IO dispatcher and turns it into one
 * navigation task. An unauthorized user goes to sign-up, other failures become an ItemDetail error
 * in stateFlow, and success leads to the step that the issuance's nextAction names. The screen
 * shows errors as dialogs, and the callbacks then navigate up, or restart the app after
 * maintenance. All navigation goes through the delegated NavigatorViewModel's emitter.
 */
package wallet.issuerealcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardIssuanceNextAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

/** The entrance's errors, each shown as a dialog. */
enum class ItemDetail(model: DialogModel) : DialogView by model {
    SystemError(DialogPresets.serverErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    InvalidUserError(DialogPresets.accountLimitDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
}

/**
 * The entrance of the real-card issuance: reads the user's issuance and leads to its next step, or
 * to the intro of the real cards when none is under way; a signed-out user signs in first.
 */
class IssueRealCardEntranceViewModel(
    private val prepaidRepository: WalletApi,
    private val dispatcherIO: CoroutineDispatcher,
) : ViewModel(), Navigator<IssueRealCardTask> by NavigatorViewModel() {
    private val stateFlow = MutableStateFlow(UiState<Unit, ItemDetail>())
    val uiStateFlow = stateFlow.asStateFlow()

    /**
     * Emits without waiting, because the callbacks are not suspend functions; unlike lead, it does
     * not wait for a subscriber.
     */
    private fun send(task: IssueRealCardTask) { viewModelScope.launch { emitter.emit(task) } }

    /** The step is sent once the screen listens, as the loading may end before it does. */
    private suspend fun lead(task: IssueRealCardTask) {
        // Suspends route, not init, until a collector exists; if the screen never subscribes, the
        // task is never sent.
        emitter.subscriptionCount.first { it > 0 }
        emitter.emit(task)
    }

    val callbacks = object : IssueRealCardEntranceCallbacks {
        // Resets the state before leaving, then goes Up whatever the error was.
        override val onItemAction: (ItemDetail) -> Unit = { stateFlow.resetState(); send(IssueRealCardTask.Up) }
        // Only MaintenanceError restarts the app; for example, a NWConnectionError dialog just
        // goes Up.
        override val onResult: (ItemDetail) -> Unit = {
            stateFlow.resetState()
            send(if (it == ItemDetail.MaintenanceError) IssueRealCardTask.RestartApp else IssueRealCardTask.Up)
        }
        override val onBack: () -> Unit = { send(IssueRealCardTask.Up) }
    }

    init {
        // Runs route on dispatcherIO, so the repository call and lead's waits stay off the main
        // thread.
        viewModelScope.launch(dispatcherIO) { route() }
    }

    private suspend fun route() {
        stateFlow.setLoading(true)
        // Unauthorized users go to registration, the other listed AppErrors get their own dialog,
        // and any other error falls back to SystemError.
        when (val result = prepaidRepository.fetchCardStatus()) {
            is ApiResult.ApiResultError -> when (result.error) {
                AppError.UnAuthorizedError -> lead(IssueRealCardTask.RegisterEntranceFlow)
                AppError.MaintenanceError -> stateFlow.setResult(Result.ErrorEvent(ItemDetail.MaintenanceError))
                AppError.InvalidUserError -> stateFlow.setResult(Result.ErrorEvent(ItemDetail.InvalidUserError))
                AppError.NetworkConnectionError -> stateFlow.setResult(Result.ErrorEvent(ItemDetail.NWConnectionError))
                else -> stateFlow.setResult(Result.ErrorEvent(ItemDetail.SystemError))
            }
            is ApiResult.ApiResultSuccess -> {
                // A null issuance means none exists yet, so the tutorial is chosen without looking
                // at nextAction; otherwise nextAction picks the step, and the DTO is passed to it.
                val dto = result.value.prepaidCardIssuance
                lead(
                    if (dto == null) IssueRealCardTask.Tutorial
                    else when (result.value.nextAction) {
                        // NONE and ACTIVATED also lead to the tutorial, the same as having no
                        // issuance.
                        PrepaidCardIssuanceNextAction.NONE, PrepaidCardIssuanceNextAction.ACTIVATED -> IssueRealCardTask.Tutorial
                        PrepaidCardIssuanceNextAction.INPUT_PERSONAL_INFO, PrepaidCardIssuanceNextAction.INPUT_PIN_CODE -> IssueRealCardTask.RealCardApplyTask(dto)
                        PrepaidCardIssuanceNextAction.KYC -> IssueRealCardTask.RealCardKYCUploading(dto)
                        PrepaidCardIssuanceNextAction.CONFIRMING -> IssueRealCardTask.RealCardCompleteApply(dto)
                        PrepaidCardIssuanceNextAction.PREPARING -> IssueRealCardTask.RealCardInputActivateCode(dto)
                    },
                )
            }
        }
    }
}
