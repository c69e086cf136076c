/*
 * Routes FlowEvent actions. NavigateToComplete goes through onNavigate, Back runs flowNavigator's
 * handler and Finish calls onComplete. Primary and Dismiss run the functions returned by
 * Callbacks. Both observer entry points share one path, every action must be a FlowEvent or the
 * cast throws, and unmatched events do nothing.
 */
package guild.flow

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import guild.content.FlowEvent

/**
 * ギルドキャンペーン用のフローアクションハンドラー
 */
class FlowActionHandler<T: ActionMarker>(
    private val flowNavigator: ClickHandlerHolder,
    private val navController: Callbacks,
    private val onComplete: () -> Unit,
    private val onNavigate: (String) -> Unit
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        val flowEvent = action as FlowEvent

        when (flowEvent) {
            FlowEvent.NavigateToComplete -> {
                // Passes the full path entry_guild_flow/complete, not the bare route name.
                onNavigate(GuildFlowRoute.Complete.path())
            }

            FlowEvent.Back -> {
                flowNavigator.onClick()()
            }

            FlowEvent.Finish -> {
                onComplete()
            }

            FlowEvent.Primary -> {
                // onPrimary returns a function that the trailing () invokes; onDismiss below works
                // the same way.
                navController.onPrimary()()
            }

            FlowEvent.Dismiss -> {
                navController.onDismiss()()
            }
            else -> {
                // NOP
            }
        }
    }
}
