/*
 * Maps each NavigationEvent to a host callback, the navigator's click handler, the result screen,
 * the retry action or a browser link; onNavigate just forwards to onAction, so both paths act
 * alike.
 */
package app.navigation.routes

import android.content.Context
import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.browser.openLink
import raffles.home.NavigationEvent

class ContextCallbackNavigationHandler<T : ActionMarker>(
	private val context: Context,
	private val navController: NavController,
	private val navigator: ClickHandlerHolder,
	private val callbacks: Callbacks,
	private val onRetry: () -> Unit,
) : NavigationObserver<T> {

	override fun onNavigate(navigateAction: T) {
		onAction(navigateAction)
	}

	override fun onAction(navigateAction: T) {
		// Actions must be NavigationEvent values; any other T makes this cast throw
		// ClassCastException.
		when (val nA = navigateAction as NavigationEvent) {
			NavigationEvent.ResetApp -> {
				callbacks.onPrimary()()
			}

			NavigationEvent.RestartApp -> {
				callbacks.onDismiss()()
			}

			NavigationEvent.Up -> {
				navigator.onClick()()
			}

			NavigationEvent.Result -> {
				// Opens raffles/result with options that pop the back stack up to raffles/flow.
				navController.navigate(
					RaffleRoute.Result.toRoute(),
					NavigateToFlowFour
				)
			}

			NavigationEvent.RestartEntrance -> {
				onRetry()
			}

			is NavigationEvent.ChromeTab -> {
				context.openLink(nA.url)
			}
		}
	}

}
