/*
 * Loads the offer-wall URL into a UiState that the reward route watches.
 */
package app.reward

import androidx.lifecycle.ViewModel
import app.dialog.DialogPresets.toErrorKind
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ExceptionMapper as ErrorKind
import app.result.toResult
import app.reward.repository.RewardRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The offer wall: asks the server for the signed-in user's offer-wall address. */
class RewardViewModel(private val rewardRepository: RewardRepository) : ViewModel() {
    private val state = MutableStateFlow(UiState<String, ErrorKind>())
    val uiState = state.asStateFlow()

    /**
     * Loading is set first, then the result replaces it: a success keeps only the url, and an
     * error becomes an ExceptionMapper kind.
     */
    suspend fun load() {
        state.setLoading(true)
        state.setResult(rewardRepository.getRewardUrl().toResult().map { it.url }.mapError { it.toErrorKind() })
    }
}
