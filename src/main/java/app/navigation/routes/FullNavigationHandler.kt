/*
 * onNavigate forwards to onAction, which either builds a congrats route matching the Congrats or
 * CongratsExpensive pattern in RaffleRoute and navigates with options popping up to raffles/flow,
 * or hands off to a callback without touching the back stack.
 */
package app.navigation.routes

import android.net.Uri
import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.raffle.RafflesAction

/**
 * Routes [RafflesAction]s to the congrats screens, the host callbacks and the given handlers.
 */
class FullNavigationHandler<T : ActionMarker>(
	private val navController: NavController,
	private val callbacks: Callbacks,
	private val navigator: ClickHandlerHolder,
	private val onReturnHome: () -> Unit,
	private val onRetry: () -> Unit,
	private val onClose: () -> Unit,
) : NavigationObserver<T> {

	override fun onNavigate(navigateAction: T) {
		onAction(navigateAction)
	}

	override fun onAction(navigateAction: T) {
		// A value that is not a RafflesAction makes this cast throw ClassCastException.
		when (val nA = navigateAction as RafflesAction) {
			is RafflesAction.Congrats -> {
				// share_text is optional and only added when present
				var builder = Uri.parse("raffles/congrats").buildUpon()
				val shareText = nA.shareText
				if (shareText != null) {
					builder = builder.appendQueryParameter("share_text", shareText)
				}
				// Uri.Builder encodes the values: amount 500 with share text "hi" gives
				// raffles/congrats?share_text=hi&amount=500, and with no share text
				// raffles/congrats?amount=500.
				val route = builder.appendQueryParameter("amount", nA.amount.toString()).toString()
				navController.navigate(
					route,
					NavigateToFlowFive
				)
			}

			is RafflesAction.CongratsExpensive -> {
				// Amount 500 gives raffles/CongratsExpensive/500; the value goes into the path as
				// is, without encoding.
				navController.navigate(
					"raffles/CongratsExpensive/${nA.amount}",
					NavigateToFlowSix
				)
			}

			RafflesAction.Primary -> {
				callbacks.onPrimary()()
			}

			RafflesAction.Dismiss -> {
				callbacks.onDismiss()()
			}

			RafflesAction.Back -> {
				navigator.onClick()()
			}

			RafflesAction.ReturnHome -> {
				onReturnHome()
			}

			RafflesAction.Retry -> {
				onRetry()
			}

			RafflesAction.Close -> {
				onClose()
			}
		}
	}

}
