/*
 * Handles input-screen actions. Primary, dismiss and click go to the callback holders, completion
 * runs the injected callback, and errors go to the share helper. Route navigates to the input
 * destination with its three placeholders filled in. onNavigate forwards to onAction.
 */
package handover.navigation

import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import donationdetail.InputAction
import util.share

class InputActionHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val pageActions: ClickHandlerHolder,
    private val navActions: Callbacks,
    private val completeCallback: () -> Unit,
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // A non-InputAction makes this cast throw ClassCastException.
        action as InputAction
        // In the Route case, projectId and imageDto are Uri.encoded so a slash or space stays
        // inside one path segment, e.g. "a/b" becomes "a%2Fb". analyticsEventKey is inserted as
        // given.
        when (action) {
            InputAction.Primary -> navActions.onPrimary()()
            InputAction.Dismiss -> navActions.onDismiss()()
            is InputAction.Route ->
                navController.navigate(
                    WeltaVanRoute.Input
                        .path()
                        .replace(
                            "{handover_donation_project_id}",
                            Uri.encode(action.projectId),
                        ).replace(
                            "{handover_donation_input_image}",
                            Uri.encode(action.imageDto),
                        ).replace(
                            "{analytics_event_key}",
                            action.analyticsEventKey,
                        ),
                )

            InputAction.Complete -> completeCallback()
            InputAction.Click -> pageActions.onClick()()
            is InputAction.Error -> context.share(action.error)
        }
    }
}
