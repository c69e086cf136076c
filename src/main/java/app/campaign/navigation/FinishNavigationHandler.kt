/*
 * Routes campaign actions to a callback or to the link opener. onAction hands its action straight
 * to onNavigate. onNavigate casts the action to CampaignAction and picks a branch: Finish,
 * Dismiss, Primary and Click call supplied functions, and Launch opens a link. The only state is
 * the set of constructor values, which never change.
 */
package app.campaign.navigation

import android.content.Context
import app.campaign2.CampaignAction
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.browser.openLink

internal class FinishNavigationHandler<T : ActionMarker>(
    private val context: Context,
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onFinish: () -> Unit,
) : NavigationObserver<T> {
    /**
     * Both observer entry points share one path, so an action behaves the same whichever one is
     * called.
     */
    override fun onAction(navigateAction: T) {
        onNavigate(navigateAction)
    }

    override fun onNavigate(navigationAction: T) {
        // The cast throws ClassCastException for anything that is not a CampaignAction.
        when (val action = navigationAction as CampaignAction) {
            // Order matters: onFinish always runs before the confirm callback is fetched and
            // called.
            CampaignAction.Finish -> {
                onFinish.invoke()
                actions.onConfirm()()
            }

            CampaignAction.Dismiss -> {
                actions.onDismiss()()
            }

            CampaignAction.Primary -> {
                actions.onPrimary()()
            }

            CampaignAction.Click -> {
                navigator.onClick()()
            }

            is CampaignAction.Launch -> {
                // Launch is the only branch that reads data from the action: its target goes to
                // openLink on the stored context.
                context.openLink(action.target)
            }
        }
    }
}
