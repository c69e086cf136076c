/*
 * Routes list-screen actions. Primary and dismiss invoke the functions returned by the navigation
 * callbacks, and click invokes the page handler's. Detail navigates to the detail route, Error
 * goes to the event listener, and Share goes to the share helper with the context. onNavigate
 * forwards to onAction.
 */
package handover.navigation

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import app.navigation.NavigationObserver
import android.content.Context
import androidx.navigation.NavController
import donationlist.HandoverDonationAction
import util.share

class WeltaVanActionHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val pageActions: ClickHandlerHolder,
    private val imageActions: EventListener,
    private val navActions: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Input that is not a HandoverDonationAction makes this cast throw ClassCastException.
        action as HandoverDonationAction
        // In the Detail case the id replaces the placeholder without Uri.encode, so id "42" yields
        // "handover_donation/detail/42".
        when (action) {
            HandoverDonationAction.Primary -> navActions.onPrimary()()
            HandoverDonationAction.Dismiss -> navActions.onDismiss()()
            is HandoverDonationAction.Detail ->
                navController.navigate(
                    WeltaVanRoute
                        .Detail
                        .path()
                        .replace(
                            "{handover_donation_project_id}",
                            action.id,
                        ),
                )

            HandoverDonationAction.Click -> pageActions.onClick()()
            is HandoverDonationAction.Error -> imageActions.onEvent(action.error)
            is HandoverDonationAction.Share -> context.share(action.text)
        }
    }
}
