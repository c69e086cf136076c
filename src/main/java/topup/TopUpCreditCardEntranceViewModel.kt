package topup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetTopUpCardPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import topup2.TopUpRepository

/**
 * The credit-card top-up's entrance, kept for its whole graph: the card on file decides between
 * registering a card and the amount input, which reads the card from here.
 */
internal class TopUpCreditCardEntranceViewModel(private val topUpRepository: TopUpRepository) : ViewModel() {
    private val state = MutableStateFlow(UiState<GetTopUpCardPayload, TopUpError>())
    val stateFlow = state.asStateFlow()

    val card: TopUpCardDTO? get() = state.value.data?.topUpCard

    fun load() {
        if (state.value.loading) return
        state.setLoading(true)
        viewModelScope.launch {
            val result = when (val r = ResultMapper.map(topUpRepository.getCard())) {
                is Result.Success -> r
                is Result.ErrorEvent -> Result.ErrorEvent(TopUpError.FullScreenFetchCreditCardsError)
            }
            state.setResult(result)
        }
    }
}
