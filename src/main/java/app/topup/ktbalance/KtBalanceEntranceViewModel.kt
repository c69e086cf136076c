package app.topup.ktbalance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.setLoading
import app.navigation.setResult
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.topup.request.PaymentMethod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import topup2.TopUpRepository

/** The balance waiting to be received, as the entrance reads it from the wallet user. */
data class KtBalanceEntranceData(val kifuBalance: Int)

/**
 * The KT balance entrance: reads the wallet user once it starts, then sends the user on to the
 * top-up input, or to the identity check when one receipt would be over 100,000 yen.
 */
internal class KtBalanceEntranceViewModel(private val topUpRepository: TopUpRepository) :
    ViewModel(), Navigator<KtBalanceEntryEvent> by NavigatorViewModel() {
    private val uiState = MutableStateFlow(UiState<KtBalanceEntranceData, ErrorCode>())
    val state = uiState.asStateFlow()

    val callbacks = object : EntranceCallbacks {
        override val onRetry: () -> Unit = { viewModelScope.launch { getWalletUser() } }
        override val onNavigate: (ErrorCode) -> Unit = { emitNavigateAction(KtBalanceEntryEvent.Reset) }
        override val onItemClick: (ErrorCode) -> Unit = {
            emitNavigateAction(if (it == ErrorCode.UnauthorizedError) KtBalanceEntryEvent.Restart else KtBalanceEntryEvent.Reset)
        }
    }

    init {
        viewModelScope.launch { getWalletUser() }
    }

    suspend fun getWalletUser() {
        uiState.setLoading(true)
        val result = when (val r = ResultMapper.map(topUpRepository.newTopUp(PaymentMethod.KT_BALANCE))) {
            is Result.Success -> Result.Success(KtBalanceEntranceData(r.value.user.kifuBalance.amount))
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (r.error) {
                    AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                    AppError.InvalidUserError -> ErrorCode.InvalidUserError
                    AppError.MaintenanceError -> ErrorCode.MaintenanceError
                    AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                    else -> ErrorCode.SystemError
                }
            )
        }
        uiState.setResult(result)
        if (result is Result.Success) {
            // An event goes only to a collector, so the screen's is waited for.
            emitter.subscriptionCount.first { it > 0 }
            emitNavigateAction(if (result.value.kifuBalance > KYC_FREE_LIMIT) KtBalanceEntryEvent.NeedKYC else KtBalanceEntryEvent.TopUpInput)
        }
    }

    private companion object {
        /** Above this per receipt, receiving needs the identity check. */
        const val KYC_FREE_LIMIT = 100_000
    }
}
