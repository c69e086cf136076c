/*
 * Shows the campaign screen navigation with a handler that calls onDone when the flow finishes.
 */
package guild.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.campaign.NavAction

@Composable
fun CompleteScreen(
    onDone: () -> Unit
) {
    // Keying remember on onDone means the handler is rebuilt only when that callback changes.
    val actionHandler = remember(onDone) {
        CompleteActionHandler<NavAction>(
            onDone = onDone
        )
    }

    app.campaign.ScreenNavigation(
        navigator = actionHandler
    )
}
