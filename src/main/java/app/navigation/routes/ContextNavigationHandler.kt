/*
 * Maps auth Route actions to a browser link, the host callbacks, the raffles home screen or the
 * navigator's click handler; onNavigate forwards to onAction.
 */
package app.navigation.routes

import android.content.Context
import androidx.navigation.NavController
import app.auth.ui.Route
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.browser.openLink

class ContextNavigationHandler<T : ActionMarker>(
	private val context: Context,
	private val navController: NavController,
	private val navigator: ClickHandlerHolder,
	private val callbacks: Callbacks,
) : NavigationObserver<T> {

	override fun onNavigate(navigateAction: T) {
		onAction(navigateAction)
	}

	override fun onAction(navigateAction: T) {
		// Actions must be Route values or this cast throws ClassCastException; routes without a
		// branch here fall to the empty else and are ignored.
		when (val nA = navigateAction as Route) {
			is Route.ChromeTab -> {
				context.openLink(nA.kifutownUrl)
			}

			Route.ResetApp -> {
				// onPrimary() returns a function, which the second call runs.
				callbacks.onPrimary()()
			}

			Route.RestartApp -> {
				callbacks.onDismiss()()
			}

			Route.Home -> {
				navController.navigate(
					RaffleRoute.Home.toRoute(),
					NavigateToFlowThree
				)
			}

			Route.Up -> {
				navigator.onClick()()
			}

			else -> {}
		}
	}

}
