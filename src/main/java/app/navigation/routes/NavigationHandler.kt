/*
 * Maps each EntranceNavAction either to navigation, for Home and LineLogin with the back stack
 * popped up to raffles/flow, or to the host callbacks and the navigator's click handler.
 */
package app.navigation.routes

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.raffles.entrance.EntranceNavAction

class NavigationHandler<T : ActionMarker>(
	private val navController: NavController,
	private val navigator: ClickHandlerHolder,
	private val callbacks: Callbacks,
) : NavigationObserver<T> {

	override fun onNavigate(navigateAction: T) {
		onAction(navigateAction)
	}

	override fun onAction(navigateAction: T) {
		// Actions must be EntranceNavAction values or this cast throws ClassCastException; Home is
		// matched by type, so any Home instance leads to raffles/home.
		when (navigateAction as EntranceNavAction) {
			is EntranceNavAction.Home -> navController.navigate(
				RaffleRoute.Home.toRoute(),
				NavigateToFlowOne
			)

			EntranceNavAction.ResetApp -> {
				callbacks.onPrimary()()
			}

			EntranceNavAction.RestartApp -> {
				callbacks.onDismiss()()
			}

			EntranceNavAction.Up -> {
				navigator.onClick()()
			}

			EntranceNavAction.LineLogin -> {
				navController.navigate(
					RaffleRoute.LineLogin.toRoute(),
					NavigateToFlowTwo
				)
			}
		}
	}

}
