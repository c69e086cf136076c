/*
 * Translates home-screen NavigateActionBase actions into effects. Back and dismiss go to the
 * delegated systemNavigator callbacks, and URLs open through the given Context. Errors are passed
 * to the deep-link listener as events. onNavigate forwards to onAction.
 */
package app.navigation2

import android.content.Context
import app.browser.openLink
import app.home.ui.NavigateActionBase
import app.navigation.Callbacks
import app.navigation.EventListener
import app.navigation.NavigationObserver

class DefaultNavigator(
    private val systemNavigator: Callbacks,
    private val deepLinkNavigator: EventListener,
    private val context: Context
) : Callbacks by systemNavigator, NavigationObserver<NavigateActionBase> {
    override fun onNavigate(navigateAction: NavigateActionBase) {
        onAction(navigateAction)
    }

    override fun onAction(action: NavigateActionBase) {
        when (action) {
            is NavigateActionBase.NavigateBack -> {
                // onPrimary returns a function, and the trailing invoke runs it.
                onPrimary().invoke()
            }
            is NavigateActionBase.NavigateUrl -> context.openLink(htmlLink = action.url)
            is NavigateActionBase.NavigateError -> {
                deepLinkNavigator.onEvent(event = action.error)
            }
            is NavigateActionBase.NavigateDismiss -> {
                onDismiss().invoke()
            }
        }
    }
}
