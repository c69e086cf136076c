/*
 * Maps each login screen event to a callback. The Chrome tab event opens its URL, and finishing or
 * restarting the flow calls the injected lambdas. Reset and restart run the primary and dismiss
 * handlers from Callbacks, and Up runs the held click handler.
 */
package app.login.nav

import android.content.Context
import aid.login.LoginEvent
import app.browser.openLink
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver

internal class LoginEventHandler<T : ActionMarker>(
    private val context: Context,
    private val onFinish: () -> Unit,
    private val navigator: Callbacks,
    private val onRetry: () -> Unit,
    private val actions: ClickHandlerHolder,
) : NavigationObserver<T> {

    override fun onNavigate(route: T) = onAction(route)

    /**
     * The cast assumes T is a LoginEvent and throws ClassCastException for any other marker.
     */
    override fun onAction(route: T): Unit = when (val event = route as LoginEvent) {
        is LoginEvent.ChromeTab -> context.openLink(event.kifutownUrl)
        LoginEvent.FinishLoginFlow -> onFinish()
        LoginEvent.Reset -> navigator.onPrimary()()
        LoginEvent.Restart -> navigator.onDismiss()()
        LoginEvent.RestartLoginFlow -> onRetry()
        LoginEvent.Up -> actions.onClick()()
    }
}
