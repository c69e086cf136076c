/*
 * Clears the view model's popups, waits one second, then restores the saved popups after passing
 * them through filterUnseenPopups.
 */
package raffles.home

import app.navigation.updateData
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * ポップアップを消して，1秒後に復活させるコルーチン
 */
class DismissCodePopupCoroutine(private val viewModel: RafflesHomeViewModel) {
    suspend operator fun invoke() {
        // Saved before the clear below, because the restore step reads this list and not the
        // emptied state.
        val codePopups = viewModel.uiState.value.data?.popups
        viewModel.uiState.updateData { state -> state?.withPopups(emptyList()) }
        delay(1.toDuration(DurationUnit.SECONDS))
        viewModel.uiState.updateData { state ->
            state?.withPopups(viewModel.filterUnseenPopups(codePopups!!))
        }
    }
}
