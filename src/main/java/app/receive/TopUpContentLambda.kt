/*
 * Renders the receive content from a UI state once that state holds data, and adds a loading
 * screen while the state reports loading.
 */
package app.receive

import androidx.compose.runtime.Composable
import app.dialog.LoadingScreen
import app.navigation.UiState

private class TopUpContentLambda(
    private val state: UiState<TopUpUiState, TopUpAmountItem>,
    private val callbacks: TopUpScreenCallbacks,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val data = state.data
        // With null data nothing is drawn, not even the loading screen, even when loading is true.
        if (data != null) {
            ReceiveScreens.showReceiveContent(
                state = data,
                callback = callbacks,
            )

            // Checked only inside the data branch, so the loading screen is drawn after the
            // content it accompanies.
            if (state.loading) {
                LoadingScreen()
            }
        }
    }
}
