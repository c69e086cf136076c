/*
 * Drives the screen that receives the KT balance as e-money. On creation it starts a new top-up
 * with the KT_BALANCE method, which yields the payment id, the pending balance and the limits.
 * Receiving then executes that payment for the receivable amount and stores the completion dialog
 * in the state. Both calls map failures to ReceiveError for a single error dialog, and the
 * callbacks object turns the screen's taps into navigation or state changes.
 */
package app.receive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.net.Uri
import deeplink.DeepLinkRepository
import app.event.AnalyticsTracker
import app.event.Event
import app.help.HelpLink
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result
import app.result.ResultMapper
import event.EventHelper
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import topup2.TopUpRepository
import topuperror.ExecuteKtTopUpError

/**
 * Receiving the KT balance as e-money: a new top-up tells what waits and what the limits let in,
 * then receiving executes it for the receivable amount.
 */
internal class NavigatorVM(
    private val topUpRepository: TopUpRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val eventHelper: EventHelper,
) : ViewModel(), Navigator<NavigationAction> by NavigatorViewModel() {
    private val state = MutableStateFlow(UiState<TopUpUiState, ReceiveError>())
    val uiState = state.asStateFlow()
    /**
     * The payment id is kept outside the UI state. A successful newTopUp sets it, and receive does
     * nothing while it is null.
     */
    private var paymentId: String? = null

    /** Screen and click events go to the event helper. */
    val eventLogger = EventLogger(eventHelper)

    init {
        viewModelScope.launch { newTopUp() }
    }

    private suspend fun newTopUp() {
        state.setLoading(true)
        state.setResult(when (val r = ResultMapper.map(topUpRepository.newTopUp(PaymentMethod.KT_BALANCE))) {
            is Result.Success -> {
                paymentId = r.value.paymentId.id
                val pending = r.value.user.kifuBalance.amount
                // The receivable amount is the pending balance capped by the limit's max and
                // floored at zero. A pending 8,000 with a max of 5,000 gives 5,000; a negative max
                // gives 0.
                Result.Success(TopUpUiState(pending, minOf(pending, r.value.limit.max).coerceAtLeast(0), r.value.almostTopUpTotalLimit))
            }
            is Result.ErrorEvent -> Result.ErrorEvent(r.error.toReceiveError())
        })
    }

    private suspend fun receive() {
        val data = state.value.data ?: return
        val paymentId = paymentId ?: return
        // A tap while a call is loading does nothing, so it does not start a second execution. The
        // two returns above skip receiving when no top-up has loaded.
        if (state.value.loading) return
        state.setLoading(true)
        // The event is sent before the call, so it is logged even when receiving fails.
        eventLogger.log(Event.CKtbReceive(data.receivableAmount))
        // On success the data keeps its amounts and only gains a dialog: the popup's custom notice
        // if the response has one, otherwise the default.
        when (val r = ResultMapper.map(topUpRepository.executeKtTopUp(data.receivableAmount, paymentId))) {
            is Result.Success -> state.setResult(Result.Success(data.copy(
                dialogState = r.value.popup?.let { InformationDialogState.Custom(it.imageFileName, it.buttonText, it.buttonLink, it.analyticsEventKey) }
                    ?: InformationDialogState.Default
            )))
            is Result.ErrorEvent -> state.setResult(Result.ErrorEvent(r.error.toReceiveError()))
        }
    }

    /**
     * Only the KT top-up's own specific errors, over limit and not enough balance, get their own
     * messages. Every other specific or unrecognised error becomes SystemError.
     */
    private fun AppError<out Any?>.toReceiveError(): ReceiveError = when (this) {
        AppError.NetworkConnectionError -> ReceiveError.NWConnectionError
        AppError.InvalidUserError -> ReceiveError.InvalidUserError
        AppError.MaintenanceError -> ReceiveError.MaintenanceError
        AppError.UnAuthorizedError -> ReceiveError.UnauthorizedError
        is AppError.SpecificError -> when (error) {
            ExecuteKtTopUpError.OverLimit -> ReceiveError.OverLimit
            ExecuteKtTopUpError.NotEnoughKifuBalance -> ReceiveError.NotEnoughKifuBalance
            else -> ReceiveError.SystemError
        }
        else -> ReceiveError.SystemError
    }

    val callbacks = object : TopUpScreenCallbacks {
        override val onBack: () -> Unit = { emitNavigateAction(NavigationAction.Up) }
        override val onClick: () -> Unit = { emitNavigateAction(NavigationAction.ChromeTab(HelpLink.AvailableStores)) }
        override val onReceive: () -> Unit = { viewModelScope.launch { receive() } }
        // The campaign button's link is resolved as a deep link before it is passed to navigation.
        override val onConfirmDialog: (InformationDialogState.Custom) -> Unit = {
            emitNavigateAction(NavigationAction.DeepLink(DeepLinkRepository().resolve(Uri.parse(it.buttonLink))))
        }
        // Closing the completion leaves the screen: the balance has been received.
        override val onDismissDialog: () -> Unit = {
            state.updateData { it?.copy(dialogState = null) }
            emitNavigateAction(NavigationAction.Up)
        }
        override val onDismissError: () -> Unit = { state.resetState() }
    }
}

internal class EventLogger(private val eventHelper: EventHelper) {
    fun log(event: Event) = eventHelper.sendEvent(event)
}
