/*
 * Maps each NavigationEvent of the handover detail to one call on the nav controller, the host
 * callbacks or the browser.
 */
package app.nav.entry

import android.content.Context
import androidx.navigation.NavHostController
import app.browser.openLink
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.receive.detail.NavigationEvent

/** Carries out the handover detail's navigation: up, start over, or a link in the browser. */
class ErrorCode2(
    private val context: Context,
    private val navController: NavHostController,
    private val callbacks: Callbacks,
) : NavigationObserver<NavigationEvent> {
    override fun onNavigate(action: NavigationEvent) = onAction(action)

    override fun onAction(action: NavigationEvent) = when (action) {
        // popBackStack returns a Boolean, so the trailing Unit gives this branch the same type as
        // the others.
        NavigationEvent.Up -> { navController.popBackStack(); Unit }
        // onDismiss() returns the handler and the second call runs it; Restart and Reset share it.
        NavigationEvent.Restart, NavigationEvent.Reset -> callbacks.onDismiss()()
        is NavigationEvent.ChromeTab -> context.openLink(action.kifutownUrl)
    }
}
