/*
 * Holds the form state and listeners and, when invoked in composition, hands both to MainContent.
 */
package guild.questionnaire

import androidx.compose.runtime.Composable

internal class MainContentLayout(
    private val uiState: FormState,
    private val handler: ViewEventListeners
) {
    @Composable
    operator fun invoke() {
        MainContent(
            uiState = uiState,
            handler = handler
        )
    }
}
