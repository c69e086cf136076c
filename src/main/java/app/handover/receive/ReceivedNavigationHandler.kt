/*
 * Maps each ReceivedAction to a NavController call or a host callback. onNavigate and onAction
 * behave the same.
 */
package app.handover.receive

import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.NavigationObserver

/** Carries out the received history's navigation: a handover's detail, up or start over. */
class ReceivedNavigationHandler(
    private val navController: NavController,
    private val callbacks: Callbacks,
) : NavigationObserver<ReceivedAction> {
    override fun onNavigate(action: ReceivedAction) = onAction(action)

    override fun onAction(action: ReceivedAction) = when (action) {
        is ReceivedAction.Detail -> navController.navigate("receive_h16n/${action.id.value}")
        // popBackStack returns a Boolean; the trailing Unit keeps every branch the same type.
        ReceivedAction.Up -> { navController.popBackStack(); Unit }
        // onDismiss returns a function, which is invoked at once.
        ReceivedAction.Reset, ReceivedAction.Restart -> callbacks.onDismiss()()
    }
}
