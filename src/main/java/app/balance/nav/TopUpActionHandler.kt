/*
 * Maps payout-screen actions: IssueRealCard calls onBack, ChromeTab opens its URL with the
 * context, and Up navigates up through the claim actions; anything else is ignored, and onNavigate
 * shares this path.
 */
package app.balance.nav

import android.content.Context
import app.browser.openLink
import app.navigation.ActionMarker
import app.navigation.ClaimActions
import app.navigation.NavigationObserver
import app.payout.NavAction as ChromeTabAction

internal class TopUpActionHandler<T : ActionMarker>(
    private val onBack: () -> Unit,
    private val context: Context,
    private val actions: ClaimActions
) : NavigationObserver<T> {

    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Actions that are not payout NavActions throw ClassCastException at this cast.
        when (val event = action as ChromeTabAction) {
            ChromeTabAction.IssueRealCard ->
                onBack()

            is ChromeTabAction.ChromeTab ->
                context.openLink(event.url)

            ChromeTabAction.Up ->
                actions.onNavigateUp().invoke()

            else -> {}
        }
    }
}
