/*
 * Watches navigation actions and calls onDone only for NavAction.Finish. Both observer entry
 * points take the same path, and every action must be a NavAction or the cast throws.
 */
package guild.flow

import app.navigation.ActionMarker
import app.navigation.NavigationObserver

/**
 * Completeアクション
 *
 * @property onDone 完了時に呼び出されるコールバック
 */
class CompleteActionHandler<T: ActionMarker>(
    private val onDone: () -> Unit
): NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        val navAction = action as app.campaign.NavAction
        if (navAction == app.campaign.NavAction.Finish) onDone()
    }
}
