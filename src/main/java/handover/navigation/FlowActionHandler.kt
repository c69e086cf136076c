/*
 * Maps detail actions to their effects. Returning navigates to the flow route and pops the back
 * stack to that route. Completion runs the injected callback, primary and dismiss invoke the
 * functions returned by the navigation callbacks, and an error goes to the share helper with the
 * context. onNavigate forwards to onAction.
 */
package handover.navigation

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import android.content.Context
import androidx.navigation.NavController
import app.elrivo.DonationDetailAction
import util.share

class FlowActionHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val navActions: Callbacks,
    private val completeCallback: () -> Unit,
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Any other action type makes this cast throw ClassCastException.
        action as DonationDetailAction
        when (action) {
            DonationDetailAction.ReturnToFlow ->
                navController.navigate(
                    WeltaVanRoute.Flow.path(),
                    FlowNavigationOptions,
                )

            DonationDetailAction.Complete ->
                completeCallback()

            DonationDetailAction.Primary ->
                navActions.onPrimary()()

            DonationDetailAction.Dismiss ->
                navActions.onDismiss()()

            is DonationDetailAction.Error ->
                context.share(action.error)
        }
    }
}
