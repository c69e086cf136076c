/*
 * Loads the card kinds as soon as it is created and applies for one on request, keeping both in
 * one UiState flow that the screen collects. A load fetches the wallet types and stores the
 * converted list, or a server-error dialog if the fetch fails. Applying issues the card, then
 * fetches the issuance detail by the returned id. Only when both calls succeed does it send the
 * issued card out through the delegated navigator's emitter.
 */
package app.card.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ApiResult
import app.result.Result
import event.EventHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

/** The real-card select screen: the cards on offer, and applying for one starts its issuance. */
class PrepaidIssuanceViewModel(
    private val prepaidRepository: WalletApi,
    private val eventHelper: EventHelper,
    private val converter: CardUiStateConverter,
    private val dispatcherIO: CoroutineDispatcher,
) : ViewModel(), Navigator<CardAction> by NavigatorViewModel() {
    private val stateFlow = MutableStateFlow(UiState<List<CardTypeModel>, DialogView>())
    val state = stateFlow.asStateFlow()

    private fun send(action: CardAction) { viewModelScope.launch { emitter.emit(action) } }

    val listeners = object : CardEventListeners {
        // The network work runs on the injected IO dispatcher and is launched in viewModelScope,
        // so it stops when the view model is cleared.
        override fun onApplyClick(cardTypeModel: CardTypeModel) { viewModelScope.launch(dispatcherIO) { apply(cardTypeModel) } }
        override val onStoreNoticeClick: () -> Unit = { send(CardAction.OpenUrl(HelpLink.AvailableStores)) }
    }

    fun dismissError() = stateFlow.resetState()

    /**
     * The first load starts when the view model is made, so the screen never has to ask for it.
     */
    init { viewModelScope.launch(dispatcherIO) { load() } }

    internal suspend fun load() {
        stateFlow.setLoading(true)
        when (val result = prepaidRepository.fetchWalletTypes()) {
            is ApiResult.ApiResultSuccess -> stateFlow.setResult(Result.Success(converter.convert(result.value)))
            is ApiResult.ApiResultError -> stateFlow.setResult(Result.ErrorEvent(DialogPresets.serverErrorDialog))
        }
    }

    private suspend fun apply(card: CardTypeModel) {
        stateFlow.setLoading(true)
        val created = prepaidRepository.issueRealCard(card.cardType)
        // The detail is fetched only when issuing succeeded. A failed issue leaves issuance null,
        // so either failure ends in the same dialog below.
        val issuance = (created as? ApiResult.ApiResultSuccess)?.let { prepaidRepository.fetchCardDetail(it.value.prepaidCardIssuanceId.id) }
        val dto = ((issuance as? ApiResult.ApiResultSuccess)?.value)?.prepaidCardIssuance
        if (dto == null) {
            stateFlow.setResult(Result.ErrorEvent(DialogPresets.serverErrorDialog))
            return
        }
        stateFlow.setLoading(false)
        emitter.emit(CardAction.ShowPrepaidCard(dto))
    }
}
