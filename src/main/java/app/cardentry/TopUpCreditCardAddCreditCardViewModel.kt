/*
 * Holds the card form in a state flow, and the screen's callbacks update it one field at a time.
 * Submitting runs the registration in viewModelScope through RegisterCardCoroutine, which is given
 * this view model. getToken turns the current form into the gateway's token request and maps the
 * reply to a result or a CardErrorCode. saveCard sends a token to the top-up repository and maps
 * that reply the same way. Errors go into the state as error events, retry resets the state, and
 * navigation goes out through the delegated navigator.
 */
package app.cardentry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.CardPaymentRepository
import jp.co.lorrefen.kifutown.data.wallet.gmo.dto.GetTokenResponse
import topup2.TopUpRepository

/** Card registration: the form, a token from the payment gateway, then the card saved to the wallet. */
internal class TopUpCreditCardAddCreditCardViewModel(
    private val paymentRepository: CardPaymentRepository,
    private val topUpRepository: TopUpRepository,
    private val requestConverter: SaveCardRequestConverter,
    private val responseConverter: SaveCardResponseConverter,
) : ViewModel(), Navigator<TopUpNavigationEvent> by NavigatorViewModel() {
    /**
     * The form starts as three empty strings, so data starts non-null; getToken's !! relies on
     * data being set.
     */
    val stateFlow = MutableStateFlow(UiState<TopUpAddCreditCardState, CardErrorCode>(data = TopUpAddCreditCardState("", "", "")))
    val state = stateFlow.asStateFlow()

    suspend fun getToken(): Result<GetTokenResponse, CardErrorCode> =
        AddCardErrorConverter().convert(paymentRepository.getToken(requestConverter.convert(stateFlow.value.data!!)))

    suspend fun saveCard(token: String): Result<Unit, CardErrorCode> = responseConverter.convert(topUpRepository.saveCard(token))

    fun sendEvent(event: TopUpNavigationEvent) = emitNavigateAction(event)

    val callbacks = object : TopUpCardCallbacks {
        override fun onCardNumberChange(): (String) -> Unit = { stateFlow.updateData(CardNumberUpdater(it)) }
        override fun onExpireChange(): (String) -> Unit = { stateFlow.updateData(ExpireUpdater(it)) }
        override fun onCvcChange(): (String) -> Unit = { stateFlow.updateData(CvcUpdater(it)) }
        override fun onSubmit(): () -> Unit = { viewModelScope.launch { RegisterCardCoroutine(this@TopUpCreditCardAddCreditCardViewModel).invokeSuspend() } }
        override fun onSecurityCodeInfo(): () -> Unit = { sendEvent(TopUpNavigationEvent.ChromeTab(HelpLink.AboutSecurityCode)) }
        override fun onBackClick(): () -> Unit = { sendEvent(TopUpNavigationEvent.Up) }
        override fun onRetry(): () -> Unit = { stateFlow.resetState() }
        // This is the path by which a failure reaches the dialog: the given code becomes the
        // state's error event.
        override fun onError(): (CardErrorCode) -> Unit = { stateFlow.setResult(Result.ErrorEvent(it)) }
    }
}
