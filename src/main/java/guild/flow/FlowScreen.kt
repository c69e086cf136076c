/*
 * Renders FlowContent with a FlowActionHandler that forwards flow events to the given callbacks.
 */
package guild.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import guild.content.FlowContent
import guild.content.FlowEvent

/**
 * ギルドキャンペーン用のフロー画面
 */
@Composable
fun FlowScreen(
    onNavigate: (String) -> Unit,
    flowNavigator: ClickHandlerHolder,
    onComplete: () -> Unit,
    navController: Callbacks,
) {
    // Keying remember on all four inputs rebuilds the handler whenever any of them changes, so it
    // does not keep replaced callbacks.
    val actionHandler = remember(onNavigate, flowNavigator, onComplete, navController) {
        FlowActionHandler<FlowEvent>(
            onNavigate = onNavigate,
            flowNavigator = flowNavigator,
            onComplete = onComplete,
            navController = navController
        )
    }
    FlowContent(
        actionHandler = actionHandler,
    )
}
