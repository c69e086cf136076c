/*
 * Holds the donation detail screen's state and starts its loading. Refresh results land in two
 * nullable StateFlows, the combined collector merges them into loadingState, and the UI reads the
 * read-only loading view; confirming a donation writes errors into the same state or navigates
 * through the delegated Navigator.
 */
package app.donations.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiErrorCode
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.result.ApiResult
import cn.UserRepository
import donations.DonationsRepository
import errorcode.DonationsDetailErrorCode
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsDetailDTO
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DonationsDetailViewModel(
    val donationsRepository: DonationsRepository,
    val userRepository: UserRepository,
    val walletFetcher: WalletFetcher,
    val reducer: Reducer,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), Navigator<DonationsDetailAction> by NavigatorViewModel() {
    /**
     * Throws at construction if the saved state has no FUND_ID entry.
     */
    val fundId = DonationsFundId(savedStateHandle.get<String>("FUND_ID")!!)
    val loadingState = MutableStateFlow(UiState<DonationsDetailState, DropdownMenuExpandState>())
    val loading = loadingState.asStateFlow()
    /**
     * Null means not fetched yet; the combined collector ignores any pair until both results are
     * non-null.
     */
    val donationsDetailResult =
        MutableStateFlow<ApiResult<DonationsDetailDTO, DonationsDetailErrorCode>?>(null)
    val walletResult = MutableStateFlow<ApiResult<Int, ApiErrorCode>?>(null)

    init {
        // Both coroutines run in viewModelScope and are cancelled when the view model is cleared.
        viewModelScope.launch { CombinedLoadCollector(this@DonationsDetailViewModel).run() }
        viewModelScope.launch { RefreshCoroutine(this@DonationsDetailViewModel).run() }
    }

    val viewEventListener = ViewEventListener(this)

    /**
     * Pairs the latest detail and wallet results as one value for combine.
     */
    data class FlowModel(
        val donationsDetailResult: ApiResult<DonationsDetailDTO, DonationsDetailErrorCode>?,
        val walletResult: ApiResult<Int, ApiErrorCode>?,
    )
}
