/*
 * Turns each PrepaidCardResult into one step: go to the Home route, go up, run the back action,
 * open a link through the Context, or run a primary or dismiss callback.
 */
package navigation

import android.content.Context
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.browser.openLink as openUrl
import app.nav.routes.AppRoute.Home
import prepaid.info.PrepaidCardResult

class NavigationHandler(
    val context: Context,
    val navController: NavController,
    val callbacks: Callbacks,
    val onBack: () -> Unit,
) : NavigationObserver<PrepaidCardResult> {
    /**
     * Both observer entry points lead to onAction, so a navigate event and an action are handled
     * the same way.
     */
    override fun onNavigate(navigateAction: PrepaidCardResult) = onAction(navigateAction)

    override fun onAction(action: PrepaidCardResult) {
        when (action) {
            // Refresh does not reload in place; like Home, it navigates to the Home route.
            PrepaidCardResult.Home, PrepaidCardResult.Refresh -> {
                navController.navigate(Home.buildRoute())
            }

            PrepaidCardResult.Back -> {
                onBack()
            }

            is PrepaidCardResult.OpenLink -> context.openUrl(action.url)

            PrepaidCardResult.Up -> {
                navController.navigateUp()
            }

            PrepaidCardResult.Primary -> {
                // onPrimary() returns a function, and the second call runs it; the dismiss case
                // below works the same way.
                callbacks.onPrimary()()
            }

            PrepaidCardResult.Dismiss -> {
                callbacks.onDismiss()()
            }
        }
    }
}
