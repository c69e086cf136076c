/*
 * Turns each incoming list action into a NavController route or a host callback; onNavigate and
 * onAction behave the same. The detail route embeds the handover id's raw value, the same route
 * the received history uses.
 */
package app.incomingList.coroutines

import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.NavigationObserver

/** Carries out the incoming list's navigation: a handover, the history, receive-all, up or start over. */
class ReceiveNavigationHandler(
    private val navController: NavController,
    private val callbacks: Callbacks,
) : NavigationObserver<ReceiveAction> {
    override fun onNavigate(action: ReceiveAction) = onAction(action)

    override fun onAction(action: ReceiveAction) = when (action) {
        ReceiveAction.Up -> { navController.popBackStack(); Unit }
        is ReceiveAction.Detail -> navController.navigate("receive_h16n/${action.id.value}")
        ReceiveAction.ReceiveList -> navController.navigate("receive_history")
        ReceiveAction.ReceiveAll -> navController.navigate("receive_all/confirm")
        // onDismiss returns the callback, which is invoked at once.
        ReceiveAction.Reset, ReceiveAction.Restart -> callbacks.onDismiss()()
    }
}
